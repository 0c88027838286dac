package se.elnolia.cello.net;

	/**
	 * Exception for indicating invalid arguments
	 */
public class IllegalArgumentException extends Exception {
		/**
		 * Creates an exception object
		 * @param message exception message
		 */
		IllegalArgumentException(String message) {
			// This class shares its simple name with java.lang.IllegalArgumentException, so the
			// import decides which one a catch clause matches.
			super(message);
		}
	}
