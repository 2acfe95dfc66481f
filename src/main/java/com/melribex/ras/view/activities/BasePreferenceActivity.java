/*
 * Builds a preference screen at run time from Application.SM. There is one category for each
 * viewable category key and one preference for each viewable setting, chosen by the setting's
 * entries key or type. Each preference's key is its setting's name, so the change listeners can
 * look the Setting up in the settings map and write accepted values into it at once. onPause
 * flushes those settings through Application.SM, and onResume copies current setting values back
 * into the views through refreshSettingsValues. The activity joins Application.AM's stack and
 * running lists as BaseActivity does, and reports start and stop to EasyTracker.
 */
package com.melribex.ras.view.activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import com.google.analytics.tracking.android.EasyTracker;
import com.melribex.ras.Application;
import com.melribex.ras.R;
import com.melribex.ras.logging.Logger;
import com.melribex.ras.settings.Setting;
import com.melribex.ras.util.ArrayUtils;
import com.melribex.ras.util.InputUtils;
import com.melribex.ras.util.LanguageUtils;
import com.melribex.ras.util.ResourcesUtils;
import com.melribex.ras.view.preference.NumberPickerPreference;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * Generic Application preferences activity
 */
public abstract class BasePreferenceActivity extends PreferenceActivity {
	
	/**
	 * Category view for each category resource key, used to place each setting's preference.
	 */
	private Map<String, PreferenceCategory> categories;
	/**
	 * Setting for each name; shared with the listeners and flushed in onPause.
	 */
	protected Map<String, Setting> settings;
	/**
	 * Preference view built for each setting, read back in refreshSettingsValues.
	 */
	private Map<Setting, Preference> settingPreferenceMap;
	private List<Setting> viewableSettings;
	
	BasePreferenceActivity that;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any failure while building is logged, and the screen keeps only the categories and
		// preferences added before it.
		try {
			Application.AM.addToStack(this);
			super.onCreate(savedInstanceState);
			ActionBar actionBar = getActionBar();
			if(actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
			addPreferencesFromResource(R.xml.generic_preferences_activity);
			that = this;
	
			// initialize maps
			categories = new HashMap<String, PreferenceCategory>();
			settings = new HashMap<String, Setting>();
	
			// populate the preference screen with the viewable categories
			PreferenceScreen preferenceScreen = this.getPreferenceScreen();
			SortedSet<String> viewableCategoryRKs = Application.SM
					.getViewableCategoryRKs();
			// Categories are added in the sorted set's order.
			for (String viewableCategoryRK : viewableCategoryRKs) {
				PreferenceCategory category = new PreferenceCategory(this);
				category.setTitle(LanguageUtils.translate(this, viewableCategoryRK));
				preferenceScreen.addPreference(category);
				categories.put(viewableCategoryRK, category);
			}
	
			// key: setting, value: preference view
			viewableSettings = Application.SM.getViewableSettings();
			settingPreferenceMap = new HashMap<Setting, Preference>();
			
			for (Setting viewableSetting : viewableSettings) {
				settings.put(viewableSetting.getName(), viewableSetting);
	
				// Each viewable setting's category key must be one of the viewable categories.
				// Otherwise this is null and addPreference below throws, ending the setup.
				PreferenceCategory preferenceCategory = categories.get(viewableSetting
						.getCategoryRK());
				Preference preference;
	
				String entriesRK = viewableSetting.getEntriesRK();
				String entryValuesRK = viewableSetting.getEntryValuesRK();
	
				// generate the specific views of the settings
				if (entriesRK != null) {
					preference = new ListPreference(this);
					String[] entries = ResourcesUtils
							.getStringArray(this, entriesRK);
					String[] entryValues = ResourcesUtils.getStringArray(this,
							entryValuesRK);
					((ListPreference) preference).setEntries(entries);
					((ListPreference) preference).setEntryValues(entryValues);
					
					preference.setOnPreferenceChangeListener((new Preference.OnPreferenceChangeListener() {
			
						@Override
						public boolean onPreferenceChange(Preference preference,
								Object newValue) {
							Setting setting = settings.get(preference.getKey());
							// The chosen entry value is stored as given, without InputUtils
							// parsing.
							setting.setValue(newValue);
							// The new value is looked up among the entry values ignoring case, and
							// its entry label becomes the summary; with values {"low","high"} and
							// entries {"Low","High"}, "HIGH" gives index 1 and summary "High".
							int index = ArrayUtils.indexOf(
									((ListPreference) preference).getEntryValues(),
									newValue.toString(), new Comparator<CharSequence>() {
			
										@Override
										public int compare(CharSequence lhs,
												CharSequence rhs) {
											return lhs.toString().compareToIgnoreCase(
													rhs.toString());
										}
			
									});
							preference.setSummary(((ListPreference) preference).getEntries()[index]);
							return true;
						}
					}));
				} else if (viewableSetting.getType().equals(Boolean.class)) {
					preference = new CheckBoxPreference(this);
					
					preference.setOnPreferenceChangeListener((new Preference.OnPreferenceChangeListener() {
						
						@Override
						public boolean onPreferenceChange(Preference preference,
								Object newValue) {
							Setting setting = settings.get(preference.getKey());
							// The INVALID marker rejects the change by returning false, so the
							// checkbox keeps its state; a null result is accepted and stored.
							Object parsedValue = InputUtils.parse(that,
									setting.getType(), newValue.toString());
							if (parsedValue != null
									&& parsedValue
											.equals(InputUtils.Validation.INVALID)) {
								return false;
							}
							setting.setValue(parsedValue);
							return true;
						}
					}));
				} else if (viewableSetting.getType().equals(Integer.class)) {
					preference = new NumberPickerPreference(this);
					// Starts at 0 until refreshSettingsValues supplies the setting's value.
					preference.setDefaultValue(0);
					
					preference.setOnPreferenceChangeListener((new Preference.OnPreferenceChangeListener() {
						
						@Override
						public boolean onPreferenceChange(Preference preference,
								Object newValue) {
							Setting setting = settings.get(preference.getKey());
							Object parsedValue = InputUtils.parse(that,
									setting.getType(), newValue.toString());
							if (parsedValue != null
									&& parsedValue
											.equals(InputUtils.Validation.INVALID)) {
								return false;
							}
							setting.setValue(parsedValue);
							// The summary shows the parsed value, or nothing when parsing gave
							// null.
							preference.setSummary(parsedValue != null ? parsedValue
									.toString() : null);
							return true;
						}
					}));
				} else {						
					// Every other type is edited as text and checked by InputUtils.parse against
					// the setting's type.
					preference = new EditTextPreference(this);
					preference.setOnPreferenceChangeListener((new Preference.OnPreferenceChangeListener() {
						
						@Override
						public boolean onPreferenceChange(Preference preference,
								Object newValue) {
							Setting setting = settings.get(preference.getKey());
							Object parsedValue = InputUtils.parse(that,
									setting.getType(), newValue.toString());
							if (parsedValue != null
									&& parsedValue
											.equals(InputUtils.Validation.INVALID)) {
								return false;
							}
							setting.setValue(parsedValue);
							preference.setSummary(parsedValue != null ? parsedValue
									.toString() : null);
							return true;
						}
					}));
				}			
				preference.setTitle(LanguageUtils.translate(this,
						viewableSetting.getLabelRK()));
				// The key must be the setting name, since each listener finds its Setting by
				// preference key.
				preference.setKey(viewableSetting.getName());
				preferenceCategory.addPreference(preference);
				settingPreferenceMap.put(viewableSetting, preference);
			}
		} catch(Exception e) {
			Logger.error(this, e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Application.AM.removeFromStack(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()){
	        case android.R.id.home:
	            onBackPressed();
	            return true;
	        default: return super.onOptionsItemSelected(item);
	    }
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onPause() {
		try {
			// write all settings values
			Application.SM
					.flush((Collection<Setting<? extends Object>>) (Collection<?>) settings.values());
	
			// Inside the try, so the activity stays on the running list when flushing throws.
			Application.AM.removeRunning(this);
		} catch(Exception e) {
			Logger.error(this, e);
		}
		// Outside the try, so it still runs when flushing fails.
		super.onPause();
	}

	@Override
	protected void onResume() {		
		try {
			// refresh all the preference views
			refreshSettingsValues();
			Application.AM.addRunning(this);
		} catch(Exception e) {
			Logger.error(this, e);
		}
		super.onResume();
	}

	/**
	 * Copies each viewable setting's value into its preference. List summaries show the entry
	 * label found by an exact match with indexOfString, unlike the case-insensitive match in the
	 * listener. Other non-checkbox summaries show the value, or an empty string for null.
	 * Checkboxes are checked from the value, with null as false. Number pickers take Integer
	 * values directly, and all other preferences get the value's string as their default.
	 */
	protected void refreshSettingsValues() {
		for (Setting viewableSetting : viewableSettings) {
			Preference preference = settingPreferenceMap.get(viewableSetting);
			String entriesRK = viewableSetting.getEntriesRK();
			String entryValuesRK = viewableSetting.getEntryValuesRK();
			Object value = viewableSetting.getValue();

			if (entriesRK != null) {
				String[] entries = ResourcesUtils
						.getStringArray(this, entriesRK);
				String[] entryValues = ResourcesUtils.getStringArray(this,
						entryValuesRK);
				// A null list value leaves the previous summary in place.
				if (value != null) {
					int index = ArrayUtils.indexOfString(entryValues,
							value.toString());
					preference.setSummary(entries[index]);
				}

			} else if(!(preference instanceof CheckBoxPreference)) {
				preference.setSummary(value != null ? value.toString() : "");
			}

			if (preference instanceof CheckBoxPreference
					&& viewableSetting.getType().equals(Boolean.class)) {
				((CheckBoxPreference) preference)
						.setChecked((Boolean) (value != null ? value : false));
				// Checkboxes skip the default value step below.
				continue;
			}
			if(value instanceof Integer && preference instanceof NumberPickerPreference) {
				preference.setDefaultValue(value);
				((NumberPickerPreference)preference).setValue((Integer)value);
			}
			else {
				preference.setDefaultValue(value != null ? value.toString()
						: null);
			}
		}

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Logger.debug(this, "onStart()");
		// Start and stop are reported to EasyTracker in pairs from onStart and onStop.
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Logger.debug(this, "onStop()");
		EasyTracker.getInstance().activityStop(this);
	}
}
