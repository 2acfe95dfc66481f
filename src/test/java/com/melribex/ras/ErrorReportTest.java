/*
 * Checks that Logger.error queues ErrorReportingActivity with the exception's message and stack
 * trace as extras, and that the started screen shows both.
 */
package com.melribex.ras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melribex.ras.logging.Logger;
import com.melribex.ras.view.activities.ErrorReportingActivity;

import org.junit.Test;

public class ErrorReportTest extends AppTestCase {

    @Test
    public void anErrorOpensTheReportWithItsMessageAndStackTrace() throws Exception {
        Exception boom = new Exception("boom");
        Logger.error(this, boom);
        // peek leaves the intent queued, so startNext can launch it below.
        Intent intent = app().peekNextStartedActivity();
        assertEquals(ErrorReportingActivity.class.getName(), intent.getComponent().getClassName());
        // The message starts with Throwable.toString: the class name, then the message.
        assertTrue(intent.getStringExtra(Logger.ERROR_MESSAGE).startsWith("java.lang.Exception: boom"));
        assertTrue(intent.getStringExtra(Logger.ERROR_STACK_TRACE).contains(boom.getStackTrace()[0].toString()));

        String shown = text(startNext(), R.id.error_stack_text_view);
        assertTrue(shown.startsWith("java.lang.Exception: boom"));
        for (StackTraceElement frame : boom.getStackTrace()) {
            assertTrue(shown.contains(frame.toString()));
        }
    }
}
