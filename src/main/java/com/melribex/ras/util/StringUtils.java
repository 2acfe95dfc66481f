/*
 * Swaps null for a fallback; empty text is kept.
 */
package com.melribex.ras.util;

public class StringUtils {

	public static String replaceIfNull(String value, String replacement) {
		return value != null ? value : replacement;
	}
}
