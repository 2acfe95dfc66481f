// Stand-in for AFreeChart's tick-unit collection (org.afree), which no Maven registry serves: a
// plain token for the tick spacing a number axis may use.
package org.afree.chart.axis;

/**
 * The tick sizes a number axis may choose from.
 */
public class TickUnits {

	TickUnits() {
	}
}
