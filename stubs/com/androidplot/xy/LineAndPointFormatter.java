// Stand-in for AndroidPlot's LineAndPointFormatter (com.androidplot, 0.5), which no Maven registry
// serves: keeps the colours it is given.
package com.androidplot.xy;

/**
 * Colours of a series' line, points and fill. A null colour means that part is not drawn.
 */
public class LineAndPointFormatter {

	private final Integer lineColor;
	private final Integer vertexColor;
	private final Integer fillColor;
	private final PointLabelFormatter pointLabelFormatter;

	public LineAndPointFormatter(Integer lineColor, Integer vertexColor, Integer fillColor,
			PointLabelFormatter pointLabelFormatter) {
		this.lineColor = lineColor;
		this.vertexColor = vertexColor;
		this.fillColor = fillColor;
		this.pointLabelFormatter = pointLabelFormatter;
	}

	public Integer getLineColor() {
		return lineColor;
	}

	public Integer getVertexColor() {
		return vertexColor;
	}

	public Integer getFillColor() {
		return fillColor;
	}

	public PointLabelFormatter getPointLabelFormatter() {
		return pointLabelFormatter;
	}
}
