/*
 * Wraps one textColor entry of a presentation block, storing its views attribute and element text
 * at construction; the getters just hand back those two strings.
 */
package com.raltetor.px.impl.xml.access.component.configurators;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.configurators.PxTextColorXml;

public class PxTextColorXmlImpl implements PxTextColorXml {
	private String views;
	private String value;

	public PxTextColorXmlImpl(XmlElementNS xml) {
		views = xml.getAttribute("views", "http://www.raltetor.com/platform_ex/Namespace/IP");
		value = xml.getValue();
	}

	@Override
	public String getViews() {
		return views;
	}

	@Override
	public String getValue() {
		return value;
	}
}
