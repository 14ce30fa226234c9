package com.service.pushservice;

import java.io.UnsupportedEncodingException;

/**
 * Text to the bytes posted to the push server and back, in the charset given.
 */
public class ByteStringCodec {

	public static byte[] toBytes(String text, String charset) {
		try {
			return text == null ? null : text.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String fromBytes(byte[] data, String charset) {
		try {
			return data == null ? null : new String(data, charset);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
