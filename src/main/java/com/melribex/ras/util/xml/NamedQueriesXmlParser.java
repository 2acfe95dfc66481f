/*
 * Reads named queries with a pull parser. parse requires the parser to sit on a NamedQueries start
 * tag and walks its children. It turns each NamedQuery child into a NamedQuery through
 * parseNamedQuery and hands any other child to skip. parseNamedQuery takes the name attribute and
 * the text of a Query child through getTagText. Each loop ends at the first end tag it meets, so
 * it relies on the helpers leaving the parser on the end tag of the child they consumed.
 */
package com.melribex.ras.util.xml;

import com.melribex.ras.services.namedqueries.NamedQuery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NamedQueriesXmlParser extends XmlParser<NamedQuery> {
	
	private static final String NAME_ATT 								= "name";
	private static final String NAMED_QUERIES_TAG 						= "NamedQueries";
	private static final String NAMED_QUERY_TAG 						= "NamedQuery";
	private static final String QUERY_TAG 								= "Query";
	/**
	 * Passed to require, where a null namespace is not checked.
	 */
	private static final String ns 										= null;
		
	@Override
	public List parse(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		List<NamedQuery> namedQueries = new ArrayList<NamedQuery>();
		
		parser.require(XmlPullParser.START_TAG, ns, NAMED_QUERIES_TAG);
		while(parser.next() != XmlPullParser.END_TAG) {			
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			
			if (name.equals(NAMED_QUERY_TAG)) {
				namedQueries.add(parseNamedQuery(parser));				
			}
			else {
				skip(parser);
			}			
		}
		return namedQueries;
	}
	
	private NamedQuery parseNamedQuery(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		String query = "";

		parser.require(XmlPullParser.START_TAG, ns, NAMED_QUERY_TAG);
		
		// create a new NamedQuery object
		NamedQuery namedQuery = new NamedQuery();
		
		// populate the object's attributes
		namedQuery.setName(parser.getAttributeValue(ns, NAME_ATT));
		
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();

			if (name.equals(QUERY_TAG)) {
				query = getTagText(parser, name);
				// Without a Query child setQuery is never called, and a later Query child
				// overwrites an earlier one.
				namedQuery.setQuery(query);
			} else {
				skip(parser);
			}
		}

		return namedQuery;
	}
			
	private String parseQuery(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, QUERY_TAG);
	    String query = readText(parser);
	    parser.require(XmlPullParser.END_TAG, ns, QUERY_TAG);
	    return query;
	}
	
}
