package com.melribex.ras.util.xml;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Pull parser base class for parsing purposes
 */
public abstract class XmlParser<T> {

	public abstract List<T> parse(XmlPullParser parser) throws XmlPullParserException, IOException;

	/**
	 * Skips the element the parser stands on, with all its children.
	 */
	protected void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, null, null);
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				depth++;
				break;
			}
		}
	}

	/**
	 * The text of the element named tag that the parser stands on; it ends on the element's end tag.
	 */
	protected String getTagText(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, tag);
		String text = readText(parser);
		parser.require(XmlPullParser.END_TAG, null, tag);
		return text;
	}

	protected String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
		String result = "";
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		return result;
	}
}
