/*
 * Stand-in for the operating system's signal API, a host that no registry serves: only the
 * members that the project calls. Each Java thread is one process with its own queue of signals;
 * a process may be published under a name for others to find.
 */
package enea.ose.system;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class OseProcess {
	private static final Map<String, OseProcess> published = new ConcurrentHashMap<>();
	private static final AtomicInteger attachIds = new AtomicInteger();

	private record Queued(int sigNo, byte[] data, OseProcess sender) {
	}

	private final LinkedList<Queued> queue = new LinkedList<>();

	OseProcess() {
	}

	/** The process published under the name, or null when none is. */
	public static OseProcess hunt(String name) {
		return published.get(name);
	}

	public void publish(String name) {
		published.put(name, this);
	}

	/** Takes the name away, if this process still holds it. */
	public void unpublish(String name) {
		published.remove(name, this);
	}

	/**
	 * Watches this process. The stand-in sends nothing when a process ends, so an attach only
	 * hands out an id for detach.
	 */
	public int attach() {
		return attachIds.incrementAndGet();
	}

	public static void detach(int attachId) {
	}

	/** Writes the signal by its initSend and queues it here with its sender. */
	public void send(UnlinkedSignal signal, OseProcess sender) {
		Queued queued = new Queued(signal.getSigNo(), signal.write(), sender);
		synchronized (queue) {
			queue.add(queued);
			queue.notifyAll();
		}
	}

	InSignal receive(SignalRegistry registry) {
		Queued queued = null;
		synchronized (queue) {
			while (queued == null) {
				for (Iterator<Queued> it = queue.iterator(); queued == null && it.hasNext();) {
					Queued next = it.next();
					if (registry.contains(next.sigNo())) {
						it.remove();
						queued = next;
					}
				}
				if (queued == null) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
						throw new IllegalStateException("Interrupted while receiving", e);
					}
				}
			}
		}
		UnlinkedSignal signal = registry.create(queued.sigNo());
		signal.read(queued.data(), queued.sender());
		return signal;
	}
}
