/*
 * Reads one toolkit element of a configurator: a required name child plus optional pageGroup and
 * load children. The page group text is converted to a PageGroup constant.
 */
package com.raltetor.px.impl.xml.access.component.configurators;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.configurators.PxToolkitXml;

public class PxToolkitXmlImpl implements PxToolkitXml {
	private String name;
	private PageGroup pageGroup;
	private String load;

	public PxToolkitXmlImpl(XmlElementNS xml) {
		name = xml.getChildElement("name", "http://www.raltetor.com/platform_ex/Namespace/IP").getValue();

		XmlElementNS element = xml.getChildElement("pageGroup", "http://www.raltetor.com/platform_ex/Namespace/IP");
		// The pageGroup text must match a constant name exactly, so surrounding whitespace or a
		// different case makes valueOf throw; a missing child gives null.
		pageGroup = (element == null) ? null : PageGroup.valueOf(element.getValue());
		element = xml.getChildElement("load", "http://www.raltetor.com/platform_ex/Namespace/IP");
		load = (element == null) ? null : element.getValue();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public PageGroup getPageGroup() {
		return pageGroup;
	}

	@Override
	public String getLoad() {
		return load;
	}
}
