/*
 * Converts objects to and from Base64 text using Java object serialization. deserialize decodes
 * the text through decodeStream and reads one object, returning null instead of throwing when
 * reading fails.
 */
package com.sytelin.mobileclient.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

public class SerializationUtil {
    private static final String logTag = SerializationUtil.class.getSimpleName();

    /**
     * The ObjectInputStream constructor reads the stream header, so bad or truncated data fails
     * here and is logged, giving null. A null string throws.
     */
    public static ObjectInputStream decodeStream(String string) {
        ObjectInputStream objectInputStream = null;
        byte[] b = Base64.decodeBase64(string.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(b);
        try {
            objectInputStream = new ObjectInputStream(bais);
        } catch (Exception error) {
            LogUtil.logError(logTag, error.toString());
        }
        return objectInputStream;
    }

    public static String serialize(Object object) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(Base64.encodeBase64(baos.toByteArray()));
    }

    public static Object deserialize(String string) {
        Object object = null;
        ObjectInputStream objectInputStream = decodeStream(string);
        if (objectInputStream != null) {
            try {
                object = objectInputStream.readObject();
            } catch (Exception error) {
                LogUtil.logError(logTag, error.toString());
            }
        }
        return object;
    }
}
