/*
 * Opens a file from the app's assets as a stream that the caller must close.
 */
package com.melribex.ras.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

	public static InputStream open(String name, Context context) throws IOException {
		return context.getAssets().open(name);
	}
}
