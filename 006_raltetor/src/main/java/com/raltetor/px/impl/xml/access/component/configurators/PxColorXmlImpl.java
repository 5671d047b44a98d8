/*
 * Wraps one color entry of a presentation block, storing its views attribute and element text once
 * at construction; the getters hand back those two strings.
 */
package com.raltetor.px.impl.xml.access.component.configurators;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.configurators.PxColorXml;

public class PxColorXmlImpl implements PxColorXml {
	private String views;
	private String value;

	public PxColorXmlImpl(XmlElementNS xml) {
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
