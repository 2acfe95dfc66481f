/*
 * Shows an error message and stack trace from the starting intent's extras. Leaving the screen
 * finishes every activity through onPause. Both strings are read with the key constants Logger
 * defines.
 */
package com.melribex.ras.view.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.melribex.ras.Application;
import com.melribex.ras.R;
import com.melribex.ras.logging.Logger;

/**
 * Reports uncaught exceptions
 * 
 */
public class ErrorReportingActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.error_reporting_activity);

		Bundle bundle = getIntent().getExtras();

		// Both extras are read with Logger's key constants, so the sender must use the same keys.
		String errorMessage = bundle.getString(Logger.ERROR_MESSAGE);
		String errorStackTrace = bundle.getString(Logger.ERROR_STACK_TRACE);

		TextView errorStackTextView = (TextView) findViewById(R.id.error_stack_text_view);
		// Shows the message first, then a newline and carriage return, then the stack trace.
		errorStackTextView.setText(errorMessage + '\n' + '\r' + errorStackTrace);
	}

	/**
	 * Finishes all activities so that this activity is not kept after a
	 * minimize event.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Application.AM.finishAll();
	}

}
