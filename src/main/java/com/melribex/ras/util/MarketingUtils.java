package com.melribex.ras.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class MarketingUtils {

	private static final String PREFERENCES = "marketing";
	private static final String LAUNCH_COUNT = "launch_count";
	/**
	 * The launch of the reporting screen on which the user is asked, once, to rate the app.
	 */
	public static final int RATE_REQUEST_LAUNCH = 3;

	/**
	 * Counts the launches in the app's preferences and asks on the set one; "rate" opens the app's
	 * store page.
	 */
	public static void requestRate(final Activity activity) {
		SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		int launchCount = preferences.getInt(LAUNCH_COUNT, 0) + 1;
		preferences.edit().putInt(LAUNCH_COUNT, launchCount).commit();
		if (launchCount != RATE_REQUEST_LAUNCH) {
			return;
		}
		AlertUtils.showAlert(activity, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ResourcesUtils.getString(activity, "gp_app_url"))));
				}
			}
		}, "rate_request", "rate", "later");
	}
}
