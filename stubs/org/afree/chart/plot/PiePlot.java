// Stand-in for AFreeChart's PiePlot (org.afree), which no Maven registry serves: keeps its
// dataset; plain drawing only.
package org.afree.chart.plot;

import org.afree.data.general.PieDataset;

/**
 * A plot of pie slices.
 */
public class PiePlot extends Plot {

	private final PieDataset dataset;

	public PiePlot(PieDataset dataset) {
		this.dataset = dataset;
	}

	public PieDataset getDataset() {
		return dataset;
	}
}
