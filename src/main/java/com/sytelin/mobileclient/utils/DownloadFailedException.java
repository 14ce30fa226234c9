package com.sytelin.mobileclient.utils;

/**
 * Thrown by FileUtil2.checkDownloadSize: the source gave no size, so there is nothing to download.
 */
public class DownloadFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	public DownloadFailedException(String message) {
		super(message);
	}
}
