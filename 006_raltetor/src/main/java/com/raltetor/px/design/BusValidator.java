/*
 * Schema extension that rejects a bus definition in which any signal has isAddress but no signal
 * has isData. The error is raised as a SAXParseException carrying the document path, with -1 for
 * line and column.
 */
package com.raltetor.px.design;

import com.raltetor.px.common.SchemaExtension;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.XPathAccelerator;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class BusValidator implements SchemaExtension {

	public void validate(XMLDocument doc) throws SAXException {
		XPathAccelerator xp = new XPathAccelerator();
		// make sure addressable bus has data signal!
		if (
			xp.getXPathTest( doc.getRoot(), "signals/signal/isAddress") &&
								! xp.getXPathTest( doc.getRoot(), "signals/signal/isData")
		) {
			// Line and column are -1 because the check runs over XPath tests, not parsed text
			// positions.
			throw new SAXParseException( "addressable bus does not have 'isData' signal", null, doc.getPathname(), -1,-1);
		}
	}

	public void setOptions(String[] args) throws RuntimeException {
	}
}
