/*
 * Declares the writable form of XmlElement: child and parent lookups typed as XmlEditElement, plus
 * adding and removing children and attributes and setting the text value, each of which may throw
 * XmlException.
 */
package com.raltetor.PlatformExpress.common.xmldata;

/**
 * Modifiable XML element.
 */
public interface XmlEditElement extends XmlElement {

	XmlEditElement getChildEditElement(String name);

	XmlEditElement[] getChildEditElements();

	XmlEditElement[] getChildEditElements(String name);

	XmlEditElement getParentEditElement();

	XmlEditElement addChild(String name) throws XmlException;

	void removeChild(XmlElement child) throws XmlException;

	void setAttribute(String name, String value) throws XmlException;

	void removeAttribute(String name) throws XmlException;

	void setValue(String value) throws XmlException;
}
