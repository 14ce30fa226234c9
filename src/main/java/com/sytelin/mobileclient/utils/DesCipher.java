/*
 * Encrypts strings with DES under a key built from a string, keeping one shared instance.
 * encryptString encrypts the UTF-8 bytes and hands them to CacheEntry.encode for the text form.
 */
package com.sytelin.mobileclient.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher
{
  Key key;
  public static DesCipher instance = null;

  private DesCipher(String keyStr)
  {
    try
    {
      // DESKeySpec takes the first 8 bytes of keyStr and rejects fewer, and that failure becomes a
      // RuntimeException.
      DESKeySpec keySpec = new DESKeySpec(keyStr.getBytes());
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      this.key = keyFactory.generateSecret(keySpec);
    } catch (Exception e) {
      throw new RuntimeException("Error initializing DESTOOLS class. Cause: " + e);
    }
  }

  /**
   * The key only matters on the first call; later calls return the existing instance whatever key
   * they pass.
   */
  public static DesCipher getInstance(String key) {
    if (instance == null) {
      instance = new DesCipher(key);
    }
    return instance;
  }

  private byte[] encrypt(byte[] input) {
    try {
      Cipher cipher = Cipher.getInstance("DES");
      // Mode 1 is Cipher.ENCRYPT_MODE.
      cipher.init(1, this.key);
      return cipher.doFinal(input);
    } catch (Exception e) {
      throw new RuntimeException("Error initializing DESTOOLS class. Cause: " + e);
    }
  }

  public String encryptString(String strMsg)
  {
    CacheEntry encoder = new CacheEntry();
    try {
      byte[] digesMsg = encrypt(strMsg.getBytes("UTF8"));
      return encoder.encode(digesMsg);
    } catch (Exception e) {
      throw new RuntimeException("Error initializing DESTOOLS class. Cause: " + e);
    }
  }
}
