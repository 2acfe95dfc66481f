/*
 * Checks the home-screen widget through Robolectric's widget manager. Broadcasts sent straight to
 * SimpleReportingWidget act as taps. The Reports table and the model show what was stored. Whether
 * the widget's view holds the dollar or the sad smiley button shows which layout is up.
 */
package com.melribex.ras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.melribex.ras.services.view.RASWidgetService;
import com.melribex.ras.view.activities.ReportingActivity;
import com.melribex.ras.view.activities.WelcomeActivity;
import com.melribex.ras.view.widgets.SimpleReportingWidget;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.List;

public class WidgetTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
    /**
     * Set up per test instance, so each test creates its own widget from the resist layout.
     */
    private final int widget = widgets.createWidget(SimpleReportingWidget.class, R.layout.resist_widget_layout);

    /** Delivers the action to the widget's receiver, as a tap on the widget does. */
    private void send(String action) {
        // setClass makes the broadcast explicit to the widget's receiver, and idle lets its
        // handling finish before any check.
        context.sendBroadcast(new Intent(action).setClass(context, SimpleReportingWidget.class));
        idle();
    }

    /** Whether the widget shows the layout holding the button. */
    private boolean shows(int button) {
        // findViewById gives null when the current layout lacks that button.
        return widgets.getViewFor(widget).findViewById(button) != null;
    }

    @Test
    public void resistStoresAReportAndCantResistTakesItBack() {
        chooseBrand(0);
        send(RASWidgetService.RESIST_ACTION);
        // Brand 0 saves 0.4 a cigarette, so one resist stores a single row with Savings 0.4.
        assertEquals(1, count("select count(*) from Reports where Savings = 0.4"));
        assertEquals(Integer.valueOf(1), model().getCigarettesResisted());
        assertEquals(0.4f, model().getSessionSavings(), 0.001f);
        assertTrue(shows(R.id.widget_sad_smiley_button));
        // Cant-resist deletes the row just stored, resets the count to 0 and brings the dollar
        // button back.
        send(RASWidgetService.CANT_RESIST_ACTION);
        assertEquals(0, count("select count(*) from Reports"));
        assertEquals(Integer.valueOf(0), model().getCigarettesResisted());
        assertTrue(shows(R.id.widget_dollar_button));
    }

    @Test
    public void anUpdateShowsTheLayoutByTheLastReport() {
        chooseBrand(0);
        // A long wait keeps the last report recent, so the widget shows the sad smiley. Dropping
        // the wait to zero and then sending an update switches it back to the dollar button.
        model().setWaitBetweenReports(600000L);
        ReportingActivity reporting = start(ReportingActivity.class);
        click(reporting, R.id.dollar_button);
        assertTrue(shows(R.id.widget_sad_smiley_button));
        model().setWaitBetweenReports(0L);
        send(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        assertTrue(shows(R.id.widget_dollar_button));
    }

    @Test
    public void withNoBrandChosenResistStoresNothingAndOpensTheWelcomeScreen() {
        send(RASWidgetService.RESIST_ACTION);
        assertEquals(0, count("select count(*) from Reports"));
        List<String> opened = new ArrayList<>();
        // Drains every started activity, so the check proves the welcome screen is the only one
        // opened.
        for (Intent intent; (intent = app().getNextStartedActivity()) != null;) {
            opened.add(intent.getComponent().getClassName());
        }
        assertEquals(List.of(WelcomeActivity.class.getName()), opened);
        assertTrue(shows(R.id.widget_dollar_button));
    }
}
