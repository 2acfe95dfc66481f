package com.melribex.ras.util;

import android.content.Context;

public class LanguageUtils {

	/**
	 * The string resource named key, or the key itself where there is none. Arguments that name a
	 * string resource are translated too, the others are used as they are; the text is formatted
	 * only when arguments are given.
	 */
	public static String translate(Context context, String key, Object... args) {
		int id = key != null ? ResourcesUtils.getResourceId(context, "string", key) : 0;
		String text = id != 0 ? context.getString(id) : key;
		if (args.length == 0) {
			return text;
		}
		Object[] translatedArgs = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			translatedArgs[i] = args[i] instanceof String ? translate(context, (String) args[i]) : args[i];
		}
		return String.format(text, translatedArgs);
	}
}
