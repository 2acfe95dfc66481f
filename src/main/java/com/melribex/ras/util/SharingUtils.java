package com.melribex.ras.util;

import android.app.Activity;
import android.content.Intent;

public class SharingUtils {

	/**
	 * Opens a chooser of the apps that can send the text.
	 */
	public static void share(Activity activity, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, LanguageUtils.translate(activity, "share")));
	}
}
