package com.sytelin.mobileclient.utils;

/**
 * LogUtil under the name some callers use.
 */
public final class LogUtils extends LogUtil {

	private LogUtils() {
	}
}
