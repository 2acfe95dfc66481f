/*
 * Exercises database creation, upgrade and query parameters. One case sets a real database back to
 * the version before db_version120 and reopens it through a new SqlHelper, so the upgrade restores
 * two settings. Another uses a throwaway initializer whose provisioning fails once, to show that a
 * failed create or upgrade leaves the version unchanged and runs again in full on the next open.
 * The last checks how Application.QS.executeQuery renders each kind of parameter.
 */
package com.melribex.ras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melribex.ras.helpers.sql.SqlHelper;
import com.melribex.ras.initializers.BaseDatabaseInitializer;
import com.melribex.ras.initializers.RASDatabaseInitializer;
import com.melribex.ras.settings.SettingsManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseTest extends AppTestCase {

    @Test
    public void anOlderDatabaseGetsTheSettingsOfVersion120() {
        SQLiteDatabase db = Application.SH.getWritableDatabase();
        // Deleting the two rows and lowering the version makes the next open look like a database
        // from before that version.
        db.execSQL("delete from Settings where Name in ('SHOW_SPLASH_SCREEN', 'MUTE_SOUNDS')");
        db.setVersion(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.db_version120) - 1);
        // Closing drops the open handle, so the SqlHelper below opens the file again and runs the
        // upgrade.
        Application.SH.close();
        SettingsManager settings = new SettingsManager(new SqlHelper(RuntimeEnvironment.getApplication(),
                new RASDatabaseInitializer(Application.NQS)));
        assertTrue(settings.getBoolean("SHOW_SPLASH_SCREEN"));
        assertEquals(false, settings.getBoolean("MUTE_SOUNDS"));
        assertNull(app().getNextStartedActivity());
    }

    /** A database of one table whose provisioning, or upgrade to version 2, fails while failing is set. */
    private static class FailingInitializer extends BaseDatabaseInitializer {
        private final int version;
        /**
         * While true, insertProvisioning writes into a table that does not exist, so that
         * statement fails.
         */
        boolean failing = true;

        FailingInitializer(int version) {
            super(Application.NQS);
            this.version = version;
        }

        @Override public int getVersion() { return version; }
        @Override public String getDatabaseName() { return "Failing"; }

        @Override
        public void createTables(SqlHelper sqlHelper, SQLiteDatabase db) {
            sqlHelper.execSQLUpdate("create table Items (Name text)", db);
        }

        @Override
        public void insertProvisioning(SqlHelper sqlHelper, SQLiteDatabase db) {
            sqlHelper.execSQLUpdate(failing ? "insert into Missing values (1)" : "insert into Items (Name) values ('one')", db);
        }

        @Override
        public void upgradeTables(SqlHelper sqlHelper, SQLiteDatabase db, int oldVersion, int newVersion) {
            sqlHelper.execSQLUpdate("alter table Items add column Cost real", db);
            // The upgrade provisions again, so a successful upgrade adds a second row.
            insertProvisioning(sqlHelper, db);
        }
    }

    /**
     * Expects the first open to throw IllegalStateException, then clears the flag so the next open
     * through the same helper succeeds.
     */
    private static SqlHelper openFailingOnce(FailingInitializer initializer) {
        SqlHelper helper = new SqlHelper(RuntimeEnvironment.getApplication(), initializer);
        try {
            helper.getWritableDatabase();
            fail("the failed statement passed as success");
        } catch (IllegalStateException expected) {
        }
        initializer.failing = false;
        return helper;
    }

    @Test
    public void aFailedCreateOrUpgradeIsRolledBackAndRunsAgainOnTheNextOpen() {
        SqlHelper created = openFailingOnce(new FailingInitializer(1));
        // Version 1 shows the failed create was not recorded and ran again in full.
        assertEquals(1, created.getWritableDatabase().getVersion());
        created.close();

        // Same database name, now at version 1 with one row, so opening at version 2 runs
        // upgradeTables.
        SqlHelper upgraded = openFailingOnce(new FailingInitializer(2));
        assertEquals(2, upgraded.getWritableDatabase().getVersion());
        try (Cursor cursor = upgraded.execSqlQuery("select count(*), count(Cost) from Items")) {
            cursor.moveToFirst();
            // Two rows: the one from creation plus the upgrade's. count(Cost) is 0 because neither
            // sets Cost. The retried alter table can only succeed because the failed one was
            // rolled back.
            assertEquals("2 0", cursor.getInt(0) + " " + cursor.getInt(1));
        }
        upgraded.close();
    }

    @Test
    public void queryParametersBecomeSqlLiterals() {
        try (Cursor cursor = Application.QS.executeQuery("select ?, ?, ?, '100%', ?", "it's", 5, null,
                java.sql.Timestamp.valueOf("2026-12-17 06:30:00"))) {
            cursor.moveToFirst();
            // The quote inside the value comes back intact, so it is escaped when the value
            // becomes a literal.
            assertEquals("it's", cursor.getString(0));
            assertEquals(5, cursor.getInt(1));
            assertTrue(cursor.isNull(2));
            // A percent sign inside a literal in the query text passes through unchanged.
            assertEquals("100%", cursor.getString(3));
            // The timestamp comes back without the fractional part that Timestamp.toString would
            // add.
            assertEquals("2026-12-17 06:30:00", cursor.getString(4));
        }
    }
}
