/*
 * Checks where the welcome splash leads under different settings. On a fresh install it runs out
 * into brand selection and its help screen. With a brand chosen it opens reporting: early on a tap
 * release, or at once when the splash is off. Leaving with back before it runs out opens nothing.
 * Settings go through Application.SM before the activity starts, and nextStarted() reads started
 * activities until null.
 */
package com.melribex.ras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.melribex.ras.view.activities.BrandSelectionActivity;
import com.melribex.ras.view.activities.BrandSelectionHelpActivity;
import com.melribex.ras.view.activities.ReportingActivity;
import com.melribex.ras.view.activities.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WelcomeTest extends AppTestCase {

    private static void brandChosen() {
        chooseBrand(0);
        // Clears whatever choosing a brand started, so each test sees only the splash's own
        // starts.
        app().clearNextStartedActivities();
    }

    @Test
    public void onAFreshInstallTheSplashRunsOutIntoBrandSelectionWithItsHelpOnTop() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        await(welcome::isFinishing);
        assertTrue(welcome.isFinishing());
        assertEquals(BrandSelectionHelpActivity.class.getName(), nextStarted());
        assertEquals(BrandSelectionActivity.class.getName(), nextStarted());
        assertNull(nextStarted());
    }

    @Test
    public void withABrandChosenTheSplashStillShowsAndOnlyATapReleaseEndsItAtOnce() {
        brandChosen();
        // A timeout of 600000 lies far beyond the test's run, so only the touch can end the splash
        // here.
        Application.SM.set("SPLASH_SCREEN_TIMEOUT", 600000);
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // A press alone must not end the splash; only the release that follows does.
        welcome.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse(welcome.isFinishing());
        welcome.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(welcome.isFinishing());
        assertEquals(ReportingActivity.class.getName(), nextStarted());
        assertNull(nextStarted());
    }

    @Test
    public void leavingTheSplashWithBackBeforeItRunsOutOpensNothing() throws Exception {
        brandChosen();
        // The 500 ms sleep passes the 200 timeout, so any start still pending would run at the
        // idle. None may appear after back and destroy.
        Application.SM.set("SPLASH_SCREEN_TIMEOUT", 200);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        welcome.get().onBackPressed();
        welcome.pause().stop().destroy();
        Thread.sleep(500);
        idle();
        assertNull(nextStarted());
    }

    @Test
    public void withTheSplashOffAfterTheFirstEntranceItOpensReportingWithoutWaiting() {
        brandChosen();
        Application.SM.set("SHOW_SPLASH_SCREEN", false);
        WelcomeActivity welcome = start(WelcomeActivity.class);
        assertTrue(welcome.isFinishing());
        assertEquals(ReportingActivity.class.getName(), nextStarted());
        assertNull(nextStarted());
    }
}
