package com.melribex.ras.settings;

/**
 * One row of the Settings table: a typed value with the resource keys the settings screen shows it
 * with. The entry keys are set only for list settings.
 */
public class Setting<T> {

    private final String name;
    private T value;
    private final Class<T> type;
    private final String categoryRK;
    private final String labelRK;
    private final String entriesRK;
    private final String entryValuesRK;

    public Setting(String name, T value, Class<T> type, String categoryRK, String labelRK, String entriesRK, String entryValuesRK) {
        this.name = name;
        this.value = value;
        this.type = type;
        this.categoryRK = categoryRK;
        this.labelRK = labelRK;
        this.entriesRK = entriesRK;
        this.entryValuesRK = entryValuesRK;
    }

    public String getName() {
        return name;
    }

    public T getValue() {
        return value;
    }

    /**
     * Takes the value as the preference listeners hand it; it must be of the setting's type or null.
     */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        this.value = (T) value;
    }

    public Class<T> getType() {
        return type;
    }

    public String getCategoryRK() {
        return categoryRK;
    }

    public String getLabelRK() {
        return labelRK;
    }

    public String getEntriesRK() {
        return entriesRK;
    }

    public String getEntryValuesRK() {
        return entryValuesRK;
    }
}
