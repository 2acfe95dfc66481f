/*
 * Loads named query texts from the named_queries XML resource once at construction and serves them
 * by name.
 */
package com.melribex.ras.services.namedqueries;

import android.content.Context;

import com.melribex.ras.exceptions.NamedQueryNotFoundException;
import com.melribex.ras.util.XmlUtils;
import com.melribex.ras.util.xml.NamedQueriesSaxHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class NamedQueriesService {

    HashMap<String, NamedQuery> nameNamedQueryMap;

    public NamedQueriesService(final Context context) throws IOException, XmlPullParserException {
        List<NamedQuery> namedQueries = XmlUtils.parse(context, "named_queries", new NamedQueriesSaxHandler());
        nameNamedQueryMap = new HashMap<String, NamedQuery>();
        // Queries that share a name overwrite each other, so the last one parsed wins.
        for (NamedQuery namedQuery : namedQueries)
            nameNamedQueryMap.put(namedQuery.getName(), namedQuery);
    }

    public String get(String name) throws NamedQueryNotFoundException {
        NamedQuery namedQuery = nameNamedQueryMap.get(name);
        // An unknown name throws NamedQueryNotFoundException carrying that name instead of
        // returning null.
        if (namedQuery == null)
            throw new NamedQueryNotFoundException(name);

        return namedQuery.getQuery();
    }
}
