package com.melribex.ras;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melribex.ras.model.RASModel;
import com.melribex.ras.view.activities.BrandSelectionActivity;
import com.melribex.ras.view.activities.ReportingActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: the app as its manifest starts it, with the helpers that drive it as a user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public abstract class AppTestCase {

    protected static RASModel model() {
        return (RASModel) Application.M;
    }

    protected static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** Starts the screen the app asked for last, with its intent. */
    protected static Activity startNext() throws Exception {
        Intent intent = app().getNextStartedActivity();
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The class name of the screen the app asked for last, or null. */
    protected static String nextStarted() {
        Intent intent = app().getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper along with the clock until the condition holds, while background work goes on. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void clickDialogButton(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the brand image at the index on the brand selection screen, which then closes. */
    protected static void chooseBrand(int index) {
        ActivityController<BrandSelectionActivity> brandSelection = Robolectric.buildActivity(BrandSelectionActivity.class).setup();
        ViewGroup table = brandSelection.get().findViewById(R.id.brand_selection_table);
        ((ViewGroup) table.getChildAt(index / 4)).getChildAt(index % 4).performClick();
        idle();
        brandSelection.pause().stop().destroy();
    }

    /** The reporting screen once the first brand is chosen, with the screens asked for till then drained. */
    protected static ReportingActivity reporting() {
        chooseBrand(0);
        ReportingActivity reporting = start(ReportingActivity.class);
        app().clearNextStartedActivities();
        return reporting;
    }

    protected static int count(String sql, String... args) {
        try (Cursor cursor = Application.SH.execSqlQuery(sql, args)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** A restart: the Application builds its services again over the same database. */
    protected static void restart() {
        RuntimeEnvironment.getApplication().onCreate();
    }
}
