// Stand-in for AndroidPlot's PointLabelFormatter (com.androidplot, 0.5), which no Maven registry
// serves: keeps its text colour.
package com.androidplot.xy;

/**
 * How point labels are written.
 */
public class PointLabelFormatter {

	private final int textColor;

	public PointLabelFormatter(int textColor) {
		this.textColor = textColor;
	}

	public int getTextColor() {
		return textColor;
	}
}
