// Stand-in for AndroidPlot's SimpleXYSeries (com.androidplot, 0.5), which no Maven registry
// serves: keeps its title and values.
package com.androidplot.xy;

import com.androidplot.series.XYSeries;

import java.util.ArrayList;
import java.util.List;

/**
 * A series built from a list of numbers.
 */
public class SimpleXYSeries implements XYSeries {

	/**
	 * How the list of numbers is read.
	 */
	public enum ArrayFormat {
		/** Every number is a y value; its x value is its index. */
		Y_VALS_ONLY
	}

	private final List<Number> yValues;
	private final String title;

	public SimpleXYSeries(List<? extends Number> model, ArrayFormat format, String title) {
		this.yValues = new ArrayList<Number>(model);
		this.title = title;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public int size() {
		return yValues.size();
	}

	@Override
	public Number getX(int index) {
		return index;
	}

	@Override
	public Number getY(int index) {
		return yValues.get(index);
	}
}
