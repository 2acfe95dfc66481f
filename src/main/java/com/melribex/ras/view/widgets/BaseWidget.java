/*
 * Shared widget helper: updateWidget pushes one RemoteViews layout to every placed
 * SimpleReportingWidget instance, looked up through AppWidgetManager by component name, whichever
 * subclass calls it.
 */
package com.melribex.ras.view.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

public class BaseWidget extends AppWidgetProvider {
	
	public void updateWidget(Context context, RemoteViews remoteViews) {
		AppWidgetManager widget = AppWidgetManager.getInstance(context);
		
		ComponentName componentName = new ComponentName(context, SimpleReportingWidget.class);
		int[] ids = widget.getAppWidgetIds(componentName);
		
		widget.updateAppWidget(ids, remoteViews);
	}
	
}
