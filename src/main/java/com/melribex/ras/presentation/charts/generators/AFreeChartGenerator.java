/*
 * Turns a named chart configuration into an Android view backed by AFreeChart. generate looks up
 * the Chart settings, fetches raw values through the inherited retrieveValues, and converts them
 * into a category dataset for bars, lines and areas or a pie dataset for pie charts. getXLabels
 * translates the x entries and getYValues parses the y strings to doubles before both are paired
 * by index. A type-specific builder then creates the chart, applies the shared grey background,
 * integer y ticks, series colour and 30-degree x labels, and the chart is placed into an
 * AFreeChartView.
 */
package com.melribex.ras.presentation.charts.generators;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.melribex.ras.exceptions.ChartGenerationException;
import com.melribex.ras.exceptions.ChartNotFoundException;
import com.melribex.ras.exceptions.ChartTypeNotSupportedException;
import com.melribex.ras.helpers.sql.SqlHelper;
import com.melribex.ras.logging.Logger;
import com.melribex.ras.presentation.charts.AFreeChartView;
import com.melribex.ras.presentation.charts.Chart;
import com.melribex.ras.util.LanguageUtils;
import com.melribex.ras.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.afree.chart.AFreeChart;
import org.afree.chart.ChartFactory;
import org.afree.chart.axis.CategoryAxis;
import org.afree.chart.axis.CategoryLabelPositions;
import org.afree.chart.axis.NumberAxis;
import org.afree.chart.plot.CategoryPlot;
import org.afree.chart.plot.PlotOrientation;
import org.afree.chart.renderer.category.AreaRenderer;
import org.afree.chart.renderer.category.BarRenderer;
import org.afree.chart.renderer.category.LineAndShapeRenderer;
import org.afree.data.category.CategoryDataset;
import org.afree.data.category.DefaultCategoryDataset;
import org.afree.data.general.DefaultPieDataset;
import org.afree.data.general.PieDataset;
import org.afree.graphics.GradientColor;
import org.afree.graphics.SolidColor;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Chart generator class, uses configuration to query the database and generate and return a chart
 * view.
 */
public class AFreeChartGenerator extends ChartGenerator {

	/**
	 * Only forwards its arguments to ChartGenerator; this class keeps no state of its own.
	 */
	public AFreeChartGenerator(Context context, SqlHelper sqlHelper) throws IOException,
			XmlPullParserException {
		super(context, sqlHelper);
	}

	private static AFreeChart createBarsChart(CategoryDataset dataset, Chart chartConf,
			Activity activity) {
		String title = LanguageUtils.translate(activity, chartConf.getLabelResourceKey());
		String xAxisLabel = LanguageUtils.translate(activity, chartConf.getxAxisLabelRK());
		String yAxisLabel = LanguageUtils.translate(activity, chartConf.getyAxisLabelRK());
		// The three booleans ask the factory for a legend and tooltips but no URLs; the same flags
		// are used for every chart type.
		AFreeChart chart = ChartFactory.createBarChart(title, xAxisLabel, yAxisLabel,
				dataset, PlotOrientation.VERTICAL, true, true, false);
		// set background color
		chart.setBackgroundPaintType(new SolidColor(0xffcccccc));
		// The factory builds a CategoryPlot for bar charts, which is why this cast and the
		// BarRenderer cast below hold.
		CategoryPlot plot = (CategoryPlot) chart.getPlot();
		// set the y axis
		final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		// Forces whole-number tick marks on the y axis, so a range like 0 to 3 shows 0, 1, 2, 3
		// rather than fractional steps.
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		BarRenderer renderer = (BarRenderer) plot.getRenderer();
		renderer.setDrawBarOutline(false);
		// set the color
		int baseColor = Color.rgb(3, 100, 205);
		// Adding 2000 to the packed ARGB int of rgb(3, 100, 205) gives rgb(3, 108, 157), so series
		// 0 fades between those two blues.
		GradientColor gradientColor = new GradientColor(baseColor, baseColor + 2000);
		renderer.setSeriesPaintType(0, gradientColor);
		// rotate labels 30 degrees
		CategoryAxis categoryAxis = plot.getDomainAxis();
		// Math.PI / 6.0 radians is 30 degrees, tilting long x labels upward so neighbours overlap
		// less.
		categoryAxis.setCategoryLabelPositions(CategoryLabelPositions
				.createUpRotationLabelPositions(Math.PI / 6.0));
		return chart;
	}

	private static AFreeChart createLinesChart(CategoryDataset dataset, Chart chartConf,
			Activity activity) {
		String title = LanguageUtils.translate(activity, chartConf.getLabelResourceKey());
		String xAxisLabel = LanguageUtils.translate(activity, chartConf.getxAxisLabelRK());
		String yAxisLabel = LanguageUtils.translate(activity, chartConf.getyAxisLabelRK());
		// Same title and axis set-up as the bar chart, but with LineAndShapeRenderer so each point
		// gets a visible marker.
		AFreeChart chart = ChartFactory.createLineChart(title, xAxisLabel, yAxisLabel,
				dataset, PlotOrientation.VERTICAL, true, true, false);
		// set background color
		chart.setBackgroundPaintType(new SolidColor(0xffcccccc));
		CategoryPlot plot = (CategoryPlot) chart.getPlot();
		// set the y axis
		final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		LineAndShapeRenderer renderer = (LineAndShapeRenderer) plot.getRenderer();
		renderer.setBaseShapesVisible(true);
		// set the color
		int baseColor = Color.rgb(3, 100, 205);
		SolidColor solidColor = new SolidColor(baseColor);
		renderer.setSeriesPaintType(0, solidColor);
		// rotate labels 30 degrees
		CategoryAxis categoryAxis = plot.getDomainAxis();
		categoryAxis.setCategoryLabelPositions(CategoryLabelPositions
				.createUpRotationLabelPositions(Math.PI / 6.0));
		return chart;
	}

	private static AFreeChart createAreasChart(CategoryDataset dataset, Chart chartConf,
			Activity activity) {
		String title = LanguageUtils.translate(activity, chartConf.getLabelResourceKey());
		String xAxisLabel = LanguageUtils.translate(activity, chartConf.getxAxisLabelRK());
		String yAxisLabel = LanguageUtils.translate(activity, chartConf.getyAxisLabelRK());
		AFreeChart chart = ChartFactory.createAreaChart(title, xAxisLabel, yAxisLabel,
				dataset, PlotOrientation.VERTICAL, true, true, false);
		// set background color
		chart.setBackgroundPaintType(new SolidColor(0xffcccccc));
		CategoryPlot plot = (CategoryPlot) chart.getPlot();
		// set the y axis
		final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		// The area renderer gets only the solid series colour; unlike the other two category
		// charts it needs no extra renderer flag.
		AreaRenderer renderer = (AreaRenderer) plot.getRenderer();
		// set the color
		int baseColor = Color.rgb(3, 100, 205);
		SolidColor solidColor = new SolidColor(baseColor);
		renderer.setSeriesPaintType(0, solidColor);
		// rotate labels 30 degrees
		CategoryAxis categoryAxis = plot.getDomainAxis();
		categoryAxis.setCategoryLabelPositions(CategoryLabelPositions
				.createUpRotationLabelPositions(Math.PI / 6.0));
		return chart;
	}

	private static AFreeChart createPieChart(PieDataset dataSet, Chart chartConf, Activity activity) {
		String title = LanguageUtils.translate(activity, chartConf.getLabelResourceKey());
		// Pie charts take only the translated title; the axis label keys are not read here.
		AFreeChart chart = ChartFactory.createPieChart(title, dataSet, true, true, false);
		// set background color
		chart.setBackgroundPaintType(new SolidColor(0xffcccccc));
		return chart;
	}

	/**
	 * Every exception raised inside the try, including the unsupported-type one thrown below and
	 * any parse failure from getYValues, reaches the caller wrapped in a ChartGenerationException
	 * that carries the chart name.
	 */
	@Override
	public View generate(String chartName, Activity activity) throws ChartNotFoundException,
			ChartTypeNotSupportedException, ChartGenerationException {
		Logger.debug(this, "generate()");
		try {
			AFreeChartView chartView = new AFreeChartView(activity);
			Chart chartConf = getChart(chartName);
			String type = chartConf.getType();
			AFreeChart chart;
			// Exact string comparison decides the builder; bars, lines and areas share
			// createBaseChartDataSet, while pie uses createPieChartDataSet.
			if (type.equals(TYPE_BARS)) {
				// create the dataset
				CategoryDataset dataset = createBaseChartDataSet(chartConf, activity);
				chart = createBarsChart(dataset, chartConf, activity);
			} else if (type.equals(TYPE_PIE)) {
				// create the dataset
				PieDataset dataset = createPieChartDataSet(chartConf, activity);
				chart = createPieChart(dataset, chartConf, activity);
			} else if (type.equals(TYPE_LINES)) {
				CategoryDataset dataset = createBaseChartDataSet(chartConf, activity);
				chart = createLinesChart(dataset, chartConf, activity);
			} else if (type.equals(TYPE_AREAS)) {
				CategoryDataset dataset = createBaseChartDataSet(chartConf, activity);
				chart = createAreasChart(dataset, chartConf, activity);
			} else {
				throw new ChartTypeNotSupportedException(type);
			}
			chartView.setChart(chart);
			return chartView;
		} catch (Exception e) {
			throw new ChartGenerationException(chartName, e);
		}
	}

	/**
	 * Builds one data row keyed by the translated chart title, with one column per x entry; the y
	 * list must have at least as many entries as xValues or get(i) throws.
	 */
	private CategoryDataset createBaseChartDataSet(Chart chartConf, Activity activity) {
		ChartValues values = this.retrieveValues(chartConf);
		String yDesc = LanguageUtils.translate(activity, chartConf.getLabelResourceKey());
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		for (int i = 0; i < values.xValues.size(); i++) {
			List<String> xLabels = getXLabels(values, activity);
			List<Double> yValues = getYValues(values);
			// DefaultCategoryDataset replaces the value when the same row and column keys repeat,
			// so two x entries that translate to the same label leave only the later y value.
			dataset.addValue(yValues.get(i), yDesc, xLabels.get(i));
		}
		return dataset;
	}

	/**
	 * Pairs each translated x label with its parsed y value as a pie slice, indexed by position in
	 * xValues.
	 */
	private PieDataset createPieChartDataSet(Chart chartConf, Activity activity) {
		ChartValues values = this.retrieveValues(chartConf);
		DefaultPieDataset dataset = new DefaultPieDataset();
		for (int i = 0; i < values.xValues.size(); i++) {
			List<String> xLabels = getXLabels(values, activity);
			List<Double> yValues = getYValues(values);
			// setValue on an existing key overwrites that slice, so duplicate translated labels
			// collapse into one slice holding the last value.
			dataset.setValue(xLabels.get(i), yValues.get(i));
		}
		return dataset;
	}

	private List<String> getXLabels(ChartValues values, Activity activity) {
		// When no label keys were retrieved, the raw x values themselves are used as translation
		// keys, so both lists must stay aligned with xValues by index.
		List<String> xLabelRK = values.xLabelRK.size() > 0 ? values.xLabelRK : values.xValues;
		List<String> xLabelsTR = new ArrayList<String>();
		for(String key : xLabelRK) {
			xLabelsTR.add(LanguageUtils.translate(activity, key));
		}
		return xLabelsTR;
	}

	private List<Double> getYValues(ChartValues values) {
		List<Double> yValues = new ArrayList<Double>();
		for (String yValue : values.yValues) {
			// Each value goes through StringUtils.replaceIfNull with "0" before parsing; a
			// non-numeric string makes parseDouble throw NumberFormatException, which generate
			// wraps.
			Double yDoubleValue = Double.parseDouble(StringUtils.replaceIfNull(yValue, "0"));
			yValues.add(yDoubleValue);
		}
		return yValues;
	}
}
