// Stand-in for AFreeChart's AFreeChart (org.afree), which no Maven registry serves: keeps what
// the app hands it; plain drawing only.
package org.afree.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.afree.chart.plot.Plot;
import org.afree.graphics.GradientColor;
import org.afree.graphics.PaintType;
import org.afree.graphics.SolidColor;

/**
 * A chart: a title, a plot and a background colour. Drawing fills the background and writes the
 * title; the plot itself is not rendered.
 */
public class AFreeChart {

	private final String title;
	private final Plot plot;
	private PaintType backgroundPaintType;
	private Paint paint;

	public AFreeChart(String title, Plot plot) {
		this.title = title;
		this.plot = plot;
	}

	public String getTitle() {
		return title;
	}

	public Plot getPlot() {
		return plot;
	}

	public void setBackgroundPaintType(PaintType paintType) {
		this.backgroundPaintType = paintType;
	}

	public PaintType getBackgroundPaintType() {
		return backgroundPaintType;
	}

	/**
	 * Fills the area with the background colour (a gradient's start colour) and writes the title
	 * at its top.
	 */
	public void draw(Canvas canvas, RectF area) {
		if (paint == null) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		}
		if (backgroundPaintType instanceof SolidColor) {
			paint.setColor(((SolidColor) backgroundPaintType).getColor());
			canvas.drawRect(area, paint);
		} else if (backgroundPaintType instanceof GradientColor) {
			paint.setColor(((GradientColor) backgroundPaintType).getStartColor());
			canvas.drawRect(area, paint);
		}
		if (title != null) {
			paint.setColor(Color.BLACK);
			paint.setTextSize(24f);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(title, area.centerX(), area.top + 32f, paint);
		}
	}
}
