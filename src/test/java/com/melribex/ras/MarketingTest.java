/*
 * Checks the rate request. Launching the reporting screen shows the request only on launch number
 * MarketingUtils.RATE_REQUEST_LAUNCH. Its positive button opens a VIEW intent on the app's store
 * page, and its negative button opens nothing.
 */
package com.melribex.ras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.melribex.ras.util.MarketingUtils;
import com.melribex.ras.view.activities.ReportingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MarketingTest extends AppTestCase {

    /** Launches the reporting screen and gives the dialog it opened, if any. */
    private static AlertDialog launch() {
        // Reset so that a dialog from an earlier launch is not returned as this launch's dialog.
        ShadowAlertDialog.reset();
        start(ReportingActivity.class);
        app().clearNextStartedActivities();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void asksToRateOnlyOnTheSetLaunchAndRateOpensTheStorePage() {
        // Stores a brand before the launches are counted.
        chooseBrand(0);
        for (int i = 1; i < MarketingUtils.RATE_REQUEST_LAUNCH; i++) {
            assertNull(launch());
        }
        AlertDialog request = launch();
        assertEquals("Enjoying the app? Please rate it.", shadowOf(request).getMessage());
        request.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.melribex.ras", store.getDataString());
        // One launch past the set one shows no dialog again.
        assertNull(launch());
    }

    @Test
    public void laterOpensNothing() {
        chooseBrand(0);
        AlertDialog request = null;
        for (int i = 1; i <= MarketingUtils.RATE_REQUEST_LAUNCH; i++) {
            request = launch();
        }
        // request holds the dialog from the last launch, the one that asked.
        request.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(app().getNextStartedActivity());
    }
}
