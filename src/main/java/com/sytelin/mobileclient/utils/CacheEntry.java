package com.sytelin.mobileclient.utils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * BASE64 encoder on CharacterEncoderBase: each atom of 3 bytes (getBytesPerLine) gives 4
 * characters, '=' padding; a line holds one block of 57 bytes (getInputBlockSize), 76 characters.
 */
public class CacheEntry extends CharacterEncoderBase {

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	@Override
	protected int getBytesPerLine() {
		return 3;
	}

	@Override
	protected int getInputBlockSize() {
		return 57;
	}

	@Override
	protected void encodeAtom(OutputStream out, byte[] data, int offset, int len) throws IOException {
		int b0 = data[offset] & 0xff;
		int b1 = len > 1 ? data[offset + 1] & 0xff : 0;
		int b2 = len > 2 ? data[offset + 2] & 0xff : 0;
		out.write(ALPHABET[b0 >>> 2]);
		out.write(ALPHABET[((b0 << 4) & 0x30) | (b1 >>> 4)]);
		out.write(len > 1 ? ALPHABET[((b1 << 2) & 0x3c) | (b2 >>> 6)] : '=');
		out.write(len > 2 ? ALPHABET[b2 & 0x3f] : '=');
	}
}
