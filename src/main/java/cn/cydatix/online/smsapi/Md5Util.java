/*
 * Builds a request signature as the MD5 of "name-methodName-timestamp", rendered as 32 uppercase
 * hex characters without separators.
 */
package cn.cydatix.online.smsapi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class Md5Util {

    protected static String md5Sign(String name, String methodName, String timestamp) {
        String ret = null;
        String content = name + "-" + methodName + "-" + timestamp;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The platform default charset encodes the text.
            digest.update(content.getBytes());
            ret = CodecUtil.bytesToHexCompact(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Ignore
        }
        // Null only if the platform lacks MD5.
        return ret;
    }

}
