// Stand-in for AFreeChart's ChartFactory (org.afree), which no Maven registry serves: builds
// stand-in charts that keep what the app hands them.
package org.afree.chart;

import org.afree.chart.axis.CategoryAxis;
import org.afree.chart.axis.NumberAxis;
import org.afree.chart.plot.CategoryPlot;
import org.afree.chart.plot.PiePlot;
import org.afree.chart.plot.PlotOrientation;
import org.afree.chart.renderer.category.AreaRenderer;
import org.afree.chart.renderer.category.BarRenderer;
import org.afree.chart.renderer.category.CategoryItemRenderer;
import org.afree.chart.renderer.category.LineAndShapeRenderer;
import org.afree.data.category.CategoryDataset;
import org.afree.data.general.PieDataset;

/**
 * Builds charts of the common kinds. The orientation and the legend, tooltip and URL flags are
 * accepted and ignored.
 */
public class ChartFactory {

	private ChartFactory() {
	}

	public static AFreeChart createBarChart(String title, String categoryAxisLabel,
			String valueAxisLabel, CategoryDataset dataset, PlotOrientation orientation,
			boolean legend, boolean tooltips, boolean urls) {
		return createCategoryChart(title, categoryAxisLabel, valueAxisLabel, dataset,
				new BarRenderer());
	}

	public static AFreeChart createLineChart(String title, String categoryAxisLabel,
			String valueAxisLabel, CategoryDataset dataset, PlotOrientation orientation,
			boolean legend, boolean tooltips, boolean urls) {
		return createCategoryChart(title, categoryAxisLabel, valueAxisLabel, dataset,
				new LineAndShapeRenderer());
	}

	public static AFreeChart createAreaChart(String title, String categoryAxisLabel,
			String valueAxisLabel, CategoryDataset dataset, PlotOrientation orientation,
			boolean legend, boolean tooltips, boolean urls) {
		return createCategoryChart(title, categoryAxisLabel, valueAxisLabel, dataset,
				new AreaRenderer());
	}

	public static AFreeChart createPieChart(String title, PieDataset dataset, boolean legend,
			boolean tooltips, boolean urls) {
		return new AFreeChart(title, new PiePlot(dataset));
	}

	private static AFreeChart createCategoryChart(String title, String categoryAxisLabel,
			String valueAxisLabel, CategoryDataset dataset, CategoryItemRenderer renderer) {
		// The plot only holds its dataset, its axes and their labels, and the renderer, and
		// nothing draws it, whereas AFreeChart lays out and renders the plot from these parts.
		CategoryPlot plot = new CategoryPlot(dataset, new CategoryAxis(categoryAxisLabel),
				new NumberAxis(valueAxisLabel), renderer);
		return new AFreeChart(title, plot);
	}
}
