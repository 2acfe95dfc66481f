// Stand-in for AFreeChart's CategoryPlot (org.afree), which no Maven registry serves: keeps its
// dataset, axes and renderer; plain drawing only.
package org.afree.chart.plot;

import org.afree.chart.axis.Axis;
import org.afree.chart.axis.CategoryAxis;
import org.afree.chart.renderer.category.CategoryItemRenderer;
import org.afree.data.category.CategoryDataset;

/**
 * A plot of category values with a category (domain) axis and a value (range) axis.
 */
public class CategoryPlot extends Plot {

	private final CategoryDataset dataset;
	private final CategoryAxis domainAxis;
	private final Axis rangeAxis;
	private final CategoryItemRenderer renderer;

	public CategoryPlot(CategoryDataset dataset, CategoryAxis domainAxis, Axis rangeAxis,
			CategoryItemRenderer renderer) {
		this.dataset = dataset;
		this.domainAxis = domainAxis;
		this.rangeAxis = rangeAxis;
		this.renderer = renderer;
	}

	public CategoryDataset getDataset() {
		return dataset;
	}

	public CategoryAxis getDomainAxis() {
		return domainAxis;
	}

	public Axis getRangeAxis() {
		return rangeAxis;
	}

	public CategoryItemRenderer getRenderer() {
		return renderer;
	}
}
