// Stand-in for GraphView's GraphViewStyle (com.jjoe64.graphview, 3.x), which no Maven registry
// serves: keeps the colours it is given.
package com.jjoe64.graphview;

/**
 * Colours of a graph view's grid and labels.
 */
public class GraphViewStyle {

	private int gridColor;
	private int horizontalLabelsColor;
	private int verticalLabelsColor;

	public void setGridColor(int color) {
		this.gridColor = color;
	}

	public int getGridColor() {
		return gridColor;
	}

	public void setHorizontalLabelsColor(int color) {
		this.horizontalLabelsColor = color;
	}

	public int getHorizontalLabelsColor() {
		return horizontalLabelsColor;
	}

	public void setVerticalLabelsColor(int color) {
		this.verticalLabelsColor = color;
	}

	public int getVerticalLabelsColor() {
		return verticalLabelsColor;
	}
}
