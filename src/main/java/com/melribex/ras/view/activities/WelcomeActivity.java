/*
 * Splash screen that decides when to leave and where to go next. onCreate reads the splash
 * settings and either schedules finishWelcome after the stored timeout or calls it at once.
 * Lifting a finger on the screen calls it early, and onDestroy cancels any pending timer.
 * finishWelcome acts only once: it opens brand selection plus its help screen when the model has
 * no current brand, or the reporting screen otherwise, then finishes this activity.
 */
package com.melribex.ras.view.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import com.melribex.ras.Application;
import com.melribex.ras.R;
import com.melribex.ras.logging.Logger;
import com.melribex.ras.model.RASModel;
import com.melribex.ras.settings.SettingsManager;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {
	private Timer splashScreenTimer;
	private boolean finishing = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			
			SettingsManager settingsManager = Application.SM;
			setContentView(R.layout.welcome_activity);
			
			// The timeout is read before the first-entrance check, so the 700 stored below changes
			// only later reads, not this launch's delay.
			int splashScreenTimeout = (Integer) settingsManager.get("SPLASH_SCREEN_TIMEOUT");
			
			boolean isFirstEntrance = settingsManager.getBoolean("FIRST_ENTRANCE");
			if (isFirstEntrance) {
				settingsManager.set("SPLASH_SCREEN_TIMEOUT", 700);
			}
			boolean showSplashScreen = settingsManager.getBoolean("SHOW_SPLASH_SCREEN");
			
			if (isFirstEntrance || showSplashScreen) {
				// The Handler is created here on the UI thread, while the Timer fires on its own
				// thread; posting through the handler brings finishWelcome back to the UI thread
				// for starting activities and calling finish.
				final Handler handler = new Handler();
				splashScreenTimer = new Timer();
				splashScreenTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						handler.post(new Runnable() {
							@Override
							public void run() {
								finishWelcome();
							}
						});
					}
				}, splashScreenTimeout);
			} else {
				finishWelcome();
			}
		} catch (Exception e) {
			// Failures while reading settings or scheduling are logged and not rethrown.
			Logger.error(this, e);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			splashScreenTimer.cancel();
			finishWelcome();
		}
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Leaving the splash screen before the timeout cancels the timer, so it opens no screen.
		if (splashScreenTimer != null) {
			splashScreenTimer.cancel();
		}
	}
	
	private final synchronized void finishWelcome() {
		// both the timer and a touch can end the splash screen; ignore
		// repeated calls.
		if (finishing) {
			return;
		}
		finishing = true;
		
		RASModel model = (RASModel) Application.M;
		if (model.getCurrentBrand() == null) {
			// Brand selection is started first and its help screen second.
			Application.AM.startActivity(that, BrandSelectionActivity.class);
			Application.AM.startActivity(that, BrandSelectionHelpActivity.class);
		} else {
			Application.AM.startActivity(that, ReportingActivity.class);
		}
		
		finish();
	}
}
