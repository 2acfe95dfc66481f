/*
 * Drives a widget's two-button cycle. A resist click records a report, shows the dark graphic,
 * plays sounds, switches to the can't-resist button and starts a clock for the wait between
 * reports. A can't-resist click undoes the report, stops the clock and switches back to the resist
 * button. Each click handler returns the RemoteViews to apply, or null when no brand is chosen and
 * the welcome activity opens instead. The model, controller and media service come from
 * Application singletons.
 */
package com.melribex.ras.services.view;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import com.melribex.ras.Application;
import com.melribex.ras.R;
import com.melribex.ras.controller.RASController;
import com.melribex.ras.exceptions.NamedQueryNotFoundException;
import com.melribex.ras.model.RASModel;
import com.melribex.ras.services.media.RASMediaService;
import com.melribex.ras.view.activities.WelcomeActivity;
import com.melribex.ras.view.widgets.BaseWidget;

import java.io.IOException;

public class RASWidgetService extends BaseWidgetService {

	/**
	 * These are the actions the widget class receives in its click broadcasts, which tell it which
	 * button was pressed.
	 */
	public final static String RESIST_ACTION = "RESIST_ACTION";
	public final static String CANT_RESIST_ACTION = "CANT_RESIST_ACTION";

	/**
	 * Clock ticks run on the Looper of the thread that constructed this service.
	 */
	private final Handler clockHandler = new Handler();
	private Runnable clockRunnable;
	/**
	 * A can't-resist click sets this and starting a clock clears it. A running clock checks it on
	 * each tick and ends early when it is set.
	 */
	private boolean stopTimer = false;

	private final RASMediaService mediaService;
	private final RASModel model;
	private final RASController controller;
	
	public RASWidgetService(Context context) {
		super(context);
		this.mediaService = (RASMediaService) Application.MS;
		this.model = (RASModel) Application.M;
		this.controller = (RASController) Application.C;
	}

	public RemoteViews handleCantResistClick(BaseWidget widget, Context context, int lightDollar,
			int cantResist) throws NamedQueryNotFoundException, IOException,
			InterruptedException {
		RemoteViews remoteViews = null;
		// A null current brand is treated as first use, and no report is touched.
		final boolean firstTimeUse = model.getCurrentBrand() == null;

		if (firstTimeUse) {
			// If the user tries to click a button without selecting a brand,
			// redirect him to the welcome activity.
			Application.AM.startActivity(context, WelcomeActivity.class);
		} else {
			controller.undoReport();
			// The running clock's next tick sees this and swaps in the resist layout.
			stopTimer = true;

			// Graphics
			remoteViews = new RemoteViews(context.getPackageName(), lightDollar);
			widget.updateWidget(context, remoteViews);

			// Audio
			mediaService.playButtonDown();
			// This blocks the calling thread for 140 ms between the button-down and button-up
			// sounds.
			Thread.sleep(140);
			mediaService.playButtonUp();
			mediaService.playCantResist();

			// The light graphic is already shown, and the returned layout replaces it once the
			// caller applies it.
			remoteViews = initResistButton(context, widget, cantResist);
		}

		return remoteViews;
	}

	public RemoteViews initResistButton(Context context, BaseWidget widget, int cantResist) {
		final RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				cantResist);

		// The intent is explicit to the widget's own class with request code 0. The two buttons'
		// PendingIntents stay distinct only because their actions differ.
		final Intent intent = new Intent(context, widget.getClass());
		intent.setAction(RESIST_ACTION);
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(
				context, 0, intent, 0);

		// Graphics
		remoteViews.setOnClickPendingIntent(R.id.widget_dollar_button, pendingIntent);

		return remoteViews;
	}

	public RemoteViews handleResistClick(BaseWidget widget, Context context, int darkDollar,
			int cantResist, int resist) throws NamedQueryNotFoundException,
			IOException, InterruptedException {
		RemoteViews remoteViews = null;
		final boolean firstTimeUse = model.getCurrentBrand() == null;

		if (firstTimeUse) {
			// If the user tries to click a button without selecting a brand,
			// redirect him to the welcome activity.
			Application.AM.startActivity(context, WelcomeActivity.class);
		} else {
			controller.insertReport();

			// Graphics
			remoteViews = new RemoteViews(context.getPackageName(), darkDollar);
			widget.updateWidget(context, remoteViews);

			// Audio
			mediaService.playButtonDown();
			Thread.sleep(140);
			mediaService.playButtonUp();
			mediaService.playResist();

			remoteViews = initCantResistButton(context, widget, cantResist, resist);
		}

		return remoteViews;
	}

	public RemoteViews initCantResistButton(Context context, BaseWidget widget, int cantResist, int resist) {
		// The clock starts before the layout is built, so the countdown begins at this click.
		initCantResist(context, widget, resist);

		final RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				cantResist);

		final Intent intent = new Intent(context, widget.getClass());
		intent.setAction(CANT_RESIST_ACTION);
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(
				context, 0, intent, 0);

		// Graphics
		remoteViews.setOnClickPendingIntent(R.id.widget_sad_smiley_button, pendingIntent);

		return remoteViews;
	}

	private void initCantResist(Context context, BaseWidget widget, int resist) {
		stopTimer = false;
		initClock(context, widget, resist);
	}

	private synchronized void initClock(final Context context, final BaseWidget widget, final int resist) {
		// Make sure no more than one clock can run at a time, even if this
		// function is called by two different threads.
		if (clockRunnable != null)
			clockHandler.removeCallbacks(clockRunnable);

		clockRunnable = new Runnable() {

			// These values are fixed when the runnable is built. For example, a last report at
			// t=1000 with a 60000 ms wait gives a deadline of 61000, and a missing report counts
			// from now.
			final long startTime = model.getLastReport() != null ? model
					.getLastReport().getTimestamp().getTime() : System
					.currentTimeMillis();
			final long wait = model.getWaitBetweenReports() + startTime;

			@Override
			public void run() {
				final long now = System.currentTimeMillis();

				// The clock keeps polling every 500 ms while now is at or before the deadline,
				// including the exact deadline, and stops early if stopTimer is set.
				if (((wait - now) >= 0) && !stopTimer) {
					clockHandler.postDelayed(this, 500);
				} else {
					// When the countdown ends, the resist layout id is applied with the resist
					// click intent.
					final RemoteViews remoteViews = initResistButton(context, widget, resist);
					widget.updateWidget(context, remoteViews);
				}
			}
		};

		// A delay of 0 runs the first tick as soon as the Looper reaches it.
		clockHandler.postDelayed(clockRunnable, 0);
	}

	/**
	 * This returns false when there is no last report. It also returns false at the exact
	 * deadline, because the comparison is strict.
	 */
	public boolean isReportStillActive() {
		return ((model.getLastReport() != null) && ((model.getLastReport()
				.getTimestamp().getTime() + model.getWaitBetweenReports()) > System
				.currentTimeMillis()));
	}
}
