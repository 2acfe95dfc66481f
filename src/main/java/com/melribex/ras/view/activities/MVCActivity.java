package com.melribex.ras.view.activities;

import com.melribex.ras.Application;

/**
 * Activities which deal mainly with Model data (either input or output) can
 * extend this class to allow model data refresh on-pause.
 * 
 */
public abstract class MVCActivity extends BaseActivity {

	/**
	 * {@inheritDoc}
	 * 
	 * Refreshes the model data.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		// Runs after the base onPause and passes the concrete subclass, not MVCActivity.
		Application.C.refreshModel(this.getClass());
	}

	/**
	 * To be overridden by extending classes, for when a view needs to refresh
	 * data from the model data
	 */
	protected void refreshView() {
	}

}
