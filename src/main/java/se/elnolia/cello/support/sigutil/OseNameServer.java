package se.elnolia.cello.support.sigutil;

import enea.ose.system.OseProcess;

/**
 * Finds processes by the names they are published under.
 */
public class OseNameServer {

	/**
	 * @param name the published name
	 * @return the process published under the name, or null when none is
	 */
	public static OseProcess lookup(String name) {
		// Callers must check for null before sending to the result.
		return OseProcess.hunt(name);
	}
}
