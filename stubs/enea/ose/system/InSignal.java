/*
 * Stand-in for the operating system's signal API, a host that no registry serves: only the
 * members that the project calls. A signal that ThisProcess.receive hands back.
 */
package enea.ose.system;

public interface InSignal {
	int getSigNo();
}
