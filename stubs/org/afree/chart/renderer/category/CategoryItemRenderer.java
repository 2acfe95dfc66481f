// Stand-in for AFreeChart's category renderers' common type (org.afree), which no Maven registry
// serves: keeps the colour set for each series.
package org.afree.chart.renderer.category;

import java.util.HashMap;
import java.util.Map;

import org.afree.graphics.PaintType;

/**
 * Draws the items of a category plot, one colour per series.
 */
public abstract class CategoryItemRenderer {

	private final Map<Integer, PaintType> seriesPaintTypes = new HashMap<>();

	public void setSeriesPaintType(int series, PaintType paintType) {
		seriesPaintTypes.put(series, paintType);
	}

	/** The colour set for the series, or null if none was set. */
	public PaintType getSeriesPaintType(int series) {
		return seriesPaintTypes.get(series);
	}
}
