/*
 * Builds a GraphView bar or line chart from a named chart definition. generate looks the
 * definition up, creates the view for its type, and runs its query through the parent's
 * retrieveValues. It then parses the x and y strings into one series, sets the y-axis top to the
 * largest y plus 10 percent, and builds axis labels. Finally it adds the series and fixes the y
 * range from 0 to that top. Every failure, including lookup and type errors, reaches the caller as
 * ChartGenerationException carrying the chart name.
 */
package com.melribex.ras.presentation.charts.generators;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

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
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class GraphViewGenerator extends ChartGenerator {

	public GraphViewGenerator(Context context, SqlHelper sqlHelper) throws IOException, XmlPullParserException {
		super(context, sqlHelper);
	}

	@Override
	public View generate(String chartName, Activity activity) throws ChartNotFoundException , ChartTypeNotSupportedException, ChartGenerationException {
		
		Logger.debug(this, "generate()");
		try{
			GraphView graphView;
			
			Chart chart = getChart(chartName);
			graphView = getGraphView(activity, chart);
			ChartValues chartValues = retrieveValues(chart);
			List<GraphViewSeries> viewSeries = getGraphViewSeries(chartValues); 
			
			Double maxYValue = getMaxValue(chartValues.yValues);
			// Headroom of 10 percent: a maximum of 50 gives a top of 55 and y labels 0, 5.5, ...,
			// 55. A maximum of 0 (no rows, or no positive y) gives a top of 0, so every computed
			// label is 0.
			double yAxisTopValue = maxYValue + maxYValue*0.1;
	
			
			// Labels are set before the series are added, and the manual bounds below use the same
			// top value as the labels.
			generateAxisesLabels(graphView, chartValues, yAxisTopValue, activity);
			
			for(GraphViewSeries viewSerie : viewSeries){
				graphView.addSeries(viewSerie);
			}
			// Arguments are the maximum then the minimum, matching the 0 to top range of the
			// computed labels.
			graphView.setManualYAxisBounds(yAxisTopValue, 0);
			return graphView;
		}catch(Exception e){
			throw new ChartGenerationException(chartName, e);
		}
	}

	/**
	 * Only bars and lines are accepted; any other type, pie included, raises
	 * ChartTypeNotSupportedException.
	 */
	private GraphView getGraphView(Activity activity, Chart chart) throws ChartTypeNotSupportedException {
		GraphView graphView;
		String label = super.getTitle(activity, chart);
		
		String chartType = chart.getType();
		if(chartType.equals(TYPE_BARS)){
			graphView = new BarGraphView(activity, label);
		}else if(chartType.equals(TYPE_LINES)){
			graphView = new LineGraphView(activity, label);
			boolean fillBackground = chart.getFillBackground();
			((LineGraphView)graphView).setDrawBackground(fillBackground);
		}else{
			throw new ChartTypeNotSupportedException(chartType);
		}
		graphView.getGraphViewStyle().setGridColor(Color.DKGRAY);
        graphView.getGraphViewStyle().setHorizontalLabelsColor(Color.LTGRAY);
        graphView.getGraphViewStyle().setVerticalLabelsColor(Color.LTGRAY);
		return graphView;
	}
	
	/**
	 * Pairs x and y strings by row into a single series; null becomes 0 and non-numeric text
	 * throws NumberFormatException, which generate wraps.
	 */
	private List<GraphViewSeries> getGraphViewSeries(ChartValues chartValues) {
		List<GraphViewSeries> graphViewSeries = new ArrayList<GraphViewSeries>();
	
		GraphView.GraphViewData[] graphViewDataList = new GraphView.GraphViewData[chartValues.xValues.size()];
		for (int i = 0; i < graphViewDataList.length; i++) {
			String xValueString = chartValues.xValues.get(i);
			String yValueString = chartValues.yValues.get(i);
			Double xValue = Double.parseDouble(StringUtils.replaceIfNull(xValueString,"0"));
			Double yValue = Double.parseDouble(StringUtils.replaceIfNull(yValueString,"0"));
			graphViewDataList[i] = new GraphView.GraphViewData(xValue, yValue);
		}
		graphViewSeries.add(new GraphViewSeries(graphViewDataList));
		return graphViewSeries;
	}
	
	/**
	 * X labels come from translated x label keys, or from the raw x values when the chart names no
	 * key column. Y labels come from translated y label keys, or else are eleven evenly spaced
	 * numbers.
	 */
	private void generateAxisesLabels(GraphView graphView, ChartValues chartValues, Double yAxisTopValue, Activity activity){
		List<String> labelRKeys = chartValues.xLabelRK;
		if(labelRKeys.size()==0){
			labelRKeys = chartValues.xValues;
		}
		String[] xLabels = new String[labelRKeys.size()];
		for (int i = 0; i < labelRKeys.size(); i++) {
			xLabels[i] = LanguageUtils.translate(activity, labelRKeys.get(i));
		}
		
		labelRKeys = chartValues.yLabelRK;
		String[] yLabels;
		if(labelRKeys.size()>0){
			 yLabels = new String[chartValues.yValues.size()];
			for (int i = 0; i < labelRKeys.size(); i++) {
				yLabels[i] = LanguageUtils.translate(activity, labelRKeys.get(i));
			}
		}else{
			yLabels = new String[11];
			double step = yAxisTopValue/10;
			double label = 0;
			// Filling backwards places the top value at index 0 and 0 at index 10, so the array
			// runs from the top down to zero.
			for(int i = 10; i>=0; i--){
				yLabels[i] = String.valueOf( MathUtils.round(label , 1) );
				label += step;
			}
		}
		graphView.setHorizontalLabels(xLabels);
		graphView.setVerticalLabels(yLabels);
	}
}
