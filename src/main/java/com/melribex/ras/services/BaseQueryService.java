/*
 * Builds SQL text and hands it to SqlHelper for the repository services that extend this class.
 * Named queries are looked up by key in NamedQueriesService. Both named and ad hoc queries then go
 * through prepareQueryParameters, which replaces each ? with a value from SQLiteUtils.convertToSql
 * before execution. Read methods return a Cursor that the caller must read and close, while update
 * methods return nothing. Inserts take a separate path that builds ContentValues from parallel
 * column and value arrays.
 */
package com.melribex.ras.services;

import android.content.ContentValues;
import android.database.Cursor;

import com.melribex.ras.exceptions.NamedQueryNotFoundException;
import com.melribex.ras.helpers.sql.SqlHelper;
import com.melribex.ras.logging.Logger;
import com.melribex.ras.services.dao.DaoCache;
import com.melribex.ras.services.namedqueries.NamedQueriesService;
import com.melribex.ras.util.SQLiteUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;

public abstract class BaseQueryService {

    protected SqlHelper sqlHelper;
    protected final DaoCache daoCache;
    protected NamedQueriesService namedQueriesService;

    public BaseQueryService(NamedQueriesService namedQueriesService, SqlHelper helper, DaoCache daoCache){
        Logger.debug(this, "new BaseQueryService()");

        this.namedQueriesService = namedQueriesService;
        this.sqlHelper = helper;
        this.daoCache = daoCache;
    }

    public Cursor executeNamedQuery(String namedQuery, Object... parameters) throws NamedQueryNotFoundException{
        Logger.debug(this, "executeNamedQuery()");
        String query = prepareNamedQuery(namedQuery, parameters);
        return sqlHelper.execSqlQuery(query);
    }

    /**
     * A key that NamedQueriesService cannot resolve fails here with NamedQueryNotFoundException,
     * before any parameter substitution or database call.
     */
    private String prepareNamedQuery(String namedQuery, Object... parameters) throws NamedQueryNotFoundException {
        String query = namedQueriesService.get(namedQuery);
        query = prepareQueryParameters(query, parameters);
        return query;
    }

    private String prepareQueryParameters(String query, Object... parameters) {
        if (parameters != null) {
            for (int i = 0; i < parameters.length; i++) {
                // Overwrites the caller's varargs array in place with the SQL-ready form of each
                // value.
                parameters[i] = SQLiteUtils.convertToSql(parameters[i]);
            }
            // Literal % signs are parked as @@PERCENT@@ so String.format does not read them as
            // format specifiers, every ? becomes %s, and the % signs are restored afterwards. For
            // example, "name like 'a%' and id = ?" with one parameter becomes "name like 'a%' and
            // id = " followed by the converted value. A ? inside a quoted literal is substituted
            // too. More ? marks than parameters make String.format throw
            // MissingFormatArgumentException, and extra parameters are ignored.
            query = String.format(query.replaceAll("%", "@@PERCENT@@").replaceAll("\\?", "%s"), parameters).replaceAll("@@PERCENT@@", "%");
        }
        return query;
    }

    public void executeNamedQueryUpdate(String namedQuery, Object... parameters) throws NamedQueryNotFoundException {
        Logger.debug(this, "executeNamedQueryUpdate()");
        String query = prepareNamedQuery(namedQuery, parameters);
        sqlHelper.execSQLUpdate(query);
    }

    public Cursor executeQuery(String query, Object... parameters) {
        Logger.debug(this, "executeQuery()");
        query = prepareQueryParameters(query, parameters);
        return sqlHelper.execSqlQuery(query);
    }

    public void executeQueryUpdate(String query, Object... parameters) {
        Logger.debug(this, "executeQueryUpdate()");
        query = prepareQueryParameters(query, parameters);
        sqlHelper.execSQLUpdate(query);
    }

    public Cursor getById(String tableName, Integer id) {
        Logger.debug(this, "getById()");
        // The id is formatted straight into the text, so a null id yields "id = null", which
        // matches no row.
        String query = String.format("Select * from %s where id = %s", tableName, id);
        return sqlHelper.execSqlQuery(query);
    }

    public Long insert(String tableName, String[] columns, Object... values) {
        Logger.debug(this, "insert()");
        ContentValues contentValues = prepareParametersForInsert(columns, values);
        return sqlHelper.insert(tableName, contentValues);
    }

    private ContentValues prepareParametersForInsert(String[] columns, Object... parameters) {
        ContentValues contentValues = new ContentValues();
        if(parameters != null){
            for (int i = 0; i < parameters.length; i++) {
                Object parameter = parameters[i];
                String value = null;
                // A java.sql.Date is stored as "yyyy-MM-dd HH:mm:ss" text, the form that the
                // readers in this package parse back with Timestamp.valueOf.
                if(parameter instanceof Date){
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    value = dateFormat.format(((Date)parameter));
                }else{
                    value = parameter != null ? parameter.toString() : null;
                }
                // Columns and values pair by index, so columns needs at least as many entries as
                // there are values. A null value is stored as SQL NULL.
                contentValues.put(columns[i], value);
            }
        }
        return contentValues;
    }
}
