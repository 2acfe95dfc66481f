/*
 * Tests the settings screen opened after the first brand is chosen. Preferences are changed by
 * calling their change listeners directly, and each call returns whether the value is accepted.
 * The stored values and the model are checked after settings.pause(), that is, once the screen is
 * left.
 */
package com.melribex.ras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.melribex.ras.view.activities.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SettingsTest extends AppTestCase {

    private ActivityController<SettingsActivity> settings;

    @Before
    public void openSettings() {
        chooseBrand(0);
        settings = Robolectric.buildActivity(SettingsActivity.class).setup();
    }

    private Preference preference(String name) {
        return settings.get().findPreference(name);
    }

    private boolean change(String name, Object value) {
        // Calls the listener as the framework would on a user edit, without the preference's
        // dialog; the result says whether the value is accepted.
        return preference(name).getOnPreferenceChangeListener().onPreferenceChange(preference(name), value);
    }

    @Test
    public void showsTheViewableSettingsByCategoryAndAppliesThemWhenLeaving() {
        assertEquals("Settings", settings.get().getActionBar().getSubtitle());
        // Three top-level entries, the categories, with Costs first.
        assertEquals(3, settings.get().getPreferenceScreen().getPreferenceCount());
        assertEquals("Costs", settings.get().getPreferenceScreen().getPreference(0).getTitle());
        assertTrue(preference("SYSTEM_CURRENCY") instanceof ListPreference);
        assertEquals("US dollar ($)", preference("SYSTEM_CURRENCY").getSummary());
        assertTrue(preference("MUTE_SOUNDS") instanceof CheckBoxPreference);
        assertTrue(preference("OVERRIDE_UNIT_COST") instanceof EditTextPreference);
        // FIRST_ENTRANCE is a stored setting, but the screen does not show it.
        assertNull(preference("FIRST_ENTRANCE"));

        assertTrue(change("SYSTEM_CURRENCY", "ILS"));
        assertEquals("Israeli shekel (₪)", preference("SYSTEM_CURRENCY").getSummary());
        assertTrue(change("LOCATION", "IL"));
        assertTrue(change("OVERRIDE_UNIT_COST", "37"));
        assertTrue(change("MUTE_SOUNDS", true));
        // Opens the preference's number picker dialog through its onClick method.
        ReflectionHelpers.callInstanceMethod(preference("WAIT_TIME_IN_MINUTES"), "onClick");
        ((NumberPicker) ((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom)).getChildAt(0)).setValue(5);
        // Confirms the 5 set on the dialog's NumberPicker.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        settings.pause();

        assertEquals("ILS", Application.SM.getString("SYSTEM_CURRENCY"));
        assertEquals(Integer.valueOf(5), Application.SM.getInteger("WAIT_TIME_IN_MINUTES"));
        assertTrue(Application.SM.getBoolean("MUTE_SOUNDS"));
        assertEquals("ILS", model().getSystemCurrency().getName());
        assertEquals("IL", model().getLocation());
        // The override of 37 is taken in the chosen currency, shekels, and held in the model as 37
        // / 3.7 = 10.
        assertEquals(10f, model().getUnitCost(), 0.001f);
        // 5 minutes becomes 5 * 60 * 1000 = 300000 ms.
        assertEquals(Long.valueOf(5 * 60 * 1000), model().getWaitBetweenReports());
    }

    @Test
    public void refusesBadValuesAndAnEmptyCostFallsBackToTheBrand() {
        assertFalse(change("OVERRIDE_UNIT_COST", "abc"));
        assertEquals("Invalid value: abc", ShadowToast.getTextOfLatestToast());
        // The wait takes whole minutes only, so 1.5 is refused.
        assertFalse(change("WAIT_TIME_IN_MINUTES", "1.5"));
        assertTrue(change("OVERRIDE_UNIT_COST", ""));
        settings.pause();
        // An empty override is stored as no value, so the unit cost falls back to the brand's 8.
        assertNull(Application.SM.getFloat("OVERRIDE_UNIT_COST"));
        // The refused 1.5 leaves the wait at its stored 10.
        assertEquals(Integer.valueOf(10), Application.SM.getInteger("WAIT_TIME_IN_MINUTES"));
        assertEquals(8f, model().getUnitCost(), 0f);
    }
}
