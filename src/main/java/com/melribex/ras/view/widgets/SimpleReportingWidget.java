/*
 * Home-screen widget that builds new RemoteViews through widgetService for each broadcast it
 * receives and pushes them with updateWidget. A resist click and a can't-resist click each have
 * their own handler. Any other broadcast redraws the can't-resist button while a report is still
 * active, or the resist button otherwise.
 */
package com.melribex.ras.view.widgets;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.melribex.ras.Application;
import com.melribex.ras.R;
import com.melribex.ras.logging.Logger;
import com.melribex.ras.services.view.RASWidgetService;

public class SimpleReportingWidget extends BaseWidget {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// super.onReceive runs first so the standard widget callbacks still dispatch before the
		// custom handling.
		super.onReceive(context, intent);
		
		try {
			RemoteViews remoteViews;
			RASWidgetService widgetService = (RASWidgetService) Application.WS;
			
			if (intent.getAction().equals(RASWidgetService.RESIST_ACTION)) {
				remoteViews = widgetService.handleResistClick(this, context, R.layout.resist_clicked_widget_layout, R.layout.cant_resist_widget_layout, R.layout.resist_widget_layout);
			} else if (intent.getAction().equals(RASWidgetService.CANT_RESIST_ACTION)) {
				remoteViews = widgetService.handleCantResistClick(this, context, R.layout.cant_resist_clicked_widget_layout, R.layout.resist_widget_layout);
			} else if (widgetService.isReportStillActive()) {
				remoteViews = widgetService.initCantResistButton(context, this, R.layout.cant_resist_widget_layout, R.layout.resist_widget_layout);
			} else {
				remoteViews = widgetService.initResistButton(context, this, R.layout.resist_widget_layout);
			}
			
			// The click handlers give null when no brand is chosen yet; the widget is then left as it is.
			if (remoteViews != null) {
				updateWidget(context, remoteViews);
			}
		} catch (Exception e) {
			Logger.error(this, e);
		}
	}
	
}
