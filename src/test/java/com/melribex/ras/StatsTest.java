/*
 * Checks the stats screen against reports made on the reporting screen. resist() taps the dollar
 * button a set number of times for each brand in turn. The stats menu item then opens
 * StatsActivity, whose five chart containers are checked by title, and the data of the per-brand
 * pie and the daily bar charts is checked too.
 */
package com.melribex.ras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.melribex.ras.presentation.charts.AFreeChartView;
import com.melribex.ras.view.activities.ReportingActivity;
import com.melribex.ras.view.activities.StatsActivity;

import org.afree.chart.AFreeChart;
import org.afree.chart.plot.CategoryPlot;
import org.afree.chart.plot.PiePlot;
import org.afree.data.category.CategoryDataset;
import org.afree.data.general.PieDataset;
import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;

public class StatsTest extends AppTestCase {

    /** Resists the times given with each brand in turn, on the reporting screen as a user does. */
    static ReportingActivity resist(int... timesPerBrand) {
        // Stays null, and is returned as null, when no counts are given.
        ReportingActivity reporting = null;
        for (int brand = 0; brand < timesPerBrand.length; brand++) {
            chooseBrand(brand);
            reporting = start(ReportingActivity.class);
            // Set to zero after each start so that every tap adds a report instead of falling
            // within the wait of the one before.
            model().setWaitBetweenReports(0L);
            for (int i = 0; i < timesPerBrand[brand]; i++) {
                click(reporting, R.id.dollar_button);
            }
        }
        // Activities started while reporting are cleared, so the test sees only what the stats
        // item opens.
        app().clearNextStartedActivities();
        return reporting;
    }

    private static AFreeChart chart(Activity stats, int container) {
        // Each graph container holds its chart view as its first child.
        return ((AFreeChartView) ((ViewGroup) stats.findViewById(container)).getChildAt(0)).getChart();
    }

    @Test
    public void statsMenuItemOpensTheFiveChartsOfTheStoredReports() throws Exception {
        ReportingActivity reporting = resist(2, 1);
        reporting.onOptionsItemSelected(shadowOf(reporting).getOptionsMenu().findItem(R.id.stats));
        Activity stats = startNext();
        assertEquals(StatsActivity.class, stats.getClass());
        assertNull(app().getNextStartedActivity());

        int[] graphs = { R.id.graph1, R.id.graph2, R.id.graph3, R.id.graph4, R.id.graph5 };
        String[] titles = { "Savings this month", "Savings this year", "Resisted per brand this year", "Resisted this month", "Resisted this year" };
        for (int i = 0; i < graphs.length; i++) {
            assertEquals(titles[i], chart(stats, graphs[i]).getTitle());
        }

        PieDataset perBrand = ((PiePlot) chart(stats, R.id.graph3).getPlot()).getDataset();
        // Brands appear in the order they were reported: brand 0 with two reports, then brand 1
        // with one.
        assertEquals(Arrays.asList("Red Ridge", "Blue Harbor"), perBrand.getKeys());
        assertEquals(2.0, perBrand.getValue("Red Ridge").doubleValue(), 0);
        assertEquals(1.0, perBrand.getValue("Blue Harbor").doubleValue(), 0);

        // Two Red Ridge at 0.40 and one Blue Harbor at 0.35, on today's bar of 31.
        CategoryDataset byDay = ((CategoryPlot) chart(stats, R.id.graph1).getPlot()).getDataset();
        assertEquals(31, byDay.getColumnKeys().size());
        String today = String.valueOf(LocalDate.now().getDayOfMonth());
        // 2 × 0.40 + 0.35 = 1.15, with a small tolerance for the floating-point sum.
        assertEquals(1.15, byDay.getValue("Savings this month", today).doubleValue(), 1e-4);
        CategoryDataset resistedByDay = ((CategoryPlot) chart(stats, R.id.graph4).getPlot()).getDataset();
        assertEquals(3.0, resistedByDay.getValue("Resisted this month", today).doubleValue(), 0);
    }
}
