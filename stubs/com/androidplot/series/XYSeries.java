// Stand-in for AndroidPlot's XYSeries (com.androidplot, 0.5), which no Maven registry serves: read
// access to a titled series of x/y points.
package com.androidplot.series;

/**
 * A titled series of x/y points.
 */
public interface XYSeries {

	String getTitle();

	int size();

	Number getX(int index);

	Number getY(int index);
}
