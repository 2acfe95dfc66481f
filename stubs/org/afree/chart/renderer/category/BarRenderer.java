// Stand-in for AFreeChart's BarRenderer (org.afree), which no Maven registry serves: keeps series
// colours; plain drawing only.
package org.afree.chart.renderer.category;

/**
 * Draws category values as bars.
 */
public class BarRenderer extends CategoryItemRenderer {

	/** Accepted and ignored: the stand-in draws no bars. */
	public void setDrawBarOutline(boolean draw) {
	}
}
