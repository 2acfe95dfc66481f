/*
 * Builds Chart objects from SAX events. Each Chart start tag creates a Chart from its attributes
 * and adds it to the list at once. The text of a later Query element is stored on the chart most
 * recently started. The superclass records the current tag name, characters collects text only
 * while that name is Query, and the Query end tag copies the collected text into the chart. A
 * Query element must come after a Chart start tag, since its text goes to the chart field.
 */
package com.melribex.ras.util.xml;

import com.melribex.ras.presentation.charts.Chart;
import com.melribex.ras.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChartsSaxHandler extends SaxHandler<Chart> {

	private static final String NAME_ATT									= "name";
	private static final String LABEL_RESOURCE_KEY_ATT						= "labelResourceKey";
	private static final String TYPE_ATT									= "type";
	private static final String X_AXIS_LABEL_RK								= "xAxisLabelRK";
	private static final String	Y_AXIS_LABEL_RK								= "yAxisLabelRK";
	private static final String X_AXIS_COLUMN								= "xAxisColumn";
	private static final String Y_AXIS_COLUMN								= "yAxisColumn";
	private static final String Z_AXIS_COLUMN								= "zAxisColumn";
	private static final String X_AXIS_LABEL_RKEYS_COLUMN					= "xAxisLabelRKeysColumn";
	private static final String Y_AXIS_LABEL_RKEYS_COLUMN					= "yAxisLabelRKeysColumn";
	private static final String Z_AXIS_LABEL_RKEYS_COLUMN					= "zAxisLabelRKeysColumn";
	private static final String FILL_BACKGROUND_ATT							= "fillBackground";
	
	private static final String CHART_TAG									= "Chart";
	private static final String QUERY_TAG									= "Query";

	/**
	 * Chart most recently opened, which receives the text of each Query end tag.
	 */
	private Chart chart;
	private String query;
	private List<Chart> charts                                            	= new ArrayList<Chart>();

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Reset on every start tag, so only text after the latest opening tag is kept; for
		// <Query>SELECT 1</Query> the buffer ends as "SELECT 1".
		query = "";

		if(qName.equals(CHART_TAG)) {
			chart = new Chart();
			chart.setName(attributes.getValue(NAME_ATT));
			chart.setLabelResourceKey(attributes.getValue(LABEL_RESOURCE_KEY_ATT));
			chart.setType(attributes.getValue(TYPE_ATT));
			chart.setxAxisLabelRK(attributes.getValue(X_AXIS_LABEL_RK));
			chart.setyAxisLabelRK(attributes.getValue(Y_AXIS_LABEL_RK));
			chart.setxAxisColumn(attributes.getValue(X_AXIS_COLUMN));
			chart.setyAxisColumn(attributes.getValue(Y_AXIS_COLUMN));
			chart.setzAxisColumn(attributes.getValue(Z_AXIS_COLUMN));
			chart.setxAxisLabelRKeysColumn(attributes.getValue(X_AXIS_LABEL_RKEYS_COLUMN));
			chart.setyAxisLabelRKeysColumn(attributes.getValue(Y_AXIS_LABEL_RKEYS_COLUMN));
			chart.setzAxisLabelRKeysColumn(attributes.getValue(Z_AXIS_LABEL_RKEYS_COLUMN));
			
			String fillBackgroundAttr = attributes.getValue(FILL_BACKGROUND_ATT);
			// A missing fillBackground attribute counts as false; parseBoolean gives true only for
			// "true", ignoring case, so "yes" also gives false.
			chart.setFillBackground(Boolean.parseBoolean(StringUtils.replaceIfNull(fillBackgroundAttr, "false")));

			charts.add(chart);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (qName.equals(QUERY_TAG)) {
			chart.setQuery(query);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentTagName.equals(QUERY_TAG)) {
			// SAX may deliver one run of text in several calls, so the pieces are appended rather
			// than assigned.
			query += new String(ch, start, length);
			}
	}

	@Override
	public List<Chart> getObjects() {
		return charts;
	}

}
