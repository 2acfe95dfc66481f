/*
 * Runs the two chart generators. GraphViewGenerator turns a named chart query into a bar or a line
 * view over stored reports, rejects the pie type by wrapping ChartTypeNotSupportedException in
 * ChartGenerationException, and closes each cursor it opened; AndroidPlotGenerator is checked for
 * the title and the two series it produces.
 */
package com.melribex.ras;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.database.Cursor;

import com.androidplot.series.XYSeries;
import com.androidplot.xy.XYPlot;
import com.jjoe64.graphview.BarGraphView;
import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.LineGraphView;
import com.melribex.ras.exceptions.ChartGenerationException;
import com.melribex.ras.exceptions.ChartTypeNotSupportedException;
import com.melribex.ras.helpers.sql.SqlHelper;
import com.melribex.ras.initializers.RASDatabaseInitializer;
import com.melribex.ras.presentation.charts.generators.AndroidPlotGenerator;
import com.melribex.ras.presentation.charts.generators.GraphViewGenerator;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ChartGeneratorsTest extends AppTestCase {

    @Test
    public void graphViewDrawsBarsAndLinesFromTheChartQueryButNoPie() throws Exception {
        // Two Red Ridge at 0.40 and one Blue Harbor at 0.35, all this month.
        Activity activity = StatsTest.resist(2, 1);
        List<Cursor> cursors = new ArrayList<>();
        // This SqlHelper over a fresh RASDatabaseInitializer records every cursor the generator
        // opens through execSqlQuery(String), so the end of the test can check that all of them
        // were closed.
        GraphViewGenerator generator = new GraphViewGenerator(activity, new SqlHelper(activity, new RASDatabaseInitializer(Application.NQS)) {
            @Override
            public Cursor execSqlQuery(String sql) {
                cursors.add(super.execSqlQuery(sql));
                return cursors.get(cursors.size() - 1);
            }
        });
        // The reports were stored just now, so their only bar falls on the current month.
        int month = LocalDate.now().getMonthValue();

        BarGraphView bars = (BarGraphView) generator.generate("yearlyReportsByMonth", activity);
        assertEquals("Resisted this year", bars.getTitle());
        GraphViewData[] points = bars.getSeries().get(0).getValues();
        assertEquals(1, points.length);
        assertEquals(month, points[0].getX(), 0);
        // Y is the number of resisted cigarettes in that month: 2 + 1 = 3.
        assertEquals(3, points[0].getY(), 0);
        assertArrayEquals(new String[] { String.valueOf(month) }, bars.getHorizontalLabels());
        // Ten percent headroom above the highest bar, with eleven labels from the top down to 0.
        assertEquals(3.3, bars.getManualYAxisMax(), 1e-9);
        // The axis max is 3 * 1.1 = 3.3, and the labels step down by 0.33 from index 0 at the top
        // to 0.0 at index 10.
        assertEquals("3.3 0.0", bars.getVerticalLabels()[0] + " " + bars.getVerticalLabels()[10]);

        LineGraphView lines = (LineGraphView) generator.generate("yearlyReportSavingsByMonth", activity);
        assertTrue(lines.getDrawBackground());
        // Savings for the month: 2 * 0.40 + 0.35 = 1.15, compared within 1e-4 since the sum is
        // built from floats.
        assertEquals(1.15, lines.getSeries().get(0).getValues()[0].getY(), 1e-4);

        try {
            generator.generate("yearlyReportsPerBrand", activity);
            fail();
        } catch (ChartGenerationException expected) {
            assertTrue(expected.getCause() instanceof ChartTypeNotSupportedException);
        }
        // Only the bar and line charts ran a query, so the unsupported pie type fails before any
        // cursor is opened.
        assertEquals(2, cursors.size());
        assertTrue(cursors.stream().allMatch(Cursor::isClosed));
    }

    @Test
    public void androidPlotDrawsItsTwoSeries() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XYPlot plot = (XYPlot) new AndroidPlotGenerator(activity, Application.SH).generate("yearlyReportsByMonth", activity);
        assertEquals("yearlyReportsByMonth", plot.getTitle());
        assertEquals(2, plot.getSeries().size());
        XYSeries first = plot.getSeries().get(0);
        // The titles and one sample value are joined into a single string so that one assertion
        // shows all three on failure.
        assertEquals("Series1 8 Series2", first.getTitle() + " " + first.getY(1) + " " + plot.getSeries().get(1).getTitle());
    }
}
