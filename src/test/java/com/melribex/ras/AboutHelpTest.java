/*
 * Robolectric tests of the about and help screens and the options menus. They start screens
 * through AppTestCase, compare the texts shown with the string resources, and check which activity
 * each menu click starts by reading the application's record of started intents.
 */
package com.melribex.ras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melribex.ras.view.activities.AboutActivity;
import com.melribex.ras.view.activities.BrandSelectionActivity;
import com.melribex.ras.view.activities.BrandSelectionHelpActivity;
import com.melribex.ras.view.activities.HelpActivity;
import com.melribex.ras.view.activities.ReportingActivity;
import com.melribex.ras.view.activities.SettingsActivity;
import com.melribex.ras.view.activities.StatsActivity;

import org.junit.Test;

public class AboutHelpTest extends AppTestCase {

    @Test
    public void aboutShowsItsTextWithTheVersion() {
        AboutActivity about = start(AboutActivity.class);
        // The expected text carries the version name, so it must change whenever the version or
        // the about text does.
        assertEquals("Cigarette savings, version 1.2.0.\nReport every cigarette you resist and watch your savings grow.", text(about, R.id.about_text));
        assertEquals("About", about.getActionBar().getSubtitle());
    }

    @Test
    public void helpScreensShowTheirTextAndCloseOnATapRelease() {
        assertShowsAndClosesOnTap(start(HelpActivity.class), R.string.help_text);
        assertShowsAndClosesOnTap(start(BrandSelectionHelpActivity.class), R.string.brand_selection_help_text);
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        ReportingActivity reporting = reporting();
        assertOpens(reporting, R.id.help, HelpActivity.class);
        assertOpens(reporting, R.id.about, AboutActivity.class);
        assertOpens(reporting, R.id.stats, StatsActivity.class);
        assertOpens(reporting, R.id.settings, SettingsActivity.class);
        assertOpens(reporting, R.id.select_different_brand, BrandSelectionActivity.class);
        // Brand selection has its own menu, whose help item opens the brand selection help rather
        // than the general one.
        BrandSelectionActivity selection = start(BrandSelectionActivity.class);
        assertOpens(selection, R.id.help, BrandSelectionHelpActivity.class);
        assertOpens(selection, R.id.about, AboutActivity.class);
    }

    /**
     * The help text is read as the first child of the content frame, so each help screen must set
     * a TextView as its content.
     */
    private static void assertShowsAndClosesOnTap(Activity help, int text) {
        TextView shown = (TextView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(help.getString(text), shown.getText().toString());
        // A press alone must not close the screen; only the release that follows finishes it.
        help.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse(help.isFinishing());
        help.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(help.isFinishing());
    }

    private static void assertOpens(Activity activity, int item, Class<? extends Activity> screen) {
        // clickMenuItem returns whether the screen handled the click, so an item missing from the
        // menu fails here.
        assertTrue(shadowOf(activity).clickMenuItem(item));
        // Each call takes one intent off the record, so every check reads the intent its own click
        // started.
        assertEquals(screen.getName(), app().getNextStartedActivity().getComponent().getClassName());
    }
}
