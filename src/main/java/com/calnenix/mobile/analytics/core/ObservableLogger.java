/*
 * Routes log calls either to registered java.util.Observable observers or, when none are
 * registered, to Android's Log. Every public level method tags output with the name from the
 * AppIdentity given at construction. Each one funnels into the private log method, which first
 * checks the flag set through setEnabled.
 */
package com.calnenix.mobile.analytics.core;

import android.util.Log;

import com.calnenix.mobile.analytics.Logger;

import java.util.Observable;

/**
 * Receives logging messages and routes them to interested recipients. 
 *
 */
public class ObservableLogger extends Observable implements Logger {
	/**
	 * When false, log returns at once, so nothing reaches observers or Android's Log.
	 */
	private boolean enabled = true;
	private final AppIdentity config;
	
	/**
	 * Constructor
	 * @param config the identity whose name tags the log output
	 */
	public ObservableLogger(AppIdentity config) {
		this.config = config;
	}

	private void log(String id, String message, Throwable cause, LogLevel level){
		if(this.enabled){
			//notify any interested parties.
			if(this.countObservers() > 0){
				// Observable only delivers to observers after setChanged, so without this call no
				// observer would be notified.
				setChanged();
				if(cause != null){
					// The cause's message is appended with no separator: message "send failed: "
					// with cause message "timeout" becomes "send failed: timeout".
					notifyObservers(new LogMessage(level, message + cause.getMessage()));
				}else{
					notifyObservers(new LogMessage(level, message));
				}
			}
			else {
				
				// if no observers - dump the messages to Android's Logger
				switch(level) {
					// Without observers, levels map as follows: DEBUG_INFO goes to verbose,
					// INFORMATION to debug, ERROR to error, and both WARNING and NONE to warn.
					case DEBUG_INFO:
							if (cause != null) {
								Log.v(id, message, cause);
							} else {
								Log.v(id, message);
							}
						
						break;
					case INFORMATION:
							if (cause != null) {
								Log.d(id, message, cause);
							} else {
								Log.d(id, message);
							}
						break;
					case ERROR:
							if (cause != null) {
								Log.e(id, message, cause);
							} else {
								Log.e(id, message);
							}
						break;
					case WARNING:							
							if (cause != null) {
								Log.w(id, message, cause);
							} else {
								Log.w(id, message);
							}
						break;
					case NONE:
							if (cause != null) {
								Log.w(id, message, cause);
							} else {
								Log.w(id, message);
							}
						
						break;
					// Any other level is logged at debug, and its cause is dropped.
					default:
						Log.d(id, message);
				
				}

			}
		}
	}
	
	@Override
	public void info(String message) {
		log(this.config.getName(), message, null, LogLevel.INFORMATION);
		
	}

	@Override
	public void debug(String message, Throwable cause) {
		this.log(this.config.getName(), message, cause, LogLevel.DEBUG_INFO);
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void debug(String message) {
		this.log(this.config.getName(), message, null, LogLevel.DEBUG_INFO);
	}

	@Override
	public void error(String message, Throwable cause) {
		this.log(this.config.getName(), message, cause, LogLevel.ERROR);
	}

	@Override
	public void error(String message) {
		this.log(this.config.getName(), message, null, LogLevel.ERROR);
	}

	@Override
	public void warn(String message, Throwable cause) {
		this.log(this.config.getName(), message, cause, LogLevel.WARNING);
	}

	@Override
	public void warn(String message) {
		this.log(this.config.getName(), message, null, LogLevel.WARNING);
	}
}
