package com.raltetor.PlatformExpress.common.xmldata.support;

import com.raltetor.PlatformExpress.common.xmldata.XmlEditElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;

import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX handler that collects the parsed events into an element tree.
 */
public abstract class XmlSaxHandler extends DefaultHandler {

	/**
	 * Read these results only when isBusy is false. While it is true, an element is still open and
	 * the tree is incomplete.
	 */
	public abstract XmlEditElement getEditElement();

	public abstract XmlEditElementNS getEditElementNS();

	public abstract XmlElement getElement();

	public abstract XmlElementNS getElementNS();

	/** True while an element has been started but not yet ended. */
	public abstract boolean isBusy();

	public abstract void reset();
}
