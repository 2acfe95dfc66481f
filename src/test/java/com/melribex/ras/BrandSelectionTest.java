/*
 * Drives the brand selection screen: the brand table is laid out four cells to a row, each cell
 * shows its brand's drawable, and a tap stores the brand and queues the next screens. The first
 * choice queues HelpActivity before ReportingActivity and clears FIRST_ENTRANCE; a later choice,
 * made once that flag is cleared, queues only ReportingActivity.
 */
package com.melribex.ras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.melribex.ras.view.activities.BrandSelectionActivity;
import com.melribex.ras.view.activities.HelpActivity;
import com.melribex.ras.view.activities.ReportingActivity;

import org.junit.Test;

public class BrandSelectionTest extends AppTestCase {

    /**
     * Drawable names in table order; the cell at index i holds the brand whose id is i + 1, as the
     * tap below shows.
     */
    private static final String[] IMAGES = { "brand_red_ridge", "brand_blue_harbor", "brand_golden_field", "brand_silver_line", "brand_night_owl" };

    @Test
    public void showsEveryBrandFourToARowAndATapStoresItAndOpensReportingWithHelpOnFirstEntrance() {
        BrandSelectionActivity selection = start(BrandSelectionActivity.class);
        ViewGroup table = selection.findViewById(R.id.brand_selection_table);
        assertEquals(2, table.getChildCount());
        assertEquals(4, ((ViewGroup) table.getChildAt(0)).getChildCount());
        assertEquals(1, ((ViewGroup) table.getChildAt(1)).getChildCount());
        for (int i = 0; i < IMAGES.length; i++) {
            // Index i sits in row i / 4 and column i % 4, so with five brands the fifth, index 4,
            // is alone in row 1.
            ViewGroup cell = (ViewGroup) ((ViewGroup) table.getChildAt(i / 4)).getChildAt(i % 4);
            int image = selection.getResources().getIdentifier(IMAGES[i], "drawable", selection.getPackageName());
            assertEquals(IMAGES[i], image, shadowOf(cell.getBackground()).getCreatedFromResId());
        }

        ((ViewGroup) table.getChildAt(1)).getChildAt(0).performClick();
        idle();
        // Row 1, column 0 is index 4, the fifth brand, stored as id 5.
        assertEquals(Integer.valueOf(5), Application.SM.getInteger("SELECTED_BRAND"));
        assertFalse(Application.SM.getBoolean("FIRST_ENTRANCE"));
        assertEquals(HelpActivity.class.getName(), nextStarted());
        assertEquals(ReportingActivity.class.getName(), nextStarted());
        assertTrue(selection.isFinishing());

        // The services are rebuilt over the same database, so the current brand here comes from
        // what the tap stored.
        restart();
        assertEquals(Integer.valueOf(5), model().getCurrentBrand().getId());
        assertEquals("brand_night_owl", model().getCurrentBrand().getNameRK());
    }

    @Test
    public void aLaterChoiceOpensReportingWithoutHelp() {
        chooseBrand(0);
        app().clearNextStartedActivities();
        chooseBrand(1);
        assertEquals(Integer.valueOf(2), Application.SM.getInteger("SELECTED_BRAND"));
        assertEquals(ReportingActivity.class.getName(), nextStarted());
        assertNull(nextStarted());
    }
}
