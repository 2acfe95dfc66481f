// Stand-in for the legacy Facebook Android SDK's Facebook client: a sign-in service whose login and
// dialogs need Facebook's servers, so it is not rebuilt here. Login always succeeds with a token
// made locally; dialogs answer as if the user confirmed them. Both answer later, posted to the main
// thread, never from inside the call.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Facebook {

	/** Lifetime of a token made by authorize(). */
	private static final long TOKEN_LIFETIME_SECONDS = 60 * 60;

	private final String appId;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private String accessToken;
	private long accessExpires;

	private int dialogCounter;
	private String lastDialogAction;
	private Bundle lastDialogParameters;

	public Facebook(String appId) {
		this.appId = appId;
	}

	/**
	 * Signs in later on the main thread: keeps a new token expiring in an hour, then calls
	 * listener.onComplete with access_token and expires_in (seconds, as a string).
	 */
	public void authorize(Activity activity, String[] permissions, int activityCode, final DialogListener listener) {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				long now = System.currentTimeMillis();
				accessToken = appId + "-token-" + now;
				accessExpires = now + TOKEN_LIFETIME_SECONDS * 1000;

				Bundle values = new Bundle();
				values.putString("access_token", accessToken);
				values.putString("expires_in", String.valueOf(TOKEN_LIFETIME_SECONDS));
				listener.onComplete(values);
			}
		});
	}

	/** A token is set and its expiry is 0 (none) or still ahead. */
	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	/**
	 * Records the action and a copy of the parameters at once, then answers later on the main
	 * thread: "feed" with a post_id, "apprequests" with a request id, anything else with onError.
	 */
	public void dialog(Context context, final String action, Bundle parameters, final DialogListener listener) {
		lastDialogAction = action;
		lastDialogParameters = parameters != null ? new Bundle(parameters) : new Bundle();
		final int number = ++dialogCounter;
		String givenAppId = lastDialogParameters.getString("app_id");
		final String idPrefix = givenAppId != null ? givenAppId : appId;

		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				Bundle values = new Bundle();
				if ("feed".equals(action)) {
					values.putString("post_id", idPrefix + "_" + number);
					listener.onComplete(values);
				} else if ("apprequests".equals(action)) {
					values.putString("request", idPrefix + "_request_" + number);
					listener.onComplete(values);
				} else {
					listener.onError(new DialogError("Unsupported dialog action: " + action));
				}
			}
		});
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	/** Action of the last dialog() call, or null if none; for tests. */
	public String getLastDialogAction() {
		return lastDialogAction;
	}

	/** Copy of the parameters of the last dialog() call, or null if none; for tests. */
	public Bundle getLastDialogParameters() {
		return lastDialogParameters;
	}

	public interface DialogListener {

		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
