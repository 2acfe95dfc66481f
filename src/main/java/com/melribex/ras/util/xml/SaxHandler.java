/*
 * Base for SAX handlers that collect parsed objects: startElement records each opening tag's
 * qualified name for subclasses, and getObjects returns the objects they built.
 */
package com.melribex.ras.util.xml;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX Handler class for parsing purposes
 */
public abstract class SaxHandler<T> extends DefaultHandler {

	protected String currentTagName;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentTagName = qName;	
	}

	public abstract List<T> getObjects();	
}
