package com.melribex.ras.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks resources up by their names, as the database and the XML files name them.
 */
public class ResourcesUtils {

	/**
	 * The resource id, or 0 when there is no such resource. Only a resource name is looked up:
	 * getIdentifier would take a number, such as a count to translate, for an id.
	 */
	public static int getResourceId(Context context, String type, String name) {
		return name.matches("[A-Za-z_][\\w.]*") ? context.getResources().getIdentifier(name, type, context.getPackageName()) : 0;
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
