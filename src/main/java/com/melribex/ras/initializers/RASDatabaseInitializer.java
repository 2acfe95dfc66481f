/*
 * Configures the app's database: its name, a version read from an integer resource, and the create
 * and provisioning statements it fetches by key from a NamedQueriesService. Each string constant
 * is a query key. createTables and insertProvisioning run those queries in a fixed order on the
 * database SqlHelper passes in. Any NamedQueryNotFoundException escapes to SqlHelper's onCreate,
 * which logs it and rethrows it. Upgrades change only provisioning: a versioned settings query
 * runs when the old version is below the db_version120 resource.
 */
package com.melribex.ras.initializers;

import android.database.sqlite.SQLiteDatabase;

import com.melribex.ras.Application;
import com.melribex.ras.R;
import com.melribex.ras.exceptions.NamedQueryNotFoundException;
import com.melribex.ras.helpers.sql.SqlHelper;
import com.melribex.ras.services.namedqueries.NamedQueriesService;

public class RASDatabaseInitializer extends BaseDatabaseInitializer {
  public static final String CREATE_TABLE_SESSIONS = "createTableSessions";
  public static final String CREATE_TABLE_BRANDS = "createTableBrands";
  public static final String CREATE_TABLE_UNIT_COSTS = "createTableUnitCosts";
    public static final String CREATE_TABLE_CURRENCIES = "createTableCurrencies";
  /**
   * Keys are passed to namedQueriesService.get exactly as written, capitalisation included, so
   * they must match the stored query names.
   */
  public static final String CREATE_TABLE_MONTH_DAYS = "CreateTableMonthDays";
  public static final String CREATE_TABLE_REPORTS = "createTableReports";
  public static final String BRANDS_PROVISIONING = "brandsProvisioning";
  public static final String CURRENCIES_PROVISIONING = "currenciesProvisioning";
  public static final String UNIT_COSTS_PROVISIONING = "unitCostsProvisioning";
  public static final String MONTH_DAYS_PROVISIONING = "MonthDaysProvisioning";
    public static final String CREATE_TABLE_LOCATIONS_CURRENCIES = "CreateTableLocationsCurrencies";
    public static final String LOCATION_CURRENCY_PROVISIONING = "locationCurrencyProvisioning";
    public static final String SETTINGS_PROVISIONING = "settingsProvisioning";
  public static final String DATABASE_RESIST_A_SMOKE = "ResistASmoke";
  /**
   * Read once, when the class loads, through Application.getContext(), so that context must exist
   * before this class is first used; raising the resource value triggers onUpgrade on the next
   * open, and lowering it triggers onDowngrade.
   */
  public static final int VERSION = Application.getContext().getResources().getInteger(R.integer.db_version_code);

  public RASDatabaseInitializer(NamedQueriesService namedQueriesService) {
    super(namedQueriesService);
  }

  @Override
  public void createTables(SqlHelper sqlHelper, SQLiteDatabase db) throws NamedQueryNotFoundException {
    // Each statement runs on the db from onCreate; if one throws, the statements after it are
    // skipped.
    sqlHelper.execSQLUpdate(namedQueriesService.get(CREATE_TABLE_SESSIONS), db);
    sqlHelper.execSQLUpdate(namedQueriesService.get(CREATE_TABLE_CURRENCIES), db);
    sqlHelper.execSQLUpdate(namedQueriesService.get(CREATE_TABLE_BRANDS), db);
    sqlHelper.execSQLUpdate(namedQueriesService.get(CREATE_TABLE_UNIT_COSTS), db);
    sqlHelper.execSQLUpdate(namedQueriesService.get(CREATE_TABLE_REPORTS), db);
    sqlHelper.execSQLUpdate(namedQueriesService.get(CREATE_TABLE_MONTH_DAYS), db);
      sqlHelper.execSQLUpdate(namedQueriesService.get(CREATE_TABLE_LOCATIONS_CURRENCIES), db);
  }

  @Override
  public String getDatabaseName() {
    return DATABASE_RESIST_A_SMOKE;
  }

  @Override
  public int getVersion() {
    return VERSION;
  }

  @Override
  public void insertProvisioning(SqlHelper sqlHelper, SQLiteDatabase db) throws NamedQueryNotFoundException {
    // Settings rows go first into the table from createBaseTables, which SqlHelper always runs
    // before this; the app tables already exist because createTables runs ahead of this method.
    sqlHelper.execSQLUpdate(namedQueriesService.get(SETTINGS_PROVISIONING), db);
    sqlHelper.execSQLUpdate(namedQueriesService.get(BRANDS_PROVISIONING), db);
    sqlHelper.execSQLUpdate(namedQueriesService.get(CURRENCIES_PROVISIONING), db);
    sqlHelper.execSQLUpdate(namedQueriesService.get(UNIT_COSTS_PROVISIONING), db);
    sqlHelper.execSQLUpdate(namedQueriesService.get(MONTH_DAYS_PROVISIONING), db);
      sqlHelper.execSQLUpdate(namedQueriesService.get(LOCATION_CURRENCY_PROVISIONING), db);
  }

    @Override
    public void upgradeProvisioning(SqlHelper sqlHelper, SQLiteDatabase db, int oldVersion, int newVersion) throws NamedQueryNotFoundException {
        // Read from resources on each upgrade. For example, with db_version120 set to 3, an
        // upgrade from version 2 runs the query keyed settingsProvisioning3, and an upgrade from 3
        // or higher runs nothing.
        int version120 = Application.getContext().getResources().getInteger(R.integer.db_version120);
        // upgradeTables is not overridden, so no table changes on upgrade; a fresh install goes
        // through onCreate instead and runs only the plain settingsProvisioning query.
        if (oldVersion < version120) {
            sqlHelper.execSQLUpdate(namedQueriesService.get(SETTINGS_PROVISIONING + version120), db);
        }
    }
}
