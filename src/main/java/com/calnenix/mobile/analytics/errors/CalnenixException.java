package com.calnenix.mobile.analytics.errors;

/**
 * A general Calnenix exception. 
 *
 */
public class CalnenixException extends Exception{

	/**
	 * Keep this value fixed, because serialized instances only load when the writer and reader
	 * agree on it.
	 */
	private static final long serialVersionUID = 8747644258348111893L;
	
	/**
	 * Constructor
	 * @param message the message describing this exception
	 */
	public CalnenixException(String message){
		super(message);
	}
	
	/**
	 * Constructor
	 * @param message the message describing this exception
	 * @param parent The exception that caused this exception.
	 */
	public CalnenixException(String message, Exception parent){
		// The cause is kept, so stack traces show the original failure beneath this message.
		super(message, parent);
	}

}
