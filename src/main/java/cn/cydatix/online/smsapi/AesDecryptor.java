package cn.cydatix.online.smsapi;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AesDecryptor {

	protected static String decrypt(String hexCiphertext) {
		String result = null;
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			byte[] skey = new byte[16];
			for (int i = 0; i < DigestUtil.pwd.length && i < 16; i++) {
				skey[i] = DigestUtil.pwd[i];
			}
			SecretKeySpec skeySpec = new SecretKeySpec(skey, "AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(DigestUtil.iv));
			byte[] ciphertext = CodecUtil.hexToBytes(hexCiphertext);
			byte[] cleartext = cipher.doFinal(ciphertext);
			result = new String(cleartext);
		} catch (Exception e) {
		}
		return result;
	}
}
