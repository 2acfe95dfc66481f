/*
 * Base for the chart view builders. The constructor parses the "charts" XML through
 * ChartsSaxHandler and indexes the resulting Chart definitions by name. A subclass's generate
 * looks a definition up with getChart, runs its query through retrieveValues to get per-axis
 * string lists in a ChartValues, and uses getMaxValue and getTitle to scale and caption the view.
 */
package com.melribex.ras.presentation.charts.generators;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.melribex.ras.exceptions.ChartGenerationException;
import com.melribex.ras.exceptions.ChartNotFoundException;
import com.melribex.ras.exceptions.ChartTypeNotSupportedException;
import com.melribex.ras.helpers.sql.SqlHelper;
import com.melribex.ras.presentation.charts.Chart;
import com.melribex.ras.util.LanguageUtils;
import com.melribex.ras.util.StringUtils;
import com.melribex.ras.util.XmlUtils;
import com.melribex.ras.util.xml.ChartsSaxHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public abstract class ChartGenerator {

	/**
	 * Type strings that subclasses compare with Chart.getType to pick a view class.
	 */
	public static final String TYPE_PIE = "pie";
	public static final String TYPE_LINES = "lines";
	public static final String TYPE_BARS = "bars";
	public static final String TYPE_AREAS = "areas";

	/**
	 * Filled once in the constructor; if two definitions share a name, the later one replaces the
	 * earlier.
	 */
	protected Map<String, Chart> nameChartMap;
	protected final SqlHelper sqlHelper;
	

	public ChartGenerator(Context context, SqlHelper sqlHelper)
			throws IOException, XmlPullParserException {
		this.sqlHelper = sqlHelper;
	
		// Each generator instance parses the definitions again; IO or XML parse failures propagate
		// out of the constructor.
		List<Chart> charts = XmlUtils.parse(context, "charts", new ChartsSaxHandler());
		nameChartMap = new HashMap<>();
		for (Chart chart : charts) {
			nameChartMap.put(chart.getName(), chart);
		}
	}

	public abstract View generate(String chartName, Activity activity) throws ChartNotFoundException,
			ChartTypeNotSupportedException, ChartGenerationException;

	/**
	 * An unknown name raises ChartNotFoundException instead of returning null.
	 */
	protected Chart getChart(String chartName) throws ChartNotFoundException {
		Chart chart = nameChartMap.get(chartName);
		if(chart == null){
			throw new ChartNotFoundException(chartName);
		}
		return chart;
	}

	/**
	 * A null entry counts as "0" and the maximum starts at 0, so ["-3", null] gives 0.0;
	 * non-numeric text throws NumberFormatException.
	 */
	protected Double getMaxValue(List<String> values) {
		Double maxYValue = 0d;
		for (String s : values) {
			Double y = Double.parseDouble(StringUtils.replaceIfNull(s, "0"));
			if (maxYValue < y) {
				maxYValue = y;
			}
		}
		return maxYValue;
	}

	protected String getTitle(Activity activity, Chart chart) {
		return LanguageUtils
				.translate(activity, chart.getLabelResourceKey());
	}

	/**
	 * Returns one entry per result row for every configured column; x and y are always read, so
	 * those two lists have equal length. Optional lists stay empty when their column is unset.
	 */
	protected ChartValues retrieveValues(Chart chart) {
		
		Cursor c = sqlHelper.execSqlQuery(chart.getQuery());
		
		
		try {
			c.moveToFirst();
			ChartValues chartValues = new ChartValues();
		
			while (!c.isAfterLast()) {
				String val = c.getString(c.getColumnIndex(chart.getxAxisColumn()));
				chartValues.xValues.add(val);

				val = c.getString(c.getColumnIndex(chart.getyAxisColumn()));
				chartValues.yValues.add(val);

				if (chart.getzAxisColumn() != null) {
					val = c.getString(c.getColumnIndex(chart.getzAxisColumn()));
					chartValues.zValues.add(val);
				}
				if (chart.getxAxisLabelRKeysColumn() != null) {
					val = c.getString(c.getColumnIndex(chart
							.getxAxisLabelRKeysColumn()));
					chartValues.xLabelRK.add(val);
				}
				if (chart.getyAxisLabelRKeysColumn() != null) {
					val = c.getString(c.getColumnIndex(chart
							.getyAxisLabelRKeysColumn()));
					chartValues.yLabelRK.add(val);
				}
				if (chart.getzAxisLabelRKeysColumn() != null) {
					val = c.getString(c.getColumnIndex(chart
							.getzAxisLabelRKeysColumn()));
					chartValues.zLabelRK.add(val);
				}
				c.moveToNext();
			}

			return chartValues;
		} finally {
			// Closing in finally releases the cursor even when reading a column throws.
			c.close();
		}
	}
	
	/**
	 * Column strings of one query result, each list indexed by row; a non-static inner class, so
	 * instances belong to a generator.
	 */
	protected class ChartValues {
		public List<String> yValues = new ArrayList<>();
		public List<String> xValues = new ArrayList<>();
		public List<String> zValues = new ArrayList<>();

		public List<String> xLabelRK = new ArrayList<>();
		public List<String> yLabelRK = new ArrayList<>();
		public List<String> zLabelRK = new ArrayList<>();
	}

}
