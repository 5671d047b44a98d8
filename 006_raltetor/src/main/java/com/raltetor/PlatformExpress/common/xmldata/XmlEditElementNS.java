/*
 * Joins the edit operations of XmlEditElement with the namespace reads of XmlElementNS, so one
 * element type both navigates by namespace and can be changed in it.
 */
package com.raltetor.PlatformExpress.common.xmldata;

/**
 * Modifiable, namespace-aware XML element.
 */
public interface XmlEditElementNS extends XmlEditElement, XmlElementNS {

	XmlEditElementNS getChildEditElementNS(String name);

	XmlEditElementNS getChildEditElement(String name, String nsUrl);

	XmlEditElementNS[] getChildEditElementsNS();

	XmlEditElementNS[] getChildEditElementsNS(String name);

	XmlEditElementNS[] getChildEditElements(String name, String nsUrl);

	XmlEditElementNS getParentEditElementNS();

	XmlEditElementNS addChildNS(String name) throws XmlException;

	/**
	 * Unlike addChildNS, this overload takes the namespace URL and the prefix to write along with
	 * the name, as does the four-argument setAttribute.
	 */
	XmlEditElementNS addChild(String name, String nsUrl, String prefix) throws XmlException;

	void setAttribute(String name, String nsUrl, String prefix, String value) throws XmlException;

	void removeAttribute(String name, String nsUrl) throws XmlException;
}
