package com.melribex.ras.logging;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.melribex.ras.Application;
import com.melribex.ras.view.activities.ErrorReportingActivity;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Logger for the application.
 * <p/>
 * At this level it will pass logging requests to the Android logging system and also it will present
 * the user with an error reporting activity.
 */
public class Logger {

	public static final String ERROR_MESSAGE = "ERROR_MESSAGE", ERROR_STACK_TRACE = "ERROR_STACK_TRACE";

	/**
	 * Starts the error reporting activity at once, with no delay.
	 */
	public static void error(Object o, Throwable e) {
		error(o, e, null);
	}

	/** Prepares some data for an error that was thrown and launches the ErrorReportingActivity. */
	public static void error(Object o, Throwable e, Integer delay) {
		e.printStackTrace();
		// error message
		String errorMessage = e.toString();
		if (e.getMessage() != null) {
			errorMessage += ": " + e.getMessage();
		} else if (e.getCause() != null) {
			errorMessage += ", Cause: " + e.getCause().toString();
		}
		errorMessage += "\n\r"; // separate error message from stack trace
		// Both o and e must be non-null. The log tag is the class name of o.
		Log.e(o.getClass().getName(), errorMessage);
		final Context context = Application.getContext();
		final Bundle extras = new Bundle();
		extras.putString(ERROR_MESSAGE, errorMessage);
		// add stack trace
		String stackTrace = Arrays.toString(e.getStackTrace());
		// Arrays.toString joins frames with ", ", so each comma becomes a carriage return and
		// gives one frame per line. Commas inside a frame's own text are replaced too.
		stackTrace = stackTrace.replaceAll(",", "\r");
		extras.putString(ERROR_STACK_TRACE, stackTrace);

		// start new activity, after the given delay if there is one
		if (delay != null) {
			// The delay is in milliseconds. The task runs on this Timer's own thread and uses the
			// captured context and extras.
			Timer t = new Timer();
			t.schedule(new TimerTask() {

				@Override
				public void run() {
					Application.AM.startActivity(context, ErrorReportingActivity.class, extras);
					t.cancel();
				}

			}, delay);
		} else {
			Application.AM.startActivity(context, ErrorReportingActivity.class, extras);
		}
	}

	@SuppressWarnings("static-access")
	public static void warn(Object o, String warn) {
		Log.w(o.getClass().getName(), warn);
	}

	@SuppressWarnings("static-access")
	public static void debug(Object o, String debug) {
		Log.d(o.getClass().getName(), debug);
	}

}
