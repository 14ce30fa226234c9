package com.service.pushservice;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * DES (ECB, PKCS5 padding) of the push messages: the text's bytes in the charset given, enciphered
 * with the key and written as Base64, and back.
 */
public class DesCipher {

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return cipher;
	}

	public static String encryptDES(String text, String key, String charset) throws Exception {
		return new String(Base64.encodeBase64(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(charset))), "US-ASCII");
	}

	public static String decryptDES(String text, String key, String charset) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decodeBase64(text.getBytes("US-ASCII"))), charset);
	}
}
