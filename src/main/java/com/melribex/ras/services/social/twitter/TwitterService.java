/*
 * Posts a message and URL as a Twitter status update, logging in first when no access token is
 * stored. tweet builds a new TwitterApp with the consumer credentials and registers a login
 * listener. It then either posts at once or starts authorization, and the listener posts once
 * login completes. Posting runs in an AsyncTask background thread, which reports its outcome to a
 * Handler as an arg1 code. The Handler maps that code to a toast. The mTwitter field is replaced
 * on each tweet call and is read by the background task when that task runs.
 */
package com.melribex.ras.services.social.twitter;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melribex.ras.Application;
import com.melribex.ras.R;
import com.melribex.ras.util.LanguageUtils;

public class TwitterService {

	// Components
	public static final String CONSUMER_KEY = Application.getContext().getResources()
			.getString(R.string.twitter_consumer_key);
	public static final String CONSUMER_SECRET = Application.getContext().getResources()
			.getString(R.string.twitter_consumer_secret);

	// States
	private TwitterApp mTwitter;

	private enum MESSAGE {
		SUCCESS, DUPLICATE, FAILED, CANCELLED
	}

	private enum FROM {
		TWITTER_POST, TWITTER_LOGIN
	}

	public void tweet(final Activity activity, final String message, final String url) {

		// The listener must be set before authorize runs, so a completed login can reach
		// postStatusUpdate.
		mTwitter = new TwitterApp(activity, CONSUMER_KEY, CONSUMER_SECRET);

		// Define listener
		TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {

			@Override
			public void onError(final String value) {
				showToast(activity, FROM.TWITTER_LOGIN, MESSAGE.FAILED);
				mTwitter.resetAccessToken();
			}

			@Override
			public void onComplete(final String value) {
				postStatusUpdate(message, url, activity);
			}

		};

		// Set this listener
		mTwitter.setListener(mTwLoginDialogListener);

		// Check if it is already logged in Twitter
		if (mTwitter.hasAccessToken())
			postStatusUpdate(message, url, activity);
		else
			mTwitter.authorize();
	}

	/**
	 * Combinations not listed produce no toast, for example a login DUPLICATE or any CANCELLED.
	 * Login messages and the post failure use fixed English text, while post success and duplicate
	 * are translated by key.
	 */
	@SuppressWarnings("incomplete-switch")
	private void showToast(final Activity activity, final FROM from, final MESSAGE message) {
		switch (from) {
		case TWITTER_LOGIN:
			switch (message) {
			case SUCCESS:
				Toast.makeText(activity, "Login Successful", Toast.LENGTH_LONG).show();
				break;

			case FAILED:
				Toast.makeText(activity, "Login Failed", Toast.LENGTH_LONG).show();
				break;
			}
			break;

		case TWITTER_POST:
			switch (message) {
			case SUCCESS:
				Toast.makeText(activity, LanguageUtils.translate(activity, "post_successful_twitter"),
						Toast.LENGTH_LONG).show();
				break;

			case FAILED:
				Toast.makeText(activity, "Posting Failed", Toast.LENGTH_LONG).show();
				break;

			case DUPLICATE:
				Toast.makeText(activity, LanguageUtils.translate(activity, "post_duplicated_twitter"),
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	}

	private void postStatusUpdate(final String message, final String url, final Activity activity) {
		// new Handler() binds to the calling thread's Looper, so the toasts appear on that thread.
		// The caller, normally the UI thread, must therefore have a Looper.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(final Message msg) {
				// arg1 is 1 when posted, 0 when rejected as a duplicate and -1 when failed.
				if (msg.arg1 == 0)
					showToast(activity, FROM.TWITTER_POST, MESSAGE.DUPLICATE);
				else if (msg.arg1 == -1)
					showToast(activity, FROM.TWITTER_POST, MESSAGE.FAILED);
				else
					showToast(activity, FROM.TWITTER_POST, MESSAGE.SUCCESS);
			}
		};

		AsyncTask<Uri, Void, Void> task = new AsyncTask<Uri, Void, Void>() {

			@Override
			protected Void doInBackground(final Uri... params) {
				Message statusMessage = new Message();
				try {
					// The message and URL are joined with a space and a newline, for example "Hi"
					// and "u" become "Hi \nu".
					mTwitter.updateStatus(message + " \n" + url);
					statusMessage.arg1 = 1;
					handler.sendMessage(statusMessage);
				} catch (Exception e) {
					// Failures whose message contains "duplicate" are shown as duplicates; other
					// failures as failed.
					statusMessage.arg1 = ((e.getMessage() != null) && e.getMessage().contains("duplicate")) ? 0 : -1;
					// contains is case-sensitive. A message such as "Status is a duplicate" gives
					// 0, while "Duplicate" or a null message gives -1.
					handler.sendMessage(statusMessage);
				}
				return null;
			}
		};
		// No Uri parameters are passed, and doInBackground ignores its params.
		task.execute();
	}
}
