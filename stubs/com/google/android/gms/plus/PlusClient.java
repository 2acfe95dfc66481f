// Stand-in for Google Play services' PlusClient: a Google+ sign-in client that needs Google's
// on-device services, which are not available here. It never connects, so no account is known.
package com.google.android.gms.plus;

public class PlusClient {

	/** No account is ever signed in with this stand-in. */
	public String getAccountName() {
		return null;
	}
}
