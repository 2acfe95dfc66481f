/*
 * Checks what the app's startup leaves behind under Robolectric: each service field listed on
 * Application is built, the seeded tables hold their rows, LOCATION and the system currency
 * default to the United States, and no screen is launched. A second case shows that running
 * Application.C.init again with a network country set on the shadowed TelephonyManager stores that
 * country and the currency it maps to, in both the stored values and the model.
 */
package com.melribex.ras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartupTest extends AppTestCase {

    @Test
    public void onCreateBuildsEveryServiceAndProvisionsTheDatabase() {
        for (Object service : new Object[] { Application.AM, Application.AP, Application.NQS, Application.SH, Application.DC,
                Application.QS, Application.SM, Application.DOS, Application.CC, Application.M, Application.C, Application.CF,
                Application.MS, Application.WS, Application.FS, Application.TS, Application.GPS }) {
            assertNotNull(service);
        }
        // Row counts of the seeded tables; a change to the provisioning data has to be mirrored
        // here.
        assertEquals(5, count("select count(*) from Brands"));
        assertEquals(10, count("select count(*) from UnitCosts"));
        assertEquals(4, count("select count(*) from Currencies"));
        assertEquals(31, count("select count(*) from MonthDays"));
        assertEquals(10, count("select count(*) from Settings"));
        assertEquals(1, count("select count(*) from Sessions"));
        assertEquals("US", Application.SM.getString("LOCATION"));
        assertEquals("USD", model().getSystemCurrency().getName());
        assertNull(app().getNextStartedActivity());
    }

    @Test
    public void firstEntranceStoresTheNetworkCountryAndItsCurrency() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The country is given in lower case while the stored LOCATION below is upper case, so the
        // case is normalised when it is stored.
        shadowOf(telephony).setNetworkCountryIso("il");
        Application.C.init();
        assertEquals("IL", Application.SM.getString("LOCATION"));
        assertEquals("ILS", Application.SM.getString("SYSTEM_CURRENCY"));
        assertEquals("ILS", model().getSystemCurrency().getName());
    }
}
