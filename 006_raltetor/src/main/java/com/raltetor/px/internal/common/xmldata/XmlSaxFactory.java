/*
 * Offers a static entry point that takes an element factory plus namespace-aware and editable
 * flags for obtaining a SAX handler.
 */
package com.raltetor.px.internal.common.xmldata;

import com.raltetor.PlatformExpress.common.xmldata.support.XmlSaxHandler;

public class XmlSaxFactory {

	public static XmlSaxHandler newSaxHandler(XmlElementFactory eleFactory,
			boolean nsAware, boolean editable) {
		return null;
	}
}
