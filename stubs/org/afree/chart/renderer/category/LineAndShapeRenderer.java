// Stand-in for AFreeChart's LineAndShapeRenderer (org.afree), which no Maven registry serves:
// keeps series colours; plain drawing only.
package org.afree.chart.renderer.category;

/**
 * Draws category values as lines with a shape at each point.
 */
public class LineAndShapeRenderer extends CategoryItemRenderer {

	/** Accepted and ignored: the stand-in draws no shapes. */
	public void setBaseShapesVisible(boolean visible) {
	}
}
