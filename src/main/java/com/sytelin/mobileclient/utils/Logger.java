package com.sytelin.mobileclient.utils;

/**
 * LogUtil under the name some callers use.
 */
public final class Logger extends LogUtil {

	private Logger() {
	}
}
