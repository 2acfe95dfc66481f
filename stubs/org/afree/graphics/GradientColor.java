// Stand-in for AFreeChart's GradientColor (org.afree), which no Maven registry serves: keeps the
// two colours it is given.
package org.afree.graphics;

/**
 * A gradient between two ARGB colours.
 */
public class GradientColor implements PaintType {

	private final int startColor;
	private final int endColor;

	public GradientColor(int startColor, int endColor) {
		this.startColor = startColor;
		this.endColor = endColor;
	}

	public int getStartColor() {
		return startColor;
	}

	public int getEndColor() {
		return endColor;
	}
}
