package se.elnolia.cello.support.sigutil;

import enea.ose.system.OseProcess;
import enea.ose.system.ThisProcess;
import enea.ose.system.UnlinkedSignal;

/**
 * Sends signals to other processes.
 */
public class SignalHelper {

	/**
	 * Sends the signal to a process, with the calling thread's process as its sender.
	 */
	public static void send(OseProcess to, UnlinkedSignal signal) {
		sendWithSender(to, ThisProcess.getThisProcess(), signal);
	}

	/**
	 * Sends the signal to a process in the name of the given sender, so that replies go to it.
	 */
	public static void sendWithSender(OseProcess to, OseProcess sender,
			UnlinkedSignal signal) {
		// Lets another thread speak for a process: RfaiServer's transfer threads reply this way,
		// naming the server's process.
		to.send(signal, sender);
	}
}
