package com.calnenix.mobile.analytics.core;

/**
 * Utility class for computing a hash and BASE64 encoding it.
 *
 */
public class HashEncoder {
	
	/**
	 * Hashes the specified string and returns the value base64 encoded.
	 * @param value the value to hash
	 * @return the hash, base64 encoded
	 */
	public static String hashToBase64(String value){
		// This delegates to the charset variant, but the charset has no effect on the result.
		return hashToBase64WithCharset(value, "ISO-8859-1");
	}
	
	/**
	 * Hashes the specified string and returns the value base64 encoded.
	 * @param value The value to hash
	 * @param encoding not used by the hash calculation
	 * @return the hash, base64 encoded
	 */
	public static String hashToBase64WithCharset(String value, String encoding){
		// Equal strings always give the same 8-byte hash and so the same encoded text.
		long hash = HashEncoder.hash(value);
		return base64Encode(longToBytes(hash));
	}

	/**
	 * If encoding throws, the fixed marker text is returned and no exception reaches the caller.
	 */
	public static String base64Encode(byte[] bytes) {
		String result = "BASE64_CONVERSION_FAILED";
		try {
			result = new String(Base64Coder.encode(bytes,false));
		} catch (Exception e) {
			// Swallowed; the marker string is returned instead.
		}
		return result.toString();
	}

	/**
	 * Big-endian: 0x0102030405060708L becomes bytes {1,2,3,4,5,6,7,8}, with the most significant
	 * byte first.
	 */
	public static byte[] longToBytes(long l) {
		byte[] retBytes = new byte[8];
		for (int byteNbr=0, shiftCount = 56; shiftCount >= 0; shiftCount-=8, byteNbr++){
			retBytes[byteNbr] = (byte) (l >>> shiftCount);
		}
		return retBytes;
	}

	public static long hash(String value){
		long hash = computeHash(value);
		return hash;
	}
	
	/**
	 * Even and odd character positions mix differently, so swapping two adjacent characters
	 * changes the hash. An empty string returns the seed unchanged.
	 */
	public static long computeHash(String value){
        //this is where we compute the hash.
        //NOTE: the long arithmetic is expected to overflow here
        long h = (long)0xaaaaaaaa;
        // The int literal is negative, so the cast sign-extends it and the seed starts with all
        // upper 32 bits set.
        for(int i = 0; i<value.length(); i++){
            if((i & 1) == 0)
            {
                h ^= ((h << 7) ^ value.charAt(i) * (h >> 3));
            }
            else
            {
                h ^= ~(((h << 11) + value.charAt(i)) ^ (h >> 5));
            }
        }
        return h;
    }
}
