/*
 * Drives the reporting screen reached by choosing the first brand, Red Ridge. It checks the
 * figures shown in dollars, and that a tap on the dollar stores a report and starts a countdown
 * set by the model's wait between reports. It also checks that undoReport removes the last report
 * and resets the counters, and that breaking the piggy bank after a confirmation starts a new
 * session that lasts across a restart.
 */
package com.melribex.ras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.melribex.ras.controller.RASController;
import com.melribex.ras.view.activities.ReportingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ReportingTest extends AppTestCase {

    @Test
    public void showsTheStatusInTheSystemCurrency() {
        ReportingActivity reporting = reporting();
        assertEquals("I smoke Red Ridge", reporting.getActionBar().getSubtitle());
        assertEquals("0", text(reporting, R.id.cigarettes_resisted));
        assertEquals("0", text(reporting, R.id.cigarettes_resisted_today));
        assertEquals("8.0$", text(reporting, R.id.pack_cost));
        assertEquals("0.0$", text(reporting, R.id.savings));
        assertEquals("20", text(reporting, R.id.cigs_in_pack));
        // Cost per cigarette is the pack cost over the pack size: 8.0 / 20 = 0.4.
        assertEquals("0.4$", text(reporting, R.id.cig_cost));
    }

    @Test
    public void resistStoresAReportAndCountsDownUntilTheResistButtonIsBack() throws Exception {
        ReportingActivity reporting = reporting();
        // A three-second wait keeps the countdown short enough for await to see it end.
        model().setWaitBetweenReports(3000L);
        click(reporting, R.id.dollar_button);
        assertEquals(1, count("select count(*) from Reports where Savings = 0.4"));
        assertEquals("1", text(reporting, R.id.cigarettes_resisted));
        assertEquals("1", text(reporting, R.id.cigarettes_resisted_today));
        assertEquals("0.4$", text(reporting, R.id.savings));
        // At 3000 ms the countdown shows minutes and seconds, starting at 0:0.
        assertTrue(text(reporting, R.id.reporting_instruction).startsWith("Well done! Next report in 0:0"));
        await(() -> text(reporting, R.id.reporting_instruction).equals("Tap the dollar when you resist a cigarette"));
        assertEquals("Tap the dollar when you resist a cigarette", text(reporting, R.id.reporting_instruction));
    }

    @Test
    public void cantResistTakesTheLastReportBackOnce() throws Exception {
        ReportingActivity reporting = reporting();
        // The first tap is made with no wait and the second under a ten-minute wait (600000 ms);
        // both store a report, as the count of 2 shows.
        model().setWaitBetweenReports(0L);
        click(reporting, R.id.dollar_button);
        model().setWaitBetweenReports(600000L);
        click(reporting, R.id.dollar_button);
        assertEquals("2", text(reporting, R.id.cigarettes_resisted));
        // This third tap falls inside the ten-minute wait and stores no report, so after
        // undoReport one of the two remains.
        click(reporting, R.id.dollar_button);
        ((RASController) Application.C).undoReport();
        assertEquals(1, count("select count(*) from Reports"));
        assertEquals("1", text(reporting, R.id.cigarettes_resisted));
        assertEquals("0.4$", text(reporting, R.id.savings));
        assertEquals("Tap the dollar when you resist a cigarette", text(reporting, R.id.reporting_instruction));
    }

    @Test
    public void breakingThePiggyBankStartsASessionThatSurvivesARestart() {
        ReportingActivity reporting = reporting();
        click(reporting, R.id.dollar_button);
        click(reporting, R.id.piggy_bank);
        assertEquals("Break the piggy bank and start a new session?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Integer.valueOf(1), model().getCigarettesResisted());
        click(reporting, R.id.piggy_bank);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Integer.valueOf(0), model().getCigarettesResisted());
        assertEquals(0f, model().getSessionSavings(), 0f);
        restart();
        // Session 1 is the seeded one, so the new session from breaking the bank is 2, read back
        // from the database after the restart.
        assertEquals(Integer.valueOf(2), model().getCurrentSession().getId());
        assertEquals(Integer.valueOf(0), model().getCigarettesResisted());
    }
}
