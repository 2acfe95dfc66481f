/*
 * Shares text and a link to Google+ by starting the PlusShare intent from the given activity, and
 * shows a toast when no app can handle it. The class also implements Play Services connection
 * callbacks. These dismiss a progress dialog, toast the account name and keep a failed connection
 * result, using the activity that postToWall stored.
 */
package com.melribex.ras.services.social;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusShare;
import com.melribex.ras.R;

public class GooglePlusService implements GooglePlayServicesClient.ConnectionCallbacks,
        GooglePlayServicesClient.OnConnectionFailedListener {

    private Activity activity;

    private ProgressDialog mConnectionProgressDialog;
    private PlusClient mPlusClient;
    private ConnectionResult mConnectionResult;

    private static final int REQUEST_CODE_RESOLVE_ERR = 9000;

    public void postToWall(Activity activity, String message, String url) {
        this.activity = activity;
        try {
            Intent shareIntent = new PlusShare.Builder(this.activity)
                    .setType("text/plain")
                    .setText(message)
                    .setContentUrl(Uri.parse(url))
                    .getIntent();
            // The share activity uses request code 0, and its result goes to the activity's
            // onActivityResult, not to this class.
            this.activity.startActivityForResult(shareIntent, 0);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.activity, R.string.google_apps_not_installed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        mConnectionProgressDialog.dismiss();
        String accountName = mPlusClient.getAccountName();
        Toast.makeText(activity, accountName + " is connected.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Only stores the result; nothing is shown to the user.
        mConnectionResult = result;
    }
}
