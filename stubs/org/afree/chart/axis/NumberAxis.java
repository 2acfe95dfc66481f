// Stand-in for AFreeChart's NumberAxis (org.afree), which no Maven registry serves: keeps its
// label; tick spacing is a rendering setting and is not applied.
package org.afree.chart.axis;

/**
 * The axis of a chart's numeric values.
 */
public class NumberAxis extends Axis {

	public NumberAxis(String label) {
		super(label);
	}

	/** Tick units that fall on whole numbers only. */
	public static TickUnits createIntegerTickUnits() {
		return new TickUnits();
	}

	/** Accepted and ignored: the stand-in draws no ticks. */
	public void setStandardTickUnits(TickUnits units) {
	}
}
