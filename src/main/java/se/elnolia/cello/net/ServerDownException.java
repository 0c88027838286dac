package se.elnolia.cello.net;

/**
 * Server Down exception 
 *
 */
public class ServerDownException extends Exception {
	/**
	 * indicates the process of switching to available client
	 */
	boolean isSwitching;
	
	/**
	 * Constructor for exceptions
	 */
	ServerDownException() {
		// By default the exception does not signal a switch to another client.
		isSwitching = false;
	}
	
	ServerDownException(boolean isSwitching){
		// A value of true tells the catcher that a switch to the other available client is under
		// way.
		this.isSwitching = isSwitching;
	}
	
	boolean isSwitching()
	{
		return isSwitching;
	}
}
