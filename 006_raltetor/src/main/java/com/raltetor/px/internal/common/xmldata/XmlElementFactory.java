package com.raltetor.px.internal.common.xmldata;

import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlException;

/**
 * Creates elements of one implementation; a null parent creates a root element.
 */
public interface XmlElementFactory {

	/**
	 * Text is set by a separate call after the element exists, not passed to newElement.
	 */
	XmlElement newElement(XmlElement parent, String uri, String localName, String prefix,
			AttributeData[] attributes) throws XmlException;

	void setText(XmlElement element, String text) throws XmlException;
}
