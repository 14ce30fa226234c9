package com.sytelin.mobileclient.utils;

/**
 * Thrown by FileUtil2.checkDownloadSize: the download does not fit in the free storage.
 */
public class DownloadStorageException extends Exception {

	private static final long serialVersionUID = 1L;

	public DownloadStorageException(String message) {
		super(message);
	}
}
