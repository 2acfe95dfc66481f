/*
 * Holds the list of currencies with their conversion ratios and converts amounts to and from them.
 * The constructor takes the list from DaoCache, or on a miss reads the Currencies table and caches
 * the result. It then starts an AsyncTask that refreshes each ratio from a remote quote service
 * and writes the new value to the shared Currency object and to the table. Conversions use
 * whatever ratio is current at call time, so results can change once the background refresh has
 * run. Location lookups map a location to a currency name through the LocationsCurrencies table
 * and fall back to USD.
 */
package com.melribex.ras.services;

import android.database.Cursor;
import android.os.AsyncTask;

import com.melribex.ras.data.Currency;
import com.melribex.ras.helpers.sql.SqlHelper;
import com.melribex.ras.logging.Logger;
import com.melribex.ras.services.dao.DaoCache;
import com.melribex.ras.util.ArrayUtils;
import com.melribex.ras.util.MathUtils;
import com.melribex.ras.util.URLUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CurrencyConverter {

    private SqlHelper sqlHelper;
    private DaoCache daoCache;
    /**
     * On a cache miss this is the same list instance handed to DaoCache.cache, so ratio changes
     * made by the background task are visible through the cache as well.
     */
    List<Currency> currencies;

    public CurrencyConverter (SqlHelper sqlHelper, DaoCache daoCache) {
        this.sqlHelper = sqlHelper;
        this.daoCache = daoCache;
        currencies = getCurrenciesFromDB();
        RetrieveCurrenciesFromWeb retrieveCurrenciesFromWeb = new RetrieveCurrenciesFromWeb();
        // doInBackground never reads the empty-string argument; the task walks the currencies
        // field, which therefore has to be assigned on the line above before the task starts.
        retrieveCurrenciesFromWeb.execute("");
	}

    private List<Currency> getCurrenciesFromDB(){
        List<Currency> currencies = daoCache.get(Currency.class);
        if(currencies == null) {
            currencies = new ArrayList<>();
            // The order of this array fixes the indexes 0 to 4 read below. The Timestamp text must
            // be in the form Timestamp.valueOf accepts, or IllegalArgumentException is thrown.
            String[] columns = new String[] { "id", "Timestamp", "Name", "Sign", "ConversionRatio"};
            Cursor cur = sqlHelper.retrieveData("Currencies", columns);
            cur.moveToFirst();
            while(!cur.isAfterLast()){
                Currency currency = new Currency();
                currency.setId(cur.getInt(0));
                currency.setTimestamp(new java.sql.Date(java.sql.Timestamp.valueOf(cur.getString(1)).getTime()));
                currency.setName(cur.getString(2));
                currency.setSign(cur.getString(3));
                currency.setConversionRatio(cur.getFloat(4));
                currencies.add(currency);
                cur.moveToNext();
            }
            cur.close();
            daoCache.cache(Currency.class, currencies);
        }
        return currencies;
    }

    public List<Currency> getCurrencies() {
        return this.currencies;
    }

    /**
     * This is the inverse of convert: it divides by the ratio, so with a ratio of 0.9 an amount of
     * 9 becomes 10. A null value or a null ratio returns the value unchanged.
     */
    public Float convertFrom(Float value, Currency currency) {
        Float conversionRatio = currency.getConversionRatio();
        if(value != null && conversionRatio != null){
            return value / conversionRatio;
        }else{
            return value;
        }
    }

    public String convertWithSign(Float value, Currency currency) {
        return convertWithSign(value, currency, 2);
    }

    public String convertWithSign(Float value, Currency currency, int precision) {
        Float aValue = convert(value, currency);
        aValue = MathUtils.round(aValue, precision).floatValue();
        // The sign is appended after the number, so a value of 9.5 with sign $ gives "9.5$".
        return String.format("%s%s", aValue, currency.getSign());
    }

	/**
	 * Multiplies by the ratio, so 10 at a ratio of 0.9 gives 9. A null value or a null ratio
	 * returns the value unchanged.
	 */
	public Float convert(Float value, Currency currency) {
        Float conversionRatio = currency.getConversionRatio();
        if(value != null && conversionRatio != null){
            return value * conversionRatio;
        }else{
            return value;
        }
	}

    public Currency getCurrencyByLocation(String location){
        String currencyName = getCurrencyNameByLocation(location);
        if(currencyName == null){
            // A location with no row in LocationsCurrencies falls back to the currency named USD.
            currencyName = "USD";
        }
        return getCurrencyByName(currencyName);
    }

    public String getCurrencyNameByLocation(String location){
        // escape single quotes so the location cannot break out of the SQL literal
        String escapedLocation = location != null ? location.replace("'", "''") : null;
        Cursor cur = sqlHelper.execSqlQuery(String.format("SELECT currency FROM [LocationsCurrencies] where Location = '%s'", escapedLocation));
        try {
            // Only the first matching row is used, and the finally block closes the cursor on both
            // return paths.
            cur.moveToFirst();
            if(!cur.isAfterLast()){
                return cur.getString(0);
            }
            return null;
        } finally {
            cur.close();
        }
    }

    public Currency getCurrencyByName(String currencyName){
        // Builds a probe Currency that carries only the name. The comparator below matches names
        // case-insensitively, so "usd" finds "USD".
        Currency c = new Currency();
        c.setName(currencyName);
        Currency currency = ArrayUtils.find(currencies, c, new Comparator<Currency>() {
            @Override
            public int compare(Currency currency, Currency currency2) {
                return currency.getName().compareToIgnoreCase(currency2.getName());
            }
        });
        return currency;
    }

    class RetrieveCurrenciesFromWeb extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... uri) {
            // Runs off the main thread and mutates the same Currency objects that conversions
            // read.
            for (Currency currency : currencies) {
                try {
                    String url = String.format("http://download.finance.yahoo.com/d/quotes.csv?s=USD%s=X&f=sl1d1t1ba&e=.csv", currency.getName());
                    String response = URLUtils.retrieve(url);
                    if (response != null) {
                        // The second comma-separated field of the response is taken as the ratio.
                        // A missing field or non-numeric text throws and is handled by the catch
                        // below.
                        Float conversionRatio = Float.parseFloat(response.split(",")[1]);
                        // Only positive ratios are applied and persisted; a zero, negative or NaN
                        // quote leaves the previous ratio in place.
                        if (conversionRatio > 0) {
                            currency.setConversionRatio(conversionRatio);
                            sqlHelper.execSQLUpdate(String.format("update currencies set ConversionRatio = %s where name = '%s'", conversionRatio, currency.getName()));
                        }
                    }
                }catch(Exception e){
                    // Failures are handled per currency: the loop logs the error and moves on to
                    // the next currency, keeping this one's previous ratio.
                    Logger.warn(this, String.format("%s, Currency: %s, Error Details: %s", "Could not get currency conversion ratio from Yahoo", currency.getName(), e.getMessage()));
                }
            }
            return null;
        }
    }
}
