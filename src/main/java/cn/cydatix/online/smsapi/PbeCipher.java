/*
 * Encrypts and decrypts strings with password-based DES, rendering ciphertext as compact uppercase
 * hex. The password is the text from AppSignature.getSignatureSha1, and the salt is eight random
 * bytes created on first use and kept as hex in default SharedPreferences, with 100 iterations.
 * Text encrypted on one install decrypts only while both the signature text and that stored salt
 * stay the same; clearing preferences makes earlier ciphertext unreadable.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;
import android.preference.PreferenceManager;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

final class PbeCipher {

    protected static String encryptPbe(Context context, String str) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Plaintext bytes use the platform default charset, which decryptPbe also uses to rebuild
        // the string.
        byte[] bs = str.getBytes();

        Cipher cipher = Cipher.getInstance("PBEWITHMD5andDES");
        cipher.init(Cipher.ENCRYPT_MODE, getPbeKey(context), getPbeParams(context));

        byte[] re = cipher.doFinal(bs);
        String ciphertext = CodecUtil.bytesToHexCompact(re);

        return ciphertext;
    }

    private static PBEParameterSpec getPbeParams(Context context) {
        String saltStr = PreferenceManager.getDefaultSharedPreferences(context).getString(new String(ResourceUrls.saltPrefKey), null);
        // First call on an install generates and stores the salt; later calls reuse it so encrypt
        // and decrypt agree.
        if (saltStr == null) {
            byte[] salt = new byte[8];
            SecureRandom rand = new SecureRandom();
            rand.nextBytes(salt);
            saltStr = CodecUtil.bytesToHexCompact(salt);
            // commit writes synchronously, so the salt is persisted before it is used.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(new String(ResourceUrls.saltPrefKey), saltStr).commit();
        }
        PBEParameterSpec pbeParamSpec = new PBEParameterSpec(CodecUtil.hexToBytes(saltStr), 100);
        return pbeParamSpec;
    }

    protected static String decryptPbe(Context context,String str) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Expects the hex from encryptPbe; a wrong key or salt usually fails with
        // BadPaddingException.
        byte[] bs = CodecUtil.hexToBytes(str);

        Cipher cipher = Cipher.getInstance("PBEWITHMD5andDES");
        cipher.init(Cipher.DECRYPT_MODE, getPbeKey(context), getPbeParams(context));

        byte[] re = cipher.doFinal(bs);
        String ciphertext = new String(re);
        return ciphertext;
    }

    private static Key getPbeKey(Context context) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PBEKeySpec pbeKeySpec = new PBEKeySpec(AppSignature.getSignatureSha1(context).toCharArray());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEWITHMD5andDES");
        SecretKey secretKey = keyFactory.generateSecret(pbeKeySpec);
        return secretKey;
    }

}
