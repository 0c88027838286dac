/*
 * Stand-in for the operating system's signal API, a host that no registry serves: only the
 * members that the project calls. The process of the calling thread.
 */
package enea.ose.system;

public final class ThisProcess {
	private static final ThreadLocal<OseProcess> current = ThreadLocal.withInitial(OseProcess::new);

	private ThisProcess() {
	}

	public static OseProcess getThisProcess() {
		return current.get();
	}

	/**
	 * Blocks until a queued signal's number belongs to a class in the registry, then creates that
	 * class and lets its initReceive read the signal. Other signals stay queued.
	 */
	public static InSignal receive(SignalRegistry registry) {
		return getThisProcess().receive(registry);
	}
}
