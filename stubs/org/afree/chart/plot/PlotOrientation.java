// Stand-in for AFreeChart's PlotOrientation (org.afree), which no Maven registry serves: only the
// orientation the app uses.
package org.afree.chart.plot;

/**
 * Direction of a plot's value axis.
 */
public enum PlotOrientation {
	VERTICAL
}
