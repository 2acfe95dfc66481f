// Stand-in for Google Play services' ConnectionResult: the outcome of a failed connection to Google
// Play services, which is not available outside a device with Google's apps. The app only passes it
// around, so it carries nothing here.
package com.google.android.gms.common;

public class ConnectionResult {
}
