package com.calnenix.mobile.analytics;

/**
 * Logging interface of the analytics SDK; ObservableLogger implements it.
 */
public interface Logger {

	void info(String message);

	void debug(String message);

	void debug(String message, Throwable cause);

	void error(String message);

	void error(String message, Throwable cause);

	void warn(String message);

	void warn(String message, Throwable cause);

	void setEnabled(boolean enabled);
}
