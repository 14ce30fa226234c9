/*
 * Converts between byte arrays and uppercase hex text, with or without colon separators, and
 * Base64-encodes strings without line breaks.
 */
package cn.cydatix.online.smsapi;

import android.util.Base64;

final class CodecUtil {

    /**
     * Produces colon-separated uppercase pairs, e.g. {0x0A, 0xFF} gives "0A:FF"; null or empty
     * input returns null instead of "".
     */
    protected static String bytesToHex(byte[] data) {
        StringBuilder result = new StringBuilder("");
        if ((data != null) && (data.length > 0)) {
            String hv;
            for (int i = 0; i < data.length; i++) {
                hv = Integer.toHexString(data[i] & 0xFF);
                if (hv.length() < 2) {
                    result.append(0);
                }
                result.append(hv.toUpperCase());

                if (i < data.length - 1) {
                    result.append(':');
                }
            }
            return result.toString();
        } else {
            return null;
        }
    }

    /**
     * Reads two characters per byte, case-insensitively; a trailing odd character is ignored, so
     * "0af" gives one byte 0x0A.
     */
    protected static byte[] hexToBytes(String hexStr) {
        if ((hexStr == null) || (hexStr.equals(""))) {
            return null;
        } else {
            hexStr = hexStr.toUpperCase();
            int stringLen = (hexStr.length() / 2);
            char[] hexs = hexStr.toCharArray();
            byte[] bytes = new byte[stringLen];

            String c = "0123456789ABCDEF";
            for (int i = 0; i < stringLen; i++) {
                int pos = i * 2;
                // High nibble shifted left four and ORed with low nibble: "FF" gives 15<<4 | 15 =
                // 255, stored as byte -1.
                bytes[i] = (byte) (((byte) (c.indexOf(hexs[pos])) << 4) | ((byte) c.indexOf(hexs[pos + 1])));
            }

            return bytes;
        }
    }

    protected static String base64Encode(String s) {
        // String bytes use the platform default charset.
        return new String(Base64.encode(s.getBytes(), Base64.NO_WRAP));
    }

    /**
     * Same as bytesToHex but without separators, so a 16-byte MD5 digest becomes 32 characters.
     */
    protected static String bytesToHexCompact(byte[] digest) {
        StringBuilder result = new StringBuilder("");
        if ((digest != null) && (digest.length > 0)) {
            String hv;
            for (int i = 0; i < digest.length; i++) {
                hv = Integer.toHexString(digest[i] & 0xFF);
                if (hv.length() < 2) {
                    result.append(0);
                }
                result.append(hv.toUpperCase());
            }
            return result.toString();
        } else {
            return null;
        }
    }
}
