package com.melribex.ras.util;

import android.content.Context;
import android.widget.Toast;

public class InputUtils {

	public enum Validation {
		INVALID
	}

	/**
	 * The text as a value of the type: null for empty text, INVALID (after telling the user) for
	 * text that does not parse.
	 */
	public static Object parse(Context context, Class<?> type, String text) {
		if (text == null || text.isEmpty()) {
			return null;
		}
		try {
			return valueOf(type, text);
		} catch (IllegalArgumentException e) {
			Toast.makeText(context, LanguageUtils.translate(context, "invalid_value", text), Toast.LENGTH_LONG).show();
			return Validation.INVALID;
		}
	}

	/**
	 * The text as a String, Boolean, Integer or Float; null stays null. Text that does not parse
	 * throws IllegalArgumentException.
	 */
	public static Object valueOf(Class<?> type, String text) {
		if (text == null || type.equals(String.class)) {
			return text;
		} else if (type.equals(Boolean.class)) {
			if (!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false")) {
				throw new IllegalArgumentException(text);
			}
			return Boolean.valueOf(text);
		} else if (type.equals(Integer.class)) {
			return Integer.valueOf(text.trim());
		} else if (type.equals(Float.class)) {
			return Float.valueOf(text.trim());
		}
		throw new IllegalArgumentException(type.getName());
	}
}
