package com.calnenix.mobile.analytics.core;

import java.util.Base64;

/**
 * BASE64 encoder used by HashEncoder.
 */
public class Base64Coder {

	/**
	 * @param lineBreaks whether the output is broken into MIME lines
	 */
	public static char[] encode(byte[] in, boolean lineBreaks) {
		Base64.Encoder encoder = lineBreaks ? Base64.getMimeEncoder() : Base64.getEncoder();
		return encoder.encodeToString(in).toCharArray();
	}
}
