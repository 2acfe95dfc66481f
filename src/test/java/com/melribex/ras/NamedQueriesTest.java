/*
 * Checks lookup of named queries and charts by name, and that NamedQueriesXmlParser reading the
 * named_queries raw resource yields the same names and SQL that Application.NQS serves. An unknown
 * query name throws NamedQueryNotFoundException; an unknown chart name gives a
 * ChartNotFoundException wrapped in ChartGenerationException.
 */
package com.melribex.ras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.util.Xml;

import com.melribex.ras.exceptions.ChartGenerationException;
import com.melribex.ras.exceptions.ChartNotFoundException;
import com.melribex.ras.exceptions.NamedQueryNotFoundException;
import com.melribex.ras.services.namedqueries.NamedQuery;
import com.melribex.ras.util.xml.NamedQueriesXmlParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class NamedQueriesTest extends AppTestCase {

    @Test
    public void queriesAndChartsAreFoundByNameAndUnknownNamesThrow() throws Exception {
        assertEquals("select id, Timestamp, Savings, refSessionId, refBrandId from Reports order by id desc limit 1",
                Application.NQS.get("getLastReport"));
        try {
            Application.NQS.get("noSuchQuery");
            fail();
        } catch (NamedQueryNotFoundException expected) {
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            // Unlike the query lookup, the chart failure arrives wrapped, so its cause is checked.
            Application.CF.generate("noSuchChart", activity);
            fail();
        } catch (ChartGenerationException expected) {
            assertTrue(expected.getCause() instanceof ChartNotFoundException);
        }
    }

    @Test
    public void thePullParserReadsTheSameNamedQueriesAsTheService() throws Exception {
        List<NamedQuery> parsed;
        try (InputStream xml = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.named_queries)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(xml, null);
            // Moves to the root element's start tag before the parser is handed to parse.
            parser.nextTag();
            parsed = new NamedQueriesXmlParser().parse(parser);
        }
        Set<String> names = new TreeSet<>();
        for (NamedQuery query : parsed) {
            names.add(query.getName());
            // The name serves as the assertion message, so a failure points at the query that
            // differs.
            assertEquals(query.getName(), Application.NQS.get(query.getName()), query.getQuery());
        }
        // Read by reflection to compare whole key sets: the loop shows that every parsed name is
        // served, and this shows that nothing else is.
        Map<String, ?> served = ReflectionHelpers.getField(Application.NQS, "nameNamedQueryMap");
        assertEquals(new TreeSet<>(served.keySet()), names);
    }
}
