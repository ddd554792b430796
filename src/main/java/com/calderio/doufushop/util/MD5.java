/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes the result as lowercase hex.
 */
package com.calderio.doufushop.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5 {

	/**
	 * MD5 of the UTF-8 bytes of str as 32 lowercase hex digits.
	 */
	public static String GetMD5Code(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes(Charset.forName("UTF-8")));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// Masking with 0xf drops the sign extension, so byte 0xAB gives "a" then "b".
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java platforms must provide MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}
}
