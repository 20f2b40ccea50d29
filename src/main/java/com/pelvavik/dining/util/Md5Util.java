/*
 * Hashes a string with MD5 and renders the digest as lowercase hex; the bytes come from the
 * platform default charset, and md5 returns null if no MD5 provider exists.
 */
package com.pelvavik.dining.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	public static String md5(String str) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(str.getBytes());
			return toHex(md5.digest());
		} catch (NoSuchAlgorithmException e) {
		}
		return null;
	}

	public static String toHex(byte[] bytes) {
		final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		StringBuilder ret = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
		      // The unsigned shift plus the mask picks the high nibble. For example, byte 0xAB
		      // (-85) gives 'a' then 'b', and a 16-byte digest becomes 32 characters.
		      ret.append(HEX_DIGITS[(bytes[i] >>> 4) & 0x0f]);
		      ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
		}
		return ret.toString();

	}
	

}
