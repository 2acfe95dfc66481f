// Stand-in for AFreeChart's CategoryAxis (org.afree), which no Maven registry serves: keeps its
// label; label layout is a rendering setting and is not applied.
package org.afree.chart.axis;

/**
 * The axis listing a chart's categories.
 */
public class CategoryAxis extends Axis {

	public CategoryAxis(String label) {
		super(label);
	}

	/** Accepted and ignored: the stand-in draws no axis labels. */
	public void setCategoryLabelPositions(CategoryLabelPositions positions) {
	}
}
