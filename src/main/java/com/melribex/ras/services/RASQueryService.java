/*
 * Reads and writes the app's reports, sessions, brands and unit costs on top of BaseQueryService.
 * Most reads run a named query or a table scan and map each cursor row to a data object by fixed
 * column position. The column order of each named query must therefore match the getInt and
 * getString indexes used here. Writes go either through named update queries, whose ? placeholders
 * are filled in the order the arguments are passed, or through the ContentValues insert path for
 * sessions.
 */
package com.melribex.ras.services;

import android.database.Cursor;

import com.melribex.ras.data.Brand;
import com.melribex.ras.data.Report;
import com.melribex.ras.data.Session;
import com.melribex.ras.data.UnitCost;
import com.melribex.ras.exceptions.NamedQueryNotFoundException;
import com.melribex.ras.helpers.sql.SqlHelper;
import com.melribex.ras.logging.Logger;
import com.melribex.ras.services.dao.DaoCache;
import com.melribex.ras.services.namedqueries.NamedQueriesService;

import java.util.ArrayList;
import java.util.List;

public class RASQueryService extends BaseQueryService {

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TIMESTAMP = "Timestamp";
    public static final String COLUMN_NAME = "Name";
    public static final String COLUMN_SIGN = "Sign";
    public static final String COLUMN_DESCRIPTION = "Description";
    public static final String COLUMN_CONVERSION_RATIO = "ConversionRatio";
    public static final String COLUMN_REFSESSIONID = "refSessionId";
    public static final String COLUMN_REFBRANDID = "refBrandId";
    public static final String COLUMN_REFCURRENCYID = "refCurrencyId";
    public static final String COLUMN_COST = "Cost";
    public static final String COLUMN_LOCATION = "Location";

    public static final String IMAGE_RESOURCE_KEY = "ImageRK";

    public static final String TABLE_REPORTS = "Reports";
    public static final String TABLE_BRANDS = "Brands";
    public static final String TABLE_CURRENCIES = "Currencies";
    public static final String TABLE_SESSIONS = "Sessions";
    public static final String TABLE_UNIT_COSTS = "UnitCosts";

    public RASQueryService(NamedQueriesService namedQueriesService, SqlHelper sqlHelper, DaoCache daoCache){
        super(namedQueriesService, sqlHelper, daoCache);
    }

    public List<UnitCost> getUnitCosts(){
        Cursor cur = null;
        try {
            // Exceptions from the lookup or the query are logged here rather than thrown, unlike
            // getUnitCosts(Integer), which declares NamedQueryNotFoundException.
            cur = executeNamedQuery("getAllUnitCosts");
        } catch (Exception e) {
            Logger.error(this, e);
        }
        return loadUnitCosts(cur);
    }

    /**
     * Expects the columns in the order id, Timestamp, Cost, Location, refBrandId, so both
     * getUnitCosts overloads depend on their named queries returning that order. The cursor is
     * closed once all rows are read.
     */
    private List<UnitCost> loadUnitCosts(Cursor cur) {
        List<UnitCost> unitCosts = new ArrayList<>();
        cur.moveToFirst();
        while(!cur.isAfterLast()){
            UnitCost unitCost = new UnitCost();
            unitCost.setId(cur.getInt(0));
            unitCost.setTimestamp(new java.sql.Date(java.sql.Timestamp.valueOf(cur.getString(1)).getTime()));
            unitCost.setCost(cur.getFloat(2));
            unitCost.setLocation(cur.getString(3));
            unitCost.setRefBrandId(cur.getInt(4));
            unitCosts.add(unitCost);
            cur.moveToNext();
        }
        cur.close();
        return unitCosts;
    }


    public int countAllReports(){
        // count(*) always returns exactly one row, so index 0 can be read after moveToFirst
        // without an empty check. An empty table gives 0.
        Cursor cur = sqlHelper.execSqlQuery(String.format("SELECT count(*) FROM %s", TABLE_REPORTS));
        cur.moveToFirst();
        int count = cur.getInt(0);
        cur.close();
        return count;

    }

    public int countReportsForSession(int sessionId){
        // sessionId is an int, so it is formatted as a bare number and compared against
        // refSessionId.
        Cursor cur = sqlHelper.execSqlQuery(String.format("SELECT count(*) FROM %s where %s = %s", TABLE_REPORTS, COLUMN_REFSESSIONID, sessionId), null);
        cur.moveToFirst();
        return cur.getInt(0);
    }

    public void deleteReport(Report lastReport) throws NamedQueryNotFoundException {
        // The report's id fills the single ? in the deleteReport named query.
        super.executeNamedQueryUpdate("deleteReport", lastReport.getId());
    }


    public List<Brand> getAllBrands() throws NamedQueryNotFoundException {
        Cursor cur = super.executeNamedQuery("getAllBrands");
        List<Brand> brands = new ArrayList<>();
        cur.moveToFirst();
        while(!cur.isAfterLast()){
            Brand brand = loadBrand(cur);
            brands.add(brand);
            cur.moveToNext();
        }
        cur.close();
        return brands;
    }

    /**
     * Expects the column order id, Timestamp, name resource key, image resource key, cigarettes
     * per pack. Both getAllBrands and getBrand position the cursor before calling this method.
     */
    private Brand loadBrand(Cursor cur) {
        Brand brand = new Brand();
        brand.setId(cur.getInt(0));
        brand.setTimestamp(new java.sql.Date(java.sql.Timestamp.valueOf(cur.getString(1)).getTime()));
        brand.setNameRK(cur.getString(2));
        brand.setImageRK(cur.getString(3));
        brand.setCigarettesPerPack(cur.getInt(4));
        return brand;
    }

    public List<Report> getAllReports(){
        String[] columns = new String[] { COLUMN_ID, COLUMN_TIMESTAMP};
        Cursor cur = super.sqlHelper.retrieveData(TABLE_REPORTS, columns);
        List<Report> reports = new ArrayList<>();
        cur.moveToFirst();
        while(!cur.isAfterLast()){
            Report report = new Report();
            report.setId(cur.getInt(0));
            report.setTimestamp(new java.sql.Date(java.sql.Timestamp.valueOf(cur.getString(1)).getTime()));
            reports.add(report);
            cur.moveToNext();
        }
        return reports;
    }

    public Brand getBrand(Integer brandId){
        Cursor cur = super.getById(TABLE_BRANDS, brandId);
        Brand brand = null;
        cur.moveToFirst();
        // Leaves brand null when no Brands row has this id.
        if(!cur.isAfterLast()) {
            brand = loadBrand(cur);
        }
        return brand;
    }

    public Integer getCigsResisted(int sessionId){
        Integer cigsResisted;
        try {
            Cursor cur = super.executeNamedQuery("getResistedBySession", sessionId);
            cur.moveToFirst();
            // An empty result makes getInt throw. That exception, like a missing named query, is
            // caught below and reported as 0 resisted.
            cigsResisted = cur.getInt(0);
        } catch (Exception e) {
            Logger.error(this, e);
            cigsResisted = 0;
        }
        return cigsResisted;
    }

    /**
     * Unlike getCigsResisted, failures here propagate to the caller instead of becoming 0.
     */
    public Integer getCigsResistedToday(int sessionId) throws NamedQueryNotFoundException {
        Cursor cur = super.executeNamedQuery("getResistedTodayBySession", sessionId);
        cur.moveToFirst();
        return cur.getInt(0);
    }

    public Report getLastReport() throws NamedQueryNotFoundException {
        Cursor cur = super.executeNamedQuery("getLastReport");
        cur.moveToFirst();
        Report report = null;
        // Expects the columns id, Timestamp, savings, refSessionId, refBrandId. Returns null when
        // there are no reports.
        if(!cur.isAfterLast()) {
            report = new Report();
            report.setId(cur.getInt(0));
            report.setTimestamp(new java.sql.Date(java.sql.Timestamp.valueOf(cur.getString(1)).getTime()));
            report.setSavings(cur.getFloat(2));
            report.setRefSessionId(cur.getInt(3));
            report.setRefBrandId(cur.getInt(4));
        }
        return report;
    }

    public Session getLastSession(){
        String[] columns = new String[] { COLUMN_ID, COLUMN_TIMESTAMP, COLUMN_NAME, COLUMN_DESCRIPTION };
        // Sorting by id descending with "1" as the last argument puts the session with the highest
        // id first. Returns null when the Sessions table is empty.
        Cursor cur = super.sqlHelper.retrieveData(TABLE_SESSIONS, columns, COLUMN_ID + " desc", "1");
        cur.moveToFirst();
        Session session = null;
        if(!cur.isAfterLast()){
            session = new Session();
            session.setId(cur.getInt(0));
            session.setTimestamp(new java.sql.Date(java.sql.Timestamp.valueOf(cur.getString(1)).getTime()));
            session.setName(cur.getString(2));
            session.setDescription(cur.getString(3));
        }
        return session;
    }

    public Float getSessionSavings(int sessionId) throws NamedQueryNotFoundException {
        Cursor cur = super.executeNamedQuery("getSavingsBySession",sessionId);
        cur.moveToFirst();
        // Reads the first column of the first row as the savings value for the session.
        return cur.getFloat(0);
    }

    public List<UnitCost> getUnitCosts(Integer brandId) throws NamedQueryNotFoundException {
        Cursor cur = super.executeNamedQuery("getUnitCostByBrand", brandId);
        return loadUnitCosts(cur);
    }

    public void insertReport(Report report) throws NamedQueryNotFoundException {
        // The arguments must follow the ? order of the insertReport named query. Here the
        // timestamp goes through SQLiteUtils.convertToSql, not through the date formatting of the
        // insert path.
        super.executeNamedQueryUpdate("insertReport",
                                 report.getTimestamp(), report.getSavings(), report.getRefSessionId(), report.getRefBrandId());
    }

    public void insertSession(Session session) {
        String[] columns = new String[] { COLUMN_TIMESTAMP, COLUMN_NAME, COLUMN_DESCRIPTION};
        // The Date timestamp is written as yyyy-MM-dd HH:mm:ss text by prepareParametersForInsert,
        // the form getLastSession parses back with Timestamp.valueOf.
        Long id = super.insert(TABLE_SESSIONS,
                columns,
                session.getTimestamp(), session.getName(), session.getDescription());
        // Copies the row id returned by the insert back onto the session, so a later updateSession
        // call targets this row.
        session.setId(id.intValue());
    }

    public void updateSession(Session session) throws NamedQueryNotFoundException {
        // The id is passed last, so the updateSession named query must use its final ? to select
        // the row.
        super.executeNamedQueryUpdate("updateSession",
                session.getTimestamp(), session.getName(), session.getDescription(), session.getId());
    }
}
