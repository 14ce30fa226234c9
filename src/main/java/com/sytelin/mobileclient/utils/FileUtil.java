package com.sytelin.mobileclient.utils;

import java.io.File;

/**
 * Directories of the app's storage.
 */
public class FileUtil {

	/** The directory at the path, created with its parents when missing. */
	public static File getDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
