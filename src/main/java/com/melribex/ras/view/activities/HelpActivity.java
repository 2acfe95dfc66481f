/*
 * Main help screen that shows help_activity on the BaseHelpActivity base.
 */
package com.melribex.ras.view.activities;

import android.os.Bundle;

import com.melribex.ras.R;

/**
 * Main help activity.
 * 
 */
public class HelpActivity extends BaseHelpActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity);
	}

}
