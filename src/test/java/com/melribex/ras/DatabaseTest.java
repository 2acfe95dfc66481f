package com.melribex.ras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melribex.ras.helpers.sql.SqlHelper;
import com.melribex.ras.initializers.RASDatabaseInitializer;
import com.melribex.ras.settings.SettingsManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseTest extends AppTestCase {

    @Test
    public void anOlderDatabaseGetsTheSettingsOfVersion120() {
        SQLiteDatabase db = Application.SH.getWritableDatabase();
        db.execSQL("delete from Settings where Name in ('SHOW_SPLASH_SCREEN', 'MUTE_SOUNDS')");
        db.setVersion(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.db_version120) - 1);
        Application.SH.close();
        SettingsManager settings = new SettingsManager(new SqlHelper(RuntimeEnvironment.getApplication(),
                new RASDatabaseInitializer(Application.NQS)));
        assertTrue(settings.getBoolean("SHOW_SPLASH_SCREEN"));
        assertEquals(false, settings.getBoolean("MUTE_SOUNDS"));
        assertNull(app().getNextStartedActivity());
    }

    @Test
    public void queryParametersBecomeSqlLiterals() {
        try (Cursor cursor = Application.QS.executeQuery("select ?, ?, ?, '100%', ?", "it's", 5, null,
                java.sql.Timestamp.valueOf("2026-12-17 06:30:00"))) {
            cursor.moveToFirst();
            assertEquals("it's", cursor.getString(0));
            assertEquals(5, cursor.getInt(1));
            assertTrue(cursor.isNull(2));
            assertEquals("100%", cursor.getString(3));
            assertEquals("2026-12-17 06:30:00", cursor.getString(4));
        }
    }
}
