// Stand-in for AFreeChart's Plot (org.afree), which no Maven registry serves: the common type of
// the plots a chart holds.
package org.afree.chart.plot;

/**
 * The part of a chart that shows its data.
 */
public abstract class Plot {
}
