/*
 * Stand-in for the operating system's signal API, a host that no registry serves: only the
 * members that the project calls. The signal classes that a receive accepts, by their numbers.
 */
package enea.ose.system;

import java.util.HashMap;
import java.util.Map;

public class SignalRegistry {
	private final Map<Integer, Class<?>> classes = new HashMap<>();

	/** Adds a signal class with a no-argument constructor; its instances tell its number. */
	public void add(Class signalClass) {
		classes.put(create(signalClass).getSigNo(), signalClass);
	}

	boolean contains(int sigNo) {
		return classes.containsKey(sigNo);
	}

	UnlinkedSignal create(int sigNo) {
		return create(classes.get(sigNo));
	}

	private static UnlinkedSignal create(Class<?> signalClass) {
		try {
			var constructor = signalClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			return (UnlinkedSignal) constructor.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Not a signal class: " + signalClass, e);
		}
	}
}
