/*
 * Posts a feed entry or sends app requests through the Facebook Android SDK, logging in first when
 * needed. postToWall and sendRequest each build a listener and call loginToFacebook, then run the
 * listener at once if the session is already valid; otherwise authorize receives the listener. The
 * listener saves the token and expiry to SharedPreferences, then opens the feed or apprequests
 * dialog with the caller's title, link and picture. mPrefs is set by loginToFacebook and read by
 * the listeners, so login must run before any listener fires.
 */
package com.melribex.ras.services.social;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.melribex.ras.Application;
import com.melribex.ras.R;

public class FacebookService {

    /**
     * Read once when the class loads, so Application.getContext() must already return a context at
     * that point.
     */
    private static final String APP_ID = Application.getContext().getResources().getString(R.string.facebook_app_id);
    private Facebook facebookClient;
    /**
     * Per-activity preferences, chosen from the activity class name in loginToFacebook and used by
     * both listeners.
     */
    private SharedPreferences mPrefs;


    public FacebookService() {
        facebookClient = new Facebook(APP_ID);
    }

    public void postToWall(Activity activity, String postTitle, String url, String imageUrl) {
        Facebook.DialogListener listener = getPostToWallDialogListener(activity, postTitle, url, imageUrl);
        loginToFacebook(activity, listener);
        // When the stored token already makes the session valid, authorize was not started, so the
        // listener runs here with null values.
        if (facebookClient.isSessionValid()) {
            listener.onComplete(null);
        }
    }

    private Facebook.DialogListener getPostToWallDialogListener(final Activity activity, final String postTitle, final String url, final String imageUrl) {
        return new Facebook.DialogListener() {

            @Override
            public void onComplete(Bundle values) {

                // to save on facebook succesfull login
                Editor editor = mPrefs.edit();
                // Saving the token and expiry lets loginToFacebook restore the session on the next
                // call without authorizing again.
                editor.putString("access_token", facebookClient.getAccessToken());
                editor.putLong("access_expires", facebookClient.getAccessExpires());
                editor.commit();

                // Feed dialog parameters are the caller's title, link and picture, plus page
                // display and the app id.
                Bundle parameters = new Bundle();
                parameters.putString("name", postTitle);
                parameters.putString("link", url);
                parameters.putString("display", "page");
                parameters.putString("picture", imageUrl);
                parameters.putString("app_id", APP_ID);

                facebookClient.dialog(activity, "feed", parameters, new DialogListener() {

                    @Override
                    public void onComplete(Bundle values) {

                        // The success toast appears only when the dialog result holds a post_id.
                        // Errors and cancels do nothing.
                        final String postId = values.getString("post_id");

                        if (postId != null) {
                            Toast.makeText(activity, R.string.post_successful, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFacebookError(FacebookError e) {
                    }

                    @Override
                    public void onError(DialogError e) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }

            // Login errors and cancels do nothing, so no dialog opens and the user gets no
            // message.
            @Override
            public void onFacebookError(FacebookError fberror) {
            }

            @Override
            public void onError(DialogError e) {
            }

            @Override
            public void onCancel() {
            }
        };
    }


    public void loginToFacebook(Activity activity, Facebook.DialogListener listener) {
        // Preferences are keyed by the activity's class name, so tokens saved from one activity
        // class are not seen from another.
        mPrefs = activity.getSharedPreferences(activity.getClass().getName(), Context.MODE_PRIVATE);
        String access_token = mPrefs.getString("access_token", null);
        long expires = mPrefs.getLong("access_expires", 0);

        if (access_token != null) {
            facebookClient.setAccessToken(access_token);
        }

        // An expiry of 0, which is the default when none was saved, is skipped rather than
        // applied.
        if (expires != 0) {
            facebookClient.setAccessExpires(expires);
        }

        if (!facebookClient.isSessionValid()) {
            // The caller's listener is passed on, so the post or request goes ahead once login
            // completes.
            facebookClient.authorize(activity, new String[]{"publish_stream"}, -1, listener);
        }
    }

    public void sendRequest(Activity activity, String postTitle, String message, String url, String imageUrl) {
        Facebook.DialogListener listener = getSendRequestDialogListener(activity, postTitle, message, url, imageUrl);
        loginToFacebook(activity, listener);
        // Same pattern as postToWall: the listener runs at once when the user is already logged
        // in.
        if (facebookClient.isSessionValid()) {
            listener.onComplete(null);
        }
    }

    private Facebook.DialogListener getSendRequestDialogListener(final Activity activity, final String postTitle, final String message, final String url, final String imageUrl) {
        return new Facebook.DialogListener() {

            @Override
            public void onComplete(Bundle values) {

                // to save on facebook succesfull login
                Editor editor = mPrefs.edit();
                editor.putString("access_token", facebookClient.getAccessToken());
                editor.putLong("access_expires", facebookClient.getAccessExpires());
                editor.commit();

                // Same parameters as the feed dialog, plus the message text.
                Bundle parameters = new Bundle();
                parameters.putString("name", postTitle);
                parameters.putString("link", url);
                parameters.putString("display", "page");
                parameters.putString("message", message);
                parameters.putString("picture", imageUrl);
                parameters.putString("app_id", APP_ID);

                facebookClient.dialog(activity, "apprequests", parameters, new DialogListener() {

                    @Override
                    public void onComplete(Bundle values) {
                        // Unlike the feed dialog, this shows the toast on any completion without
                        // checking the result bundle.
                        Toast.makeText(activity, R.string.invitation_Sent, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFacebookError(FacebookError e) {
                    }

                    @Override
                    public void onError(DialogError e) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }

            @Override
            public void onFacebookError(FacebookError fberror) {
            }

            @Override
            public void onError(DialogError e) {
            }

            @Override
            public void onCancel() {
            }
        };
    }
}
