// Stand-in for AFreeChart's Axis (org.afree), which no Maven registry serves: keeps the axis
// label.
package org.afree.chart.axis;

/**
 * A chart axis with its label.
 */
public abstract class Axis {

	private final String label;

	protected Axis(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
