package com.melribex.ras.services.social.twitter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Signs in to Twitter with OAuth through a WebView dialog and posts statuses with twitter4j. The
 * access token is kept in the "twitter" shared preferences. Network calls run in the background;
 * the listener is always called on the main thread.
 */
public class TwitterApp {

	/** Twitter redirects here once the user has approved or refused; the WebView never loads it. */
	public static final String CALLBACK_URL = "twitterapp://connect";

	static final String PREFS_NAME = "twitter";
	static final String KEY_ACCESS_TOKEN = "access_token";
	static final String KEY_ACCESS_TOKEN_SECRET = "access_token_secret";

	private final Activity activity;
	private final String consumerKey;
	private final String consumerSecret;
	private final SharedPreferences prefs;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private TwDialogListener listener;

	public interface TwDialogListener {
		void onComplete(String value);

		void onError(String value);
	}

	public TwitterApp(Activity activity, String consumerKey, String consumerSecret) {
		this.activity = activity;
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
		this.prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void setListener(TwDialogListener listener) {
		this.listener = listener;
	}

	public boolean hasAccessToken() {
		return prefs.getString(KEY_ACCESS_TOKEN, null) != null;
	}

	public void resetAccessToken() {
		prefs.edit().remove(KEY_ACCESS_TOKEN).remove(KEY_ACCESS_TOKEN_SECRET).commit();
	}

	/**
	 * Gets a request token in the background, then shows the authorization page in a dialog. The
	 * dialog's WebViewClient finishes the sign-in when the page redirects to CALLBACK_URL.
	 */
	public void authorize() {
		final Twitter twitter = newTwitter();
		runInBackground(new Runnable() {

			@Override
			public void run() {
				try {
					final RequestToken requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
					mainHandler.post(new Runnable() {

						@Override
						public void run() {
							showDialog(twitter, requestToken);
						}
					});
				} catch (Exception e) {
					postError("Error getting request token: " + e.getMessage());
				}
			}
		});
	}

	/**
	 * Posts with the stored token. Twitter's refusals, such as a duplicate status, are thrown as
	 * twitter4j's TwitterException. Call it off the main thread.
	 */
	public void updateStatus(String status) throws Exception {
		String token = prefs.getString(KEY_ACCESS_TOKEN, null);
		String secret = prefs.getString(KEY_ACCESS_TOKEN_SECRET, null);
		if (token == null || secret == null) {
			throw new IllegalStateException("No Twitter access token stored");
		}
		Twitter twitter = newTwitter();
		twitter.setOAuthAccessToken(new AccessToken(token, secret));
		twitter.updateStatus(status);
	}

	private Twitter newTwitter() {
		// The URLs come from twitter4j's configuration (system properties or twitter4j.properties).
		Twitter twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(consumerKey, consumerSecret);
		return twitter;
	}

	private void showDialog(final Twitter twitter, final RequestToken requestToken) {
		final Dialog authDialog = new Dialog(activity);
		authDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView authView = new WebView(activity);
		authView.getSettings().setJavaScriptEnabled(true);
		authView.setWebViewClient(new WebViewClient() {

			// The callback is handled once, even if the redirect is seen twice.
			private boolean handled;

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url == null || !url.startsWith(CALLBACK_URL)) {
					return false;
				}
				if (!handled) {
					handled = true;
					authDialog.dismiss();
					Uri uri = Uri.parse(url);
					String verifier = uri.getQueryParameter("oauth_verifier");
					if (verifier == null) {
						// Refused by the user ("denied") or no verifier given.
						notifyError("Twitter authorization denied");
					} else {
						getAccessToken(twitter, requestToken, verifier);
					}
				}
				return true;
			}
		});
		authDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface d) {
				notifyError("Twitter authorization cancelled");
			}
		});
		authDialog.setContentView(authView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		authView.loadUrl(requestToken.getAuthorizationURL());
		authDialog.show();
	}

	private void getAccessToken(final Twitter twitter, final RequestToken requestToken, final String verifier) {
		runInBackground(new Runnable() {

			@Override
			public void run() {
				try {
					AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
					prefs.edit().putString(KEY_ACCESS_TOKEN, accessToken.getToken())
							.putString(KEY_ACCESS_TOKEN_SECRET, accessToken.getTokenSecret()).commit();
					mainHandler.post(new Runnable() {

						@Override
						public void run() {
							if (listener != null)
								listener.onComplete("");
						}
					});
				} catch (Exception e) {
					postError("Error getting access token: " + e.getMessage());
				}
			}
		});
	}

	private void runInBackground(final Runnable work) {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				work.run();
				return null;
			}
		}.execute();
	}

	private void postError(final String message) {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				notifyError(message);
			}
		});
	}

	private void notifyError(String message) {
		if (listener != null)
			listener.onError(message);
	}
}
