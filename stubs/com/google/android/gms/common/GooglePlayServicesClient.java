// Stand-in for Google Play services' GooglePlayServicesClient: a client of Google's on-device
// services, which are not available here. Only the callback interfaces the app implements are kept.
package com.google.android.gms.common;

import android.os.Bundle;

public interface GooglePlayServicesClient {

	interface ConnectionCallbacks {

		void onConnected(Bundle connectionHint);

		void onDisconnected();
	}

	interface OnConnectionFailedListener {

		void onConnectionFailed(ConnectionResult result);
	}
}
