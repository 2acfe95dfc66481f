/*
 * Help screen for brand selection that shows its own layout on the BaseHelpActivity base.
 */
package com.melribex.ras.view.activities;

import android.os.Bundle;

import com.melribex.ras.R;

public class BrandSelectionHelpActivity extends BaseHelpActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_selection_help_activity);
	}

}
