/*
 * Null-tolerant string helpers: an emptiness check, and equality where two nulls match.
 */
package com.jalrazo.videoapp.util;

public class StringUtils {
	
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static boolean equal(String a, String b) {
		return a == b || (a == null ? b == null : a.equals(b));
	}

}
