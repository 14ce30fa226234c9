package com.sytelin.mobileclient.utils;

import com.sytelin.mobileclient.MainApplication;

/**
 * Facts about this install.
 */
public class UserUtils {

	/** The "channel" meta-data of the manifest. */
	public static String getChannel() {
		return TextFormatter.getMetaData(MainApplication.getInstance(), "channel");
	}
}
