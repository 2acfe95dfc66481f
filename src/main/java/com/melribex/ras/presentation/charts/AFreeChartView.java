package com.melribex.ras.presentation.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import org.afree.chart.AFreeChart;

/**
 * View that shows an AFreeChart by letting the chart draw itself over the whole view.
 */
public class AFreeChartView extends View {

	private AFreeChart chart;
	private final RectF area = new RectF();

	public AFreeChartView(Context context) {
		super(context);
	}

	/**
	 * Keeps the chart and redraws. A null chart leaves the view empty.
	 */
	public void setChart(AFreeChart chart) {
		this.chart = chart;
		invalidate();
	}

	public AFreeChart getChart() {
		return chart;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (chart != null) {
			area.set(0, 0, getWidth(), getHeight());
			chart.draw(canvas, area);
		}
	}
}
