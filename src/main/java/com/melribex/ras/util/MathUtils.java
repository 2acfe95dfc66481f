package com.melribex.ras.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtils {

	/**
	 * Rounds half up to the given number of decimal places: 0.125 gives 0.13 at 2 places.
	 */
	public static Double round(double value, int places) {
		return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}
}
