// Stand-in for the legacy Facebook Android SDK's DialogError: the error a Facebook dialog reports
// when it cannot be shown or loaded. The SDK talks to Facebook's servers, so it is not rebuilt here.
package com.facebook.android;

public class DialogError extends Exception {

	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
