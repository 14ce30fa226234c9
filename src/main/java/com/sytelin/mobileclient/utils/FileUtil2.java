package com.sytelin.mobileclient.utils;

import java.io.File;

/**
 * File moves and deletes of the download code.
 */
public class FileUtil2 {

	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	/** Moves the file at from to to, replacing what is there. */
	public static boolean move(String from, String to) {
		File src = new File(from);
		File dest = new File(to);
		if (!src.exists()) {
			return false;
		}
		if (dest.getParentFile() != null) {
			dest.getParentFile().mkdirs();
		}
		dest.delete();
		return src.renameTo(dest);
	}

	public static boolean delete(String path) {
		return path != null && new File(path).delete();
	}

	public static boolean deleteFile(String path) {
		return delete(path);
	}
}
