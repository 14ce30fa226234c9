package com.calnenix.mobile.analytics.core;

/**
 * Bean representing a log message, passed to the observers of an <code>ObservableLogger</code>.
 *
 */
public class LogMessage {
	private String message;
	/**
	 * This default is always replaced by the constructor, even when a null level is passed.
	 */
	private LogLevel level = LogLevel.DEBUG_INFO;
	
	
	/**
	 * Constructor
	 * @param level the level to log at 
	 * @param message The message to log
	 */
	public LogMessage(LogLevel level, String message) {
		this.message = message;
		this.level = level;
	}

	public String getMessage() {
		return message;
	}

	public LogLevel getLevel() {
		return level;
	}
}
