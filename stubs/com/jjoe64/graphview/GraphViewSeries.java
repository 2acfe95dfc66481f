// Stand-in for GraphView's GraphViewSeries (com.jjoe64.graphview, 3.x), which no Maven registry
// serves: keeps its data points.
package com.jjoe64.graphview;

/**
 * A series of data points.
 */
public class GraphViewSeries {

	private final GraphView.GraphViewData[] values;

	public GraphViewSeries(GraphView.GraphViewData[] values) {
		this.values = values.clone();
	}

	public GraphView.GraphViewData[] getValues() {
		return values.clone();
	}
}
