/*
 * Null-or-empty string checks; whitespace-only counts as non-empty, and anyNullOrEmpty with no
 * arguments gives false.
 */
package com.solvoro.talkingfox.util;

public class StringUtils {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean anyNullOrEmpty(String... values) {
		for (String value : values) {
			if (isEmpty(value)) {
				return true;
			}
		}
		return false;
	}
}
