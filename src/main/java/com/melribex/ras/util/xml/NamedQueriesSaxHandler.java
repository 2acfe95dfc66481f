/*
 * Builds NamedQuery objects from SAX events in the same way as the chart handler. Each NamedQuery
 * start tag creates an object, named by its name attribute, and adds it to the list in document
 * order. The text of a following Query element is gathered piece by piece while the current tag is
 * Query. It is set on the most recently created object when the Query end tag arrives.
 */
package com.melribex.ras.util.xml;

import com.melribex.ras.services.namedqueries.NamedQuery;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NamedQueriesSaxHandler extends SaxHandler<NamedQuery> {
	
	private static final String NAME_ATT									= "name";
	private static final String NAMED_QUERY_TAG 							= "NamedQuery";
	private static final String QUERY_TAG 									= "Query";
	
	private NamedQuery namedQuery;
	private String query;
	private List<NamedQuery> namedQueries									= new ArrayList<NamedQuery>();
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		query = "";
		
		if(qName.equals(NAMED_QUERY_TAG)) {
			namedQuery = new NamedQuery();
			namedQuery.setName(attributes.getValue(NAME_ATT));
			namedQueries.add(namedQuery);
		}		
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (qName.equals(QUERY_TAG)) {
			namedQuery.setQuery(query);
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {		
		if (currentTagName.equals(QUERY_TAG)) {
			query += new String(ch, start, length);
		}
	}

	@Override
	public List<NamedQuery> getObjects() {
		return namedQueries;
	}

}
