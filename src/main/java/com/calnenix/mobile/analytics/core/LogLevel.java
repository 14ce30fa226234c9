package com.calnenix.mobile.analytics.core;

/**
 * Levels of a LogMessage.
 */
public enum LogLevel {
	DEBUG_INFO, INFORMATION, ERROR, WARNING, NONE
}
