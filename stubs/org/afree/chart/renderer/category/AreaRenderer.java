// Stand-in for AFreeChart's AreaRenderer (org.afree), which no Maven registry serves: keeps series
// colours; plain drawing only.
package org.afree.chart.renderer.category;

/**
 * Draws category values as filled areas.
 */
public class AreaRenderer extends CategoryItemRenderer {
}
