package com.raltetor.PlatformExpress.common.xmldata.support;

import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.internal.common.xmldata.XmlQNameBase;

import java.io.IOException;

import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Static utility class that provides various helper functions 
 *  for work with the XML objects */
public class XmlUtility {
	/**
	 * Created on first use inside the synchronized getParser method, so only one factory is ever
	 * built.
	 */
	private static SAXParserFactory parserFactory;

	/* Private implementation stuff */

	/* Gets local XML parser */
	private static synchronized SAXParser getParser() {
		if(parserFactory == null) {
			parserFactory = SAXParserFactory.newInstance();
			// Namespace awareness makes the uri and localName arguments of startElement available.
			parserFactory.setNamespaceAware(true);
			// Only the root element name is needed, so external entities and DTDs are not loaded
			try {
				parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			}
			catch(Exception exc) { /* Feature not supported by this parser */ }
		}

		try {
			// A new parser is made on each call because SAXParser instances are not thread-safe.
			return parserFactory.newSAXParser();
		}
		catch(ParserConfigurationException exc) { /* Ignore */ }
		catch(SAXException exc) { /* Ignore */ }

		// Returns null on a configuration failure, and getRootElementName then throws
		// NullPointerException.
		return null;
	}

	/* Stops parsing at first element */
	private static class Stopper extends SAXException {}

	/* Parser handler just to read the root elemet name */
	private static class RootReader extends DefaultHandler {
		/**
		 * Stays null if the document has no element.
		 */
		private XmlQName rootName;

		/* Instance stuff */

		public void startElement(String uri, String localName, 
			String name, Attributes attributes) throws SAXException {
			rootName = new XmlQNameBase(getLocalName(localName, name),
				uri, getPrefix(name));
			// Throwing here stops the parse after the first element, so the rest of the document
			// is never read.
			throw new Stopper();
		}

		public XmlQName getRootName() { 
			return rootName; 
		}
	}

	/* End of private implementation stuff */

	/** Gets name of the root element included in the specified XML document.
	 *  The document is not checked for correctness */
	public static XmlQName getRootElementName(InputSource source) {
		RootReader reader = new RootReader();
		try {
			getParser().parse(source, reader);
		}
		catch(SAXException exc) { 
			// A Stopper means success, while any other SAXException means a parse error before the
			// root and returns null.
			if(!(exc instanceof Stopper)) { 
        		// Parse failed
				return null; 
			}
		}
		catch(IOException exc) { 
			// Read failed
			return null;
		}
		// Got it
		return reader.getRootName();
	}

	/** Gets namespace prefix from the qualified name */
	public static String getPrefix(String qName) {
		if(qName == null) return null;
		// Splits at the first colon, so "a:b:c" gives the prefix "a".
		int index = qName.indexOf(':');
		if(index < 0) return null;
		return qName.substring(0, index);
	}

	/** Gets and returns local name if it is not null, 
	 *  otherwise returns the qualified name */
	public static String getLocalName(String localName, String qName) {
		// Falls back to the qualified name when the parser reports an empty local name, as
		// non-namespace-aware parsers do.
		return (localName == null || localName.length() == 0)?
			qName: localName;
	}

	/** Gets namespace prefix from the qualified name returning an 
	 *  empty string if value is invalid, does not return null */
	public static String getQNamePrefix(String qName) {
		String result = getPrefix(qName);
		if (StringUtility.isValidString(result)) {
			return result;
		} else {
			return "";
		}
	}

	/** Creates QName based on the Sax attribute description.
	 *  Never returns null */
	public static QName getAttributeQName(Attributes attrs, int index)
		throws IndexOutOfBoundsException {
		// A negative index is not checked here and is left to the Attributes implementation.
		if(index >= attrs.getLength()) throw new IndexOutOfBoundsException();
		return new QName(attrs.getURI(index),
			getLocalName(attrs.getLocalName(index), 
			attrs.getQName(index)), 
			getQNamePrefix(attrs.getQName(index)));
	}

}
