/*
 * Shows the about screen. The text that LanguageUtils.translate returns for the about_text and
 * version_name keys goes into the about_text view, and the action bar subtitle is set to the
 * translated about key.
 */
package com.melribex.ras.view.activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.TextView;

import com.melribex.ras.R;
import com.melribex.ras.util.LanguageUtils;

public class AboutActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		String aboutText = LanguageUtils.translate(this, "about_text", "version_name");
		TextView aboutTextView = (TextView)findViewById(R.id.about_text);
		aboutTextView.setText(aboutText);
		ActionBar actionBar = getActionBar();
		actionBar.setSubtitle(LanguageUtils.translate(this, "about"));
	}

}
