// Stand-in for AFreeChart's SolidColor (org.afree), which no Maven registry serves: keeps the
// colour it is given.
package org.afree.graphics;

/**
 * A single ARGB colour.
 */
public class SolidColor implements PaintType {

	private final int color;

	public SolidColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}
}
