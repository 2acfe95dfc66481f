/*
 * Describes the database that SqlHelper opens. Subclasses supply the name, the version, table
 * creation and the first provisioning. The base class creates a Settings table and leaves both
 * upgrade hooks empty. On create, SqlHelper calls createBaseTables, createTables and
 * insertProvisioning in that order; on upgrade it calls upgradeTables and then
 * upgradeProvisioning, each with the database the framework handed it.
 */
package com.melribex.ras.initializers;

import android.database.sqlite.SQLiteDatabase;

import com.melribex.ras.exceptions.NamedQueryNotFoundException;
import com.melribex.ras.helpers.sql.SqlHelper;
import com.melribex.ras.services.namedqueries.NamedQueriesService;

public abstract class BaseDatabaseInitializer {
  protected NamedQueriesService namedQueriesService;

  public BaseDatabaseInitializer(NamedQueriesService namedQueriesService) {
    this.namedQueriesService = namedQueriesService;
  }

  public void createBaseTables(SqlHelper sqlHelper, SQLiteDatabase db) {
    // Uses the overload that takes db, so no second open happens inside onCreate; the eight
    // columns have no key, constraints or defaults.
    sqlHelper.execSQLUpdate("create table [Settings] (\n" +
        "    [Name] varchar(150),\n" +
        "    [Value] varchar(250),\n" +
        "    [Type] varchar(150),\n" +
        "    [Viewable] int,\n" +
        "    [CategoryRK] varchar(150),\n" +
        "    [LabelRK] varchar(150),\n" +
        "    [EntriesRK] varchar(150),\n" +
        "    [EntryValuesRK] varchar(150)\n" +
        ");", db);
  }

  public abstract void createTables(SqlHelper sqlHelper, SQLiteDatabase db) throws NamedQueryNotFoundException;

  public abstract int getVersion();

  public abstract String getDatabaseName();

  /**
   * Empty by default, so raising the version without overriding this changes no table.
   */
  public void upgradeTables(SqlHelper sqlHelper, SQLiteDatabase db, int oldVersion, int newVersion) throws NamedQueryNotFoundException {
  }

  public abstract void insertProvisioning(SqlHelper sqlHelper, SQLiteDatabase db) throws NamedQueryNotFoundException;

    public void upgradeProvisioning(SqlHelper sqlHelper, SQLiteDatabase db, int oldVersion, int newVersion) throws NamedQueryNotFoundException {
    }
}
