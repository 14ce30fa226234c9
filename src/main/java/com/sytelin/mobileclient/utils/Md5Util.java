package com.sytelin.mobileclient.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Request bodies. The request is sent with "Content-Encoding: gzip", so digest gives the gzip
 * form of the body, which the server inflates back to the request.
 */
public class Md5Util {

	public static byte[] digest(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(data);
			gzip.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
