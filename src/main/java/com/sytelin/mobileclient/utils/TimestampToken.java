/*
 * Prepends a creation-time and lifetime header to byte data and later reads it back to test for
 * expiry or to remove it. hasPrefix recognises the header by its shape, and splitPrefix, isExpired
 * and stripPrefix all rely on that check. Data without a header is treated as not expired and is
 * returned unchanged by stripPrefix. The access$ methods give package code entry to the private
 * checks.
 */
package com.sytelin.mobileclient.utils;

class TimestampToken {
    private static int indexOfByte(byte[] data, char target) {
        for (int index = 0; index < data.length; ++index) {
            if (data[index] == target) {
                return index;
            }
        }

        return -1;
    }

    // 13-digit millisecond timestamp, '-', lifetime in seconds, then a space
    private static String buildTimestampPrefix(int lifetimeSeconds) {
        String timestamp;
        for (timestamp = (new StringBuilder(String.valueOf(System.currentTimeMillis()))).toString(); timestamp.length() < 13; timestamp = "0" + timestamp) {
            ;
        }

        return (new StringBuilder(String.valueOf(timestamp))).append("-").append(lifetimeSeconds).append(' ').toString();
    }

    static boolean access$3800(String text) {
        return isExpired(text);
    }

    static boolean access$3900(byte[] data) {
        return isExpired(data);
    }

    /**
     * Works like a range copy: it throws when to is before from, and zero-fills the copy if to
     * runs past the end of data.
     */
    private static byte[] copyRange(byte[] data, int from, int to) {
        int length = to - from;
        if (length < 0) {
            StringBuilder message = (new StringBuilder(String.valueOf(from))).append(" > ");
            throw new IllegalArgumentException(message.append(to).toString());
        } else {
            byte[] copy = new byte[length];
            System.arraycopy(data, from, copy, 0, Math.min(data.length - from, length));
            return copy;
        }
    }

    static String access$4100(String text) {
        return stripPrefix(text);
    }

    static byte[] prefixWithTimestamp(int lifetimeSeconds, byte[] data) {
        byte[] prefix = buildTimestampPrefix(lifetimeSeconds).getBytes();
        byte[] result = new byte[prefix.length + data.length];
        System.arraycopy(prefix, 0, result, 0, prefix.length);
        System.arraycopy(data, 0, result, prefix.length, data.length);
        return result;
    }

    static byte[] access$4200(byte[] data) {
        return stripPrefix(data);
    }

    private static boolean isExpired(String text) {
        return isExpired(text.getBytes());
    }

    /**
     * Example: the header "0000000001000-60 " gives a creation time of 1000 and a lifetime of 60,
     * so it counts as expired once the current time exceeds 61000 ms. A lifetime that is not a
     * number throws NumberFormatException.
     */
    private static boolean isExpired(byte[] data) {
        String[] parts = splitPrefix(data);
        if (parts != null && parts.length == 2) {
            String timestamp;
            for (timestamp = parts[0]; timestamp.startsWith("0"); timestamp = timestamp.substring(1, timestamp.length())) {
                ;
            }

            long createdAt = Long.valueOf(timestamp);
            long lifetimeSeconds = Long.valueOf(parts[1]);
            if (System.currentTimeMillis() > 1000L * lifetimeSeconds + createdAt) {
                return true;
            }
        }

        return false;
    }

    private static String stripPrefix(String text) {
        if (text != null && hasPrefix(text.getBytes())) {
            // 32 is the space character; everything after the first space is kept.
            int spaceIndex = text.indexOf(32);
            text = text.substring(spaceIndex + 1, text.length());
        }

        return text;
    }

    private static byte[] stripPrefix(byte[] data) {
        return hasPrefix(data) ? copyRange(data, indexOfByte(data, ' ') + 1, data.length) : data;
    }

    private static boolean hasPrefix(byte[] data) {
        // 45 is '-'. The data must be longer than 15 bytes, have '-' at index 13 and have its
        // first space after index 14, so at least one lifetime character sits between them.
        return data != null && data.length > 15 && data[13] == 45 && indexOfByte(data, ' ') > 14;
    }

    private static String[] splitPrefix(byte[] data) {
        return !hasPrefix(data) ? null : new String[]{new String(copyRange(data, 0, 13)), new String(copyRange(data, 14, indexOfByte(data, ' ')))};
    }
}
