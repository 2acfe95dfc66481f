/*
 * Wraps Android's SQLiteOpenHelper, taking the database name and version from a
 * BaseDatabaseInitializer, and adds thin helpers for updates, raw queries, inserts and table
 * reads. The framework calls onCreate on the first open and onUpgrade when the stored version is
 * lower than the initializer's. Both hand the schema and row work back to the initializer, passing
 * this helper and the open database. The overloads that take a SQLiteDatabase use the one given,
 * which is what the initializer must use inside those callbacks, because calling
 * getWritableDatabase again there fails as a recursive open. The other overloads fetch the
 * writable database on each call, and the helper caches it after the first open.
 */
package com.melribex.ras.helpers.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melribex.ras.helpers.IHelper;
import com.melribex.ras.initializers.BaseDatabaseInitializer;
import com.melribex.ras.logging.Logger;

public class SqlHelper extends SQLiteOpenHelper implements IHelper {
  /**
   * Package-private and set once in the constructor; onCreate and onUpgrade delegate all their
   * work to it.
   */
  BaseDatabaseInitializer databaseInitializer;

  public SqlHelper(Context context, BaseDatabaseInitializer databaseInitializer) {
    // super must come first, so name and version are read straight from the argument before the
    // field is set; a null initializer fails right here.
    super(context, databaseInitializer.getDatabaseName(), null, databaseInitializer.getVersion());
    this.databaseInitializer = databaseInitializer;
  }

  public void execSQLUpdate(String sql) {
    SQLiteDatabase db = getWritableDatabase();
    execSQLUpdate(sql, db);
  }

  public void execSQLUpdate(String sql, SQLiteDatabase db) {
    // Runs a single statement and returns no rows, so queries that return data go through
    // execSqlQuery instead.
    db.execSQL(sql);
  }

  public Cursor execSqlQuery(String sql) {
    return execSqlQuery(sql, null);
  }

  public Cursor execSqlQuery(String sql, String[] parameters) {
    SQLiteDatabase db = getWritableDatabase();
    // The caller owns and must close the returned Cursor; parameters bind to the ? placeholders in
    // order and can be null when there are none.
    return db.rawQuery(sql, parameters);
  }

  public long insert(String table, ContentValues values) {
    SQLiteDatabase db = getWritableDatabase();
    return insert(table, values, db);
  }

  public long insert(String table, ContentValues values, SQLiteDatabase db) {
    // Returns the new row id, or -1 when the insert fails; with no nullColumnHack, an empty
    // ContentValues cannot produce a row.
    return db.insert(table, null, values);
  }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Base tables, then app tables, then provisioning, so inserts find every table. Exceptions
        // are logged and rethrown, so the open rolls back and the next open creates again.
        try {
            databaseInitializer.createBaseTables(this, db);
            databaseInitializer.createTables(this, db);
            databaseInitializer.insertProvisioning(this, db);
        } catch (Exception e) {
            Logger.error(this, new Exception("Unable to create tables!!", e));
            throw new IllegalStateException(e);
        }
    }

    /**
     * Empty override: the framework default would throw on a downgrade, but here the stored
     * version is simply lowered and the schema is left as it is.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Tables are upgraded before provisioning, so new rows land in the upgraded tables.
            // Failures are logged and rethrown, so the version stays and the next open upgrades again.
            databaseInitializer.upgradeTables(this, db, oldVersion, newVersion);
            databaseInitializer.upgradeProvisioning(this, db, oldVersion, newVersion);
        } catch (Exception e) {
            Logger.error(this, new Exception("Unable to upgrade database!!", e));
            throw new IllegalStateException(e);
        }
    }

  public Cursor retrieveData(String tableName, String[] columns) {
    return retrieveData(tableName, columns, null);
  }

  public Cursor retrieveData(String tableName, String[] columns, String orderBy) {
    // The orderBy goes into the orderBy slot, with no selection and no limit.
    return retrieveData(tableName, columns, null, null, orderBy, null);
  }

  public Cursor retrieveData(String tableName, String[] columns, String orderBy, String limit) {
    return retrieveData(tableName, columns, null, null, orderBy, limit);
  }

  /**
   * Differs from the orderBy/limit overload only in the type of its fourth parameter, so a call
   * with a literal null there is ambiguous and does not compile.
   */
  public Cursor retrieveData(String tableName, String[] columns, String selection, String[] selectionArgs) {
    return retrieveData(tableName, columns, selection, selectionArgs, null, null);
  }

  public Cursor retrieveData(String tableName, String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {
    SQLiteDatabase db = getWritableDatabase();
    // groupBy and having are always null; limit is a string such as "10", or "5,10" to skip five
    // rows and then take ten.
    return db.query(tableName, columns, selection, selectionArgs, null, null, orderBy, limit);
  }
}
