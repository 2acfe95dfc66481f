/*
 * Builds the savings statistics screen. On creation it asks Application.CF.generate for five
 * charts by name, each with this activity as context, and adds each resulting view to its own
 * LinearLayout placeholder in stats_activity. Chart failures of the three checked kinds are logged
 * rather than rethrown, so the screen still opens. onResume sets the action bar subtitle to the
 * translated "savings_statistics" text.
 */
package com.melribex.ras.view.activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.melribex.ras.Application;
import com.melribex.ras.R;
import com.melribex.ras.exceptions.ChartGenerationException;
import com.melribex.ras.exceptions.ChartNotFoundException;
import com.melribex.ras.exceptions.ChartTypeNotSupportedException;
import com.melribex.ras.logging.Logger;
import com.melribex.ras.util.LanguageUtils;

public class StatsActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // setContentView must run before the findViewById calls below, or the placeholder layouts
	    // would not exist yet.
	    setContentView(R.layout.stats_activity);

	    // All five charts share one try block, so if one generate call throws, that chart and
	    // every chart after it are skipped, while charts already added stay on screen.
	    try {

	    View graph1 = Application.CF.generate("monthlyReportSavingsByDay", this);
	    LinearLayout layout1 = (LinearLayout) findViewById(R.id.graph1);
	    layout1.addView(graph1);

	    View graph2 = Application.CF.generate("yearlyReportSavingsByMonth", this);
	    LinearLayout layout2= (LinearLayout) findViewById(R.id.graph2);
	    layout2.addView(graph2);

	    View graph3 = Application.CF.generate("yearlyReportsPerBrand", this);
	    LinearLayout layout3= (LinearLayout) findViewById(R.id.graph3);
	    layout3.addView(graph3);

	    View graph4 = Application.CF.generate("monthlyReportsByDay", this);
	    LinearLayout layout4= (LinearLayout) findViewById(R.id.graph4);
	    layout4.addView(graph4);

	    View graph5= Application.CF.generate("yearlyReportsByMonth", this);
	    LinearLayout layout5= (LinearLayout) findViewById(R.id.graph5);
	    layout5.addView(graph5);
	    }catch(ChartNotFoundException e)
	    {
	    	Logger.error(this, e);
	    }catch(ChartTypeNotSupportedException e)
	    {
	    	Logger.error(this, e);
	    }catch(ChartGenerationException e)
	    {
	    	Logger.error(this, e);
	    }
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActionBar actionBar = getActionBar();
		actionBar.setSubtitle(LanguageUtils.translate(this, "savings_statistics"));
	}
}
