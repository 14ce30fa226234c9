package com.sytelin.mobileclient.utils;

import static org.junit.Assert.assertEquals;

import com.sytelin.mobileclient.model.UserInfo;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.Test;

/** The codecs the login uses: the DES-encrypted mobile, the scrambled service password, the serialized user. */
public class CodecsTest {

    @Test
    public void desEncryptsToBase64OfDes() throws Exception {
        String key = "DES_KEY_PLACEHOLDER";
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())));
        String expected = Base64.getEncoder().encodeToString(cipher.doFinal("13800000000".getBytes("UTF-8")));
        assertEquals(expected, DesCipher.getInstance(key).encryptString("13800000000"));
    }

    @Test
    public void scrambledPasswordDecodesWithEveryTable() {
        for (int table = 0; table < 10; table++) {
            String hex = CodecUtils.toHex(CodecUtils.encodeWithTable("093715", table));
            assertEquals("093715", CodecUtils.decodeWithTable(hex));
        }
        assertEquals("654321", CodecUtils.decodeWithTable(CodecUtils.scramble("654321")));
    }

    @Test
    public void userSurvivesSerialization() {
        UserInfo user = new UserInfo();
        user.setMobile("13800000000");
        user.setClientLoginState(1);
        UserInfo back = (UserInfo) SerializationUtil.deserialize(SerializationUtil.serialize(user));
        assertEquals("13800000000", back.getMobile());
        assertEquals(1, back.getClientLoginState());
    }
}
