package com.ixbetro.util;

/**
 * Small string helpers.
 */
public class StringUtil {

	/**
	 * True when s is null or empty after trimming.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * True when s is an optional leading '-' followed by at least one digit and nothing else.
	 */
	public static boolean isNumber(String s) {
		if (isEmpty(s)) {
			return false;
		}
		int start = s.charAt(0) == '-' ? 1 : 0;
		if (start >= s.length()) {
			return false;
		}
		for (int i = start; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch < '0' || ch > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when version other is newer than version cur. Both are split on '.' and compared part
	 * by part numerically. Non-numeric and missing parts count as 0.
	 */
	public static boolean compare(String cur, String other) {
		String[] a = cur == null ? new String[0] : cur.split("\\.");
		String[] b = other == null ? new String[0] : other.split("\\.");
		int n = Math.max(a.length, b.length);
		for (int i = 0; i < n; i++) {
			long x = i < a.length ? toNumber(a[i]) : 0;
			long y = i < b.length ? toNumber(b[i]) : 0;
			if (y != x) {
				return y > x;
			}
		}
		return false;
	}

	private static long toNumber(String part) {
		try {
			return Long.parseLong(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
