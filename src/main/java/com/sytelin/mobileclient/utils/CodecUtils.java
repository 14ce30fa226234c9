/*
 * Converts a string of decimal digits to an uppercase hex token and back. scramble picks a row of
 * substitutionTable. encodeWithTable swaps the first six digits for that row's letters and appends
 * the row number, and toHex hex-encodes the bytes. decodeWithTable reverses this: it runs fromHex,
 * reads the trailing row number and maps each letter back to its column. Both directions index the
 * shared table as [row][digit], so changing a letter alters how existing tokens decode.
 */
package com.sytelin.mobileclient.utils;

public class CodecUtils {
	private static String hexDigits = "0123456789ABCDEF";
	static char substitutionTable[][] = {

		{'a', 'k', 'u', 'e', 'o', 'y', 'i', 's','c','m'},
		{'b', 'l', 'v', 'f', 'p', 'z', 'j', 't','d','n'},
		{'c', 'm', 'w', 'g', 'q', 'a', 'k', 'u','e','o'},
		{'d', 'n', 'x', 'h', 'r', 'b', 'l', 'v','f','p'},
		{'e', 'o', 'y', 'i', 's', 'c', 'm', 'w','g','q'},
		{'f', 'p', 'z', 'j', 't', 'd', 'n', 'x','h','r'},
		{'h', 'q', 'a', 'k', 'u', 'e', 'o', 'y','i','s'},
		{'h', 'r', 'b', 'l', 'v', 'f', 'p', 'z','j','t'},
		{'i', 's', 'c', 'm', 'w', 'g', 'q', 'a','k','u'},
		{'j', 't', 'd', 'n', 'x', 'h', 'r', 'b','l','v'}
		
		};
	/**
	 * Hex-encodes the bytes of the string.
	 */
	public static String toHex(String origString){
		// getBytes here and new String in decodeWithTable both use the platform default charset.
		byte[] bBytes = origString.getBytes();
		StringBuilder sb = new StringBuilder( bBytes.length * 2 );
	    for( int i = 0; i < bBytes.length; i++ )
	    {
	      // High nibble first, so the byte 0x6B gives "6B"; the 0xf0 mask keeps the sign bits of
	      // negative bytes out of the index.
	      sb.append( hexDigits.charAt( ( bBytes[i ] & 0xf0) >> 4 ) );
	      sb.append( hexDigits.charAt( ( bBytes[i ] & 0x0f) >> 0 ) );
	      if( i == bBytes.length - 1 )
	      {
	        continue;
	      }
	      
	      sb.append( "" );
	    }
		
	    return sb.toString();
	}
	
	/**
	 * Maps the first six digits through the given table row and appends the row index.
	 */
	public final static String encodeWithTable(String str, int tableIndex) {

		
		// Each of the first six characters must be a digit, else NumberFormatException. A shorter
		// string throws StringIndexOutOfBoundsException, and characters past the sixth are
		// ignored.
		int d0 = Integer.parseInt(new StringBuilder(String.valueOf(str.charAt(0))).toString());
		int d1 = Integer.parseInt(new StringBuilder(String.valueOf(str.charAt(1))).toString());
		int d2 = Integer.parseInt(new StringBuilder(String.valueOf(str.charAt(2))).toString());
		int d3 = Integer.parseInt(new StringBuilder(String.valueOf(str.charAt(3))).toString());
		int d4 = Integer.parseInt(new StringBuilder(String.valueOf(str.charAt(4))).toString());
		int d5 = Integer.parseInt(new StringBuilder(String.valueOf(str.charAt(5))).toString());
		
		// With row 0, "123456" maps to k, u, e, o, y, i and the result is "kueoyi0". A tableIndex
		// outside 0 to 9 throws ArrayIndexOutOfBoundsException.
		String c0 = new StringBuilder(String.valueOf(substitutionTable[tableIndex][d0])).toString();
		String c1 = new StringBuilder(String.valueOf(substitutionTable[tableIndex][d1])).toString();
		String c2 = new StringBuilder(String.valueOf(substitutionTable[tableIndex][d2])).toString();
		String c3 = new StringBuilder(String.valueOf(substitutionTable[tableIndex][d3])).toString();
		String c4 = new StringBuilder(String.valueOf(substitutionTable[tableIndex][d4])).toString();
		String c5 = new StringBuilder(String.valueOf(substitutionTable[tableIndex][d5])).toString();
		
		return new StringBuilder(String.valueOf(c0)).append(c1).append(c2).append(c3).append(c4).append(c5).append(tableIndex).toString();
		
	}
	/**
	 * Reads two hex characters per byte in either case. Null gives null, an odd length throws on
	 * the last pair, and a non-hex character throws NumberFormatException.
	 */
	public final static byte[] fromHex(String hex) {
		final byte[] val;
		int from, to;
		if (hex == null) return null;
		to = 0;
		val = new byte[hex.length() / 2];
		from = 0;
		while (from < hex.length()) {
			val[to] = (byte) Integer.parseInt(hex.substring(from, from + 2), 16);
			from += 2;
			to++;
		}
		return val;
	}
	
	/**
	 * Reverses toHex/encodeWithTable; returns the input unchanged if it carries no valid table index.
	 */
	public static String decodeWithTable(String scrambledHex) {
		String scrambledStr = null;
		String newStr = scrambledHex;
		if (scrambledHex != null && scrambledHex.length() > 0) {
			
			final byte[] scrambledByte = CodecUtils.fromHex(scrambledHex);
			if (scrambledByte != null) {
				scrambledStr = new String(scrambledByte);
				// getNumericValue gives -1 for non-digits and 10 or more for letters, so the check
				// below rejects both and the hex input comes back unchanged.
				int tableIndex = Character.getNumericValue(scrambledStr
						.charAt(scrambledStr.length() - 1));
				if (tableIndex >= 0 && tableIndex <= 9) {
					newStr = "";

					char[] charArrString = scrambledStr
							.substring(0, scrambledStr.length() - 1).toCharArray();

					char[] charArrTable = CodecUtils.substitutionTable[tableIndex];

					// Each letter becomes the column of its first match in the row, and letters
					// not in the row are dropped. "6B75656F796930" decodes to "kueoyi0", then to
					// "123456".
					for (int i = 0; i < charArrString.length; i++) {

						for (int j = 0; j < charArrTable.length; j++) {

							if (charArrString[i] == charArrTable[j]) {
								newStr += String.valueOf(j);
								break;
							}
						}
					}
				}
			}
		}else{
			return null;
		}
		return newStr;
	}
	
	/**
	 * Encodes with a randomly chosen table row, then hex-encodes the result.
	 */
	public static String scramble(String origString){
		// The random value is used directly as the row, so it must lie in 0 to 9 for
		// encodeWithTable to succeed.
		int tableIndex = RandomUtils.randomInts(0, 9,1)[0];
		return CodecUtils.toHex(CodecUtils.encodeWithTable(origString, tableIndex));
	}
}
