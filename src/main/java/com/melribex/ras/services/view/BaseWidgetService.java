/*
 * Holds the context passed at construction for subclasses to use.
 */
package com.melribex.ras.services.view;

import android.content.Context;

public class BaseWidgetService {

	protected Context applicationContext;
	
	public BaseWidgetService(Context context) {
		applicationContext = context;
	}
}
