// Stand-in for the legacy Facebook Android SDK's FacebookError: an error answered by Facebook's
// servers. The SDK talks to those servers, so it is not rebuilt here.
package com.facebook.android;

public class FacebookError extends Exception {

	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}
