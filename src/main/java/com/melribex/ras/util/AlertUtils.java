/*
 * Shows a two-button confirm dialog whose message and button texts are given as resource keys and
 * translated through LanguageUtils.
 */
package com.melribex.ras.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AlertUtils {

	/**
	 * A confirm dialog with translated texts; both buttons go to the listener.
	 */
	public static void showAlert(Activity activity, DialogInterface.OnClickListener listener, String messageRK,
			String positiveRK, String negativeRK) {
		// One listener serves both buttons, so it must tell them apart by its which argument; a
		// key without a string resource shows as itself.
		new AlertDialog.Builder(activity)
				.setMessage(LanguageUtils.translate(activity, messageRK))
				.setPositiveButton(LanguageUtils.translate(activity, positiveRK), listener)
				.setNegativeButton(LanguageUtils.translate(activity, negativeRK), listener)
				.show();
	}
}
