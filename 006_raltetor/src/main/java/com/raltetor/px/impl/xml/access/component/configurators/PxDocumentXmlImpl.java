/*
 * Holds one document entry of a presentation block: its views and menu description attributes, the
 * element text, and an optional format converted to the Format enum at construction.
 */
package com.raltetor.px.impl.xml.access.component.configurators;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.configurators.PxDocumentXml;

public class PxDocumentXmlImpl implements PxDocumentXml {
	private String views;
	private String menuDescription;
	private String value;
	private Format format;

	public PxDocumentXmlImpl(XmlElementNS xml) {
		views = xml.getAttribute("views", "http://www.raltetor.com/platform_ex/Namespace/IP");
		value = xml.getValue();
		menuDescription = xml.getAttribute("menuDescription", "http://www.raltetor.com/platform_ex/Namespace/IP");
		// The format text must equal a Format constant name exactly or valueOf throws; an absent
		// format leaves the field null.
		format = xml.getAttribute("format", "http://www.raltetor.com/platform_ex/Namespace/IP") == null ? null
				: Format.valueOf(xml.getAttribute("format", "http://www.raltetor.com/platform_ex/Namespace/IP"));

	}

	@Override
	public String getViews() {
		return views;
	}

	@Override
	public String getMenuDescription() {
		return menuDescription;
	}

	@Override
	public Format getFormat() {
		return format;
	}

	@Override
	public String getValue() {
		return value;
	}
}
