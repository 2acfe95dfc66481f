/*
 * SAX-parses a raw XML resource with the caller's handler and returns the objects the handler
 * collected. SAX and parser-setup failures are rethrown as XmlPullParserException, so callers
 * catch one parser error type.
 */
package com.melribex.ras.util;

import android.content.Context;

import com.melribex.ras.util.xml.SaxHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

public class XmlUtils {

	/**
	 * SAX-parses res/raw/&lt;name&gt;.xml with the handler and returns the objects it built.
	 */
	public static <T> List<T> parse(Context context, String name, SaxHandler<T> handler) throws IOException,
			XmlPullParserException {
		// A name with no raw resource gives id 0, and openRawResource then throws
		// Resources.NotFoundException before any parsing.
		InputStream inputStream = context.getResources().openRawResource(ResourcesUtils.getResourceId(context, "raw", name));
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(inputStream, handler);
		} catch (SAXException e) {
			throw new XmlPullParserException(e.getMessage());
		} catch (ParserConfigurationException e) {
			throw new XmlPullParserException(e.getMessage());
		} finally {
			// Closing in finally frees the stream whether parsing succeeds or throws.
			inputStream.close();
		}
		return handler.getObjects();
	}
}
