package com.melribex.ras.settings;

import android.content.ContentValues;
import android.database.Cursor;

import com.melribex.ras.helpers.sql.SqlHelper;
import com.melribex.ras.util.InputUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Reads and writes the Settings table that BaseDatabaseInitializer creates. Values are stored as
 * text and read back as the class named in the Type column. Every call goes to the database, so
 * a value set anywhere is seen everywhere at once.
 */
public class SettingsManager {

    private static final String TABLE_SETTINGS = "Settings";
    private static final String[] COLUMNS = { "Name", "Value", "Type", "Viewable", "CategoryRK", "LabelRK", "EntriesRK", "EntryValuesRK" };

    private final SqlHelper sqlHelper;

    public SettingsManager(SqlHelper sqlHelper) {
        this.sqlHelper = sqlHelper;
    }

    /**
     * The typed value, or null for an unknown name or an empty value.
     */
    public Object get(String name) {
        List<Setting> settings = retrieveSettings("Name = ?", name);
        return settings.isEmpty() ? null : settings.get(0).getValue();
    }

    public <T> T get(String name, Class<T> type) {
        return type.cast(get(name));
    }

    public String getString(String name) {
        return get(name, String.class);
    }

    public Integer getInteger(String name) {
        return get(name, Integer.class);
    }

    public Float getFloat(String name) {
        return get(name, Float.class);
    }

    public Boolean getBoolean(String name) {
        return get(name, Boolean.class);
    }

    /**
     * Changes the value and writes it at once.
     */
    public void set(String name, Object value) {
        ContentValues values = new ContentValues();
        values.put("Value", value != null ? value.toString() : null);
        sqlHelper.getWritableDatabase().update(TABLE_SETTINGS, values, "Name = ?", new String[] { name });
    }

    public SortedSet<String> getViewableCategoryRKs() {
        SortedSet<String> categoryRKs = new TreeSet<String>();
        for (Setting setting : getViewableSettings()) {
            categoryRKs.add(setting.getCategoryRK());
        }
        return categoryRKs;
    }

    public List<Setting> getViewableSettings() {
        return retrieveSettings("Viewable = ?", "1");
    }

    /**
     * Writes the values the given settings hold now.
     */
    public void flush(Collection<Setting<? extends Object>> settings) {
        for (Setting<? extends Object> setting : settings) {
            set(setting.getName(), setting.getValue());
        }
    }

    @SuppressWarnings("unchecked")
    private List<Setting> retrieveSettings(String selection, String selectionArg) {
        List<Setting> settings = new ArrayList<Setting>();
        Cursor cur = sqlHelper.retrieveData(TABLE_SETTINGS, COLUMNS, selection, new String[] { selectionArg });
        try {
            while (cur.moveToNext()) {
                Class type = Class.forName(cur.getString(2));
                settings.add(new Setting(cur.getString(0), InputUtils.valueOf(type, cur.getString(1)), type,
                        cur.getString(4), cur.getString(5), cur.getString(6), cur.getString(7)));
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Unknown setting type", e);
        } finally {
            cur.close();
        }
        return settings;
    }
}
