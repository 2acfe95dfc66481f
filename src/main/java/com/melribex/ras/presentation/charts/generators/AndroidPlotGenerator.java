/*
 * Builds an AndroidPlot XYPlot titled with the chart name, holding two fixed series of six
 * y-values each, drawn as a green line and a blue line with white point labels. generate does not
 * read the chart definitions or the database, and any exception while it builds the plot is
 * rethrown as ChartGenerationException with the chart name. The private helpers work on one map of
 * string lists keyed by axis: retrieveValues fills it from a cursor one row at a time.
 * getGraphViewSeries and getMaxYValue parse that map into GraphView points and a y maximum, and
 * generateAxisesLabels turns it into axis label arrays.
 */
package com.melribex.ras.presentation.charts.generators;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;

import com.androidplot.series.XYSeries;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.jjoe64.graphview.BarGraphView;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;
import com.melribex.ras.exceptions.ChartGenerationException;
import com.melribex.ras.exceptions.ChartNotFoundException;
import com.melribex.ras.exceptions.ChartTypeNotSupportedException;
import com.melribex.ras.helpers.sql.SqlHelper;
import com.melribex.ras.logging.Logger;
import com.melribex.ras.presentation.charts.Chart;
import com.melribex.ras.util.LanguageUtils;
import com.melribex.ras.util.MathUtils;
import com.melribex.ras.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class AndroidPlotGenerator extends ChartGenerator {

	/**
	 * Map keys for the raw column strings of each row; retrieveValues appends one entry per row
	 * under each key whose column is read.
	 */
	private static final String X_VALUE = "X_VALUE";
	private static final String Y_VALUE = "Y_VALUE";
	private static final String Z_VALUE = "Z_VALUE";

	/**
	 * Map keys for resource keys that generateAxisesLabels translates into axis labels; these
	 * lists stay empty when the chart names no such column.
	 */
	private static final String X_LABEL_R_KEY = "X_LABEL_RK";
	private static final String Y_LABEL_R_KEY = "Y_LABEL_RK";
	private static final String Z_LABEL_R_KEY = "Z_LABEL_RK";

	public AndroidPlotGenerator(Context context, SqlHelper sqlHelper)
			throws IOException, XmlPullParserException {
		// The parent constructor parses the chart definitions, so IO and XML parse errors surface
		// here.
		super(context, sqlHelper);
	}

	@Override
	public View generate(String chartName, Activity activity) throws ChartNotFoundException, ChartTypeNotSupportedException,
			ChartGenerationException {
		Logger.debug(this, "generate()");

		try {
			XYPlot mySimpleXYPlot = new XYPlot(activity, chartName);

			// our series 1:
			Number[] series1Numbers = { 1, 8, 5, 2, 7, 4 };
			Number[] series2Numbers = { 4, 6, 3, 8, 2, 10 };

			// Y_VALS_ONLY makes each list index the x position, so series1 becomes the points
			// (0,1), (1,8), (2,5), (3,2), (4,7), (5,4).
			XYSeries series1 = new SimpleXYSeries(
					Arrays.asList(series1Numbers),
					SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Series1");

			XYSeries series2 = new SimpleXYSeries(
					Arrays.asList(series2Numbers),
					SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Series2");

			// Arguments are the line colour, the point colour, null for no fill, and a formatter
			// that draws each point's value in white.
			LineAndPointFormatter series1Format = new LineAndPointFormatter(
					Color.rgb(0, 200, 0), Color.rgb(0, 100, 0), null,
					new PointLabelFormatter(Color.WHITE));

			mySimpleXYPlot.addSeries(series1, series1Format);

			mySimpleXYPlot.addSeries(series2, new LineAndPointFormatter(
					Color.rgb(0, 0, 200), Color.rgb(0, 0, 100), null,
					new PointLabelFormatter(Color.WHITE)));

			// AndroidPlot then puts a range-axis label on every third tick.
			mySimpleXYPlot.setTicksPerRangeLabel(3);
			return mySimpleXYPlot;
		} catch (Exception e) {
			// Catching Exception also wraps runtime failures, so callers only see
			// ChartGenerationException from this block.
			throw new ChartGenerationException(chartName, e);
		}
	}

	private void generateAxisesLabels(
			GraphView graphView, Map<String, List<String>> values,
			Double yAxisTopValue, Activity activity) {
		// Expects every key that retrieveValues puts in the map; a missing key would give null
		// here. Without label keys, the raw x values themselves are passed through translation.
		List<String> labelRKeys = values.get(X_LABEL_R_KEY);
		if (labelRKeys.size() == 0) {
			labelRKeys = values.get(X_VALUE);
		}
		String[] xLabels = new String[labelRKeys.size()];
		for (int i = 0; i < labelRKeys.size(); i++) {
			xLabels[i] = LanguageUtils.translate(activity, labelRKeys.get(i));
		}

		labelRKeys = values.get(Y_LABEL_R_KEY);
		String[] yLabels;
		// When y label keys exist, they are translated in place of computed numbers.
		if (labelRKeys.size() > 0) {
			yLabels = new String[values.get(Y_VALUE).size()];
			for (int i = 0; i < labelRKeys.size(); i++) {
				yLabels[i] = LanguageUtils.translate(activity,
						labelRKeys.get(i));
			}
		} else {
			// Eleven labels mark ten equal steps from 0 up to yAxisTopValue; for a top of 55 the
			// step is 5.5.
			yLabels = new String[11];
			double step = yAxisTopValue / 10;
			double label = 0;
			// Filling from index 10 down puts 0 at index 10 and the largest value (about 55 in
			// that example) at index 0, so the array runs from the top value down to zero.
			for (int i = 10; i >= 0; i--) {
				yLabels[i] = String.valueOf(MathUtils.round(label, 1));
				label += step;
			}
		}
		graphView.setHorizontalLabels(xLabels);
		graphView.setVerticalLabels(yLabels);
	}

	/**
	 * Chooses the GraphView subclass from the chart type and titles it with the translated label
	 * key; lines also take the chart's fill-background flag. Any type other than bars, lines or
	 * pie raises ChartTypeNotSupportedException.
	 */
	private GraphView getGraphView(Activity activity,
			Chart chart) throws ChartTypeNotSupportedException {
		GraphView graphView;
		String label = LanguageUtils.translate(activity,
				chart.getLabelResourceKey());

		String chartType = chart.getType();
		graphView = null;
		if (chartType.equals(TYPE_BARS)) {
			graphView = new BarGraphView(activity, label);
		} else if (chartType.equals(TYPE_LINES)) {
			graphView = new LineGraphView(activity, label);
			boolean fillBackground = chart.getFillBackground();
			((LineGraphView)graphView).setDrawBackground(fillBackground);
		} else if (!chartType.equals(TYPE_PIE)) {
			throw new ChartTypeNotSupportedException(chartType);
		}
		// The same grid and label colours are applied whatever the view type.
		graphView.getGraphViewStyle().setGridColor(Color.DKGRAY);
		graphView.getGraphViewStyle().setHorizontalLabelsColor(Color.LTGRAY);
		graphView.getGraphViewStyle().setVerticalLabelsColor(Color.LTGRAY);
		return graphView;
	}

	/**
	 * Pairs x and y strings by row index into one series; a null string becomes 0 and a
	 * non-numeric one throws NumberFormatException. For example, x "3" with y null gives the point
	 * (3.0, 0.0).
	 */
	private List<GraphViewSeries> getGraphViewSeries(Map<String, List<String>> values) {
		List<GraphViewSeries> graphViewSeries = new ArrayList<>();

		// The array length comes from the x list; the y list has the same length because
		// retrieveValues adds to both on every row.
		GraphView.GraphViewData[] graphViewDataList = new GraphView.GraphViewData[values
				.get(X_VALUE).size()];
		for (int i = 0; i < graphViewDataList.length; i++) {
			String xValueString = values.get(X_VALUE).get(i);
			String yValueString = values.get(Y_VALUE).get(i);
			Double xValue = Double.parseDouble(StringUtils.replaceIfNull(
					xValueString, "0"));
			Double yValue = Double.parseDouble(StringUtils.replaceIfNull(
					yValueString, "0"));
			graphViewDataList[i] = new GraphView.GraphViewData(xValue, yValue);
		}
		graphViewSeries.add(new GraphViewSeries(graphViewDataList));
		return graphViewSeries;
	}

	/**
	 * The maximum starts at 0, so an empty list or all-negative values return 0; ["2", null, "7"]
	 * returns 7.0.
	 */
	private Double getMaxYValue(Map<String, List<String>> values) {
		Double maxYValue = 0d;
		for (String s : values.get(Y_VALUE)) {
			Double y = Double.parseDouble(StringUtils.replaceIfNull(s, "0"));
			if (maxYValue < y) {
				maxYValue = y;
			}
		}
		return maxYValue;
	}

	/**
	 * All six lists are created before reading, so later get calls find a list even when a column
	 * is not configured and nothing is added to it.
	 */
	private Map<String, List<String>> retrieveValues(Chart chart, Cursor c) {
		Map<String, List<String>> values = new HashMap<>();
		values.put(X_VALUE, new ArrayList<String>());
		values.put(Y_VALUE, new ArrayList<String>());
		values.put(Z_VALUE, new ArrayList<String>());
		values.put(X_LABEL_R_KEY, new ArrayList<String>());
		values.put(Y_LABEL_R_KEY, new ArrayList<String>());
		values.put(Z_LABEL_R_KEY, new ArrayList<String>());
		// On an empty cursor isAfterLast is already true after this call, so the loop is skipped
		// and every list stays empty.
		c.moveToFirst();

		while (!c.isAfterLast()) {
			String val = c.getString(c.getColumnIndex(chart.getxAxisColumn()));
			values.get(X_VALUE).add(val);

			val = c.getString(c.getColumnIndex(chart.getyAxisColumn()));
			values.get(Y_VALUE).add(val);

			// Optional columns are read only when the chart names them, keeping their lists empty
			// otherwise; generateAxisesLabels relies on that emptiness to choose its fallbacks.
			if (chart.getzAxisColumn() != null) {
				val = c.getString(c.getColumnIndex(chart.getzAxisColumn()));
				values.get(Z_VALUE).add(val);
			}
			if (chart.getxAxisLabelRKeysColumn() != null) {
				val = c.getString(c.getColumnIndex(chart
						.getxAxisLabelRKeysColumn()));
				values.get(X_LABEL_R_KEY).add(val);
			}
			if (chart.getyAxisLabelRKeysColumn() != null) {
				val = c.getString(c.getColumnIndex(chart
						.getyAxisLabelRKeysColumn()));
				values.get(Y_LABEL_R_KEY).add(val);
			}
			if (chart.getzAxisLabelRKeysColumn() != null) {
				val = c.getString(c.getColumnIndex(chart
						.getzAxisLabelRKeysColumn()));
				values.get(Z_LABEL_R_KEY).add(val);
			}
			c.moveToNext();
		}
		return values;
	}
}
