// Stand-in for GraphView's GraphView (com.jjoe64.graphview, 3.x), which no Maven registry serves:
// keeps what the app hands it; plain drawing only.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A graph view with a title, series, axis labels and y bounds. It draws only its title.
 */
public abstract class GraphView extends View {

	/**
	 * One data point.
	 */
	public static class GraphViewData {

		private final double x;
		private final double y;

		public GraphViewData(double x, double y) {
			this.x = x;
			this.y = y;
		}

		public double getX() {
			return x;
		}

		public double getY() {
			return y;
		}
	}

	private final String title;
	private final GraphViewStyle graphViewStyle = new GraphViewStyle();
	private final List<GraphViewSeries> series = new ArrayList<>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String[] horizontalLabels;
	private String[] verticalLabels;
	private double manualYAxisMax;
	private double manualYAxisMin;

	public GraphView(Context context, String title) {
		super(context);
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public GraphViewStyle getGraphViewStyle() {
		return graphViewStyle;
	}

	public void addSeries(GraphViewSeries newSeries) {
		series.add(newSeries);
		invalidate();
	}

	public List<GraphViewSeries> getSeries() {
		return Collections.unmodifiableList(series);
	}

	public void setHorizontalLabels(String[] labels) {
		this.horizontalLabels = labels;
		invalidate();
	}

	public String[] getHorizontalLabels() {
		return horizontalLabels;
	}

	public void setVerticalLabels(String[] labels) {
		this.verticalLabels = labels;
		invalidate();
	}

	public String[] getVerticalLabels() {
		return verticalLabels;
	}

	public void setManualYAxisBounds(double max, double min) {
		this.manualYAxisMax = max;
		this.manualYAxisMin = min;
		invalidate();
	}

	public double getManualYAxisMax() {
		return manualYAxisMax;
	}

	public double getManualYAxisMin() {
		return manualYAxisMin;
	}

	/**
	 * Only the title is drawn, centred near the top in white; the series, axis labels, y bounds
	 * and style colours are stored but never painted, unlike GraphView, which draws the graph from
	 * them.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (title != null) {
			paint.setColor(Color.WHITE);
			paint.setTextSize(24f);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(title, getWidth() / 2f, 32f, paint);
		}
	}
}
