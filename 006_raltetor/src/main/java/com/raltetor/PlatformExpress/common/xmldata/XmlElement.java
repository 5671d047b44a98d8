package com.raltetor.PlatformExpress.common.xmldata;

/**
 * Read access to an XML element: its name, attributes, text value, parent and children.
 */
public interface XmlElement {

	String getName();

	String getValue();

	String getAttribute(String name);

	String[] getAttributeNames();

	/**
	 * Tells a missing attribute apart from one that can be read with getAttribute.
	 */
	boolean hasAttribute(String name);

	XmlElement getChildElement(String name);

	XmlElement[] getChildElements();

	XmlElement[] getChildElements(String name);

	XmlElement getParentElement();
}
