/*
 * Settings screen on BasePreferenceActivity that sets its subtitle on resume and applies the
 * settings when paused.
 */
package com.melribex.ras.view.activities;

import android.app.ActionBar;

import com.melribex.ras.Application;
import com.melribex.ras.util.LanguageUtils;

public class SettingsActivity extends BasePreferenceActivity {

	@Override
	protected void onResume() {
		super.onResume();
		
		// Set subtitle.
		ActionBar actionBar = getActionBar();
		// Translated again on each resume, so the subtitle follows the current language.
		actionBar.setSubtitle( LanguageUtils.translate(SettingsActivity.this, "settings"));
	}

	/**
	 * {@inheritDoc}
	 * 
	 * Applies the changed settings.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		// Runs after the superclass pause, so every change made on this screen is applied when the
		// user leaves it.
		Application.C.applySettings();
	}

}
