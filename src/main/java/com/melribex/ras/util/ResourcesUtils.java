package com.melribex.ras.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks resources up by their names, as the database and the XML files name them.
 */
public class ResourcesUtils {

	/**
	 * The resource id, or 0 when there is no such resource.
	 */
	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static Drawable getDrawable(Context context, String name) {
		return context.getResources().getDrawable(getResourceId(context, "drawable", name));
	}

	public static String getString(Context context, String name) {
		return context.getResources().getString(getResourceId(context, "string", name));
	}

	public static String[] getStringArray(Context context, String name) {
		return context.getResources().getStringArray(getResourceId(context, "array", name));
	}
}
