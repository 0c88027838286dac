package se.elnolia.cello.net;

/**
 * Exception for indicating failure to allocate memory
 */

public class OutOfResourcesException extends Exception {
	/**
	 * creates an exception object
	 * @param message exception message
	 */

	OutOfResourcesException(String message) {
		// Only package code can create this exception, because the constructor is package-private.
		super(message);
	}
}
