// Stand-in for AFreeChart's CategoryLabelPositions (org.afree), which no Maven registry serves: a
// plain token for how category labels are laid out.
package org.afree.chart.axis;

/**
 * How category labels are rotated.
 */
public class CategoryLabelPositions {

	private CategoryLabelPositions() {
	}

	/** Labels rotated upwards by the given angle in radians; the stand-in does not draw them. */
	public static CategoryLabelPositions createUpRotationLabelPositions(double angle) {
		return new CategoryLabelPositions();
	}
}
