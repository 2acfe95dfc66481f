/*
 * Common base for the app's activities. Each instance is on Application.AM's stack from onCreate
 * to onDestroy, and is listed as running from onResume to onPause. The action bar home button acts
 * as a back press, and start and stop are logged. refreshWidget lets subclasses ask one home
 * screen widget to update.
 */
package com.melribex.ras.view.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.melribex.ras.Application;
import com.melribex.ras.R;
import com.melribex.ras.logging.Logger;
import com.melribex.ras.view.widgets.BaseWidget;

/**
 * Base activity class which performs common tasks
 */
public abstract class BaseActivity extends Activity {

	BaseActivity that;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		this.overridePendingTransition(R.anim.ltr_exit, R.anim.rtl_enter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered with the stack before super.onCreate runs.
		Application.AM.addToStack(this);
		super.onCreate(savedInstanceState);
		that = this;
		ActionBar actionBar = getActionBar();
		if(actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Application.AM.removeFromStack(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()){
	        case android.R.id.home:
	            onBackPressed();
	            return true;
	        default: return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Application.AM.removeRunning(this);
	}

	protected <T extends BaseWidget> void refreshWidget(Class<T> widgetClass, int widgetId) {
		Intent intent = new Intent(this, widgetClass);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		// An explicit broadcast to the widget class with the standard update action and a
		// one-element id array, so only that widget instance is asked to update.
		int[] ids = { widgetId };
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
		sendBroadcast(intent);
	}
	
	@Override
	protected void onResume() {
		Application.AM.addRunning(this);
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.debug(this, "onStart()");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Logger.debug(this, "onStop()");
	}
}
