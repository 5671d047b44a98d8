/*
 * Adds namespace reads to XmlElement: the element's own namespace URL and prefix, attribute and
 * child lookups that take a namespace URL, and NS-typed navigation.
 */
package com.raltetor.PlatformExpress.common.xmldata;

/**
 * Namespace-aware read access to an XML element.
 */
public interface XmlElementNS extends XmlElement {

	String getNamespaceURL();

	String getPrefix();

	String getAttribute(String name, String nsUrl);

	/**
	 * Gives each attribute name as an XmlQName, so its namespace URL and prefix come with it,
	 * unlike the plain strings from getAttributeNames.
	 */
	XmlQName[] getAttributeQNames();

	boolean hasAttribute(String name, String nsUrl);

	XmlElementNS getChildElement(String name, String nsUrl);

	XmlElementNS getChildElementNS(String name);

	XmlElementNS[] getChildElements(String name, String nsUrl);

	XmlElementNS[] getChildElementsNS();

	XmlElementNS[] getChildElementsNS(String name);

	XmlElementNS getParentElementNS();
}
