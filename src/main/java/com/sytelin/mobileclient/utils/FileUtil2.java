package com.sytelin.mobileclient.utils;

import android.os.Environment;
import android.os.StatFs;

import com.sytelin.mobileclient.storage.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File moves, copies and deletes of the download code.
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

	/** The download's file in StoragePaths.tempDir, its directory created. */
	public static File getTempFile(String fileName) {
		File dir = new File(StoragePaths.tempDir);
		dir.mkdirs();
		return new File(dir, fileName);
	}

	/** Copies the file at from to to, creating to's directory. */
	public static boolean copyFile(String from, String to) {
		File dest = new File(to);
		if (dest.getParentFile() != null) {
			dest.getParentFile().mkdirs();
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(from);
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			LogUtil.error("FileUtil2", e.toString());
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				// nothing to do
			}
		}
	}

	/** Fails when the source gave no size or the external storage has less free space than it. */
	public static void checkDownloadSize(long totalSize) throws DownloadStorageException, DownloadFailedException {
		if (totalSize <= 0) {
			throw new DownloadFailedException("no size: " + totalSize);
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		if (stat.getAvailableBytes() < totalSize) {
			throw new DownloadStorageException("needs " + totalSize + " bytes, " + stat.getAvailableBytes() + " free");
		}
	}
}
