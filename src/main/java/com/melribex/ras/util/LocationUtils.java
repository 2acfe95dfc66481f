package com.melribex.ras.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class LocationUtils {

	/**
	 * The upper-case country code of the mobile network, else of the SIM, else of the default
	 * locale.
	 */
	public static String getCurrentLocation(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String country = telephonyManager != null ? telephonyManager.getNetworkCountryIso() : null;
		if (country == null || country.isEmpty()) {
			country = telephonyManager != null ? telephonyManager.getSimCountryIso() : null;
		}
		if (country == null || country.isEmpty()) {
			country = Locale.getDefault().getCountry();
		}
		return country.toUpperCase(Locale.US);
	}
}
