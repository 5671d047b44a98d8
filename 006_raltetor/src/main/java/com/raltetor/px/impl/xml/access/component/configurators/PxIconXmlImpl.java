/*
 * Holds one icon entry of a presentation block: the views and id attributes, the element text, and
 * an optional resolve mode, all read once in the constructor.
 */
package com.raltetor.px.impl.xml.access.component.configurators;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.configurators.PxIconXml;

public class PxIconXmlImpl implements PxIconXml {

	private String views;
	private PxConfigurabilityDescriptor.Resolve resolve;
	private String id;
	private String value;

	public PxIconXmlImpl(XmlElementNS xml) {
		views = xml.getAttribute("views", "http://www.raltetor.com/platform_ex/Namespace/IP");
		value = xml.getValue();
		// The resolve attribute is converted through Resolve.getValue only when present; when it
		// is absent the field stays null, so callers must tell "no resolve given" apart from any
		// mode.
		resolve = xml.getAttribute("resolve", "http://www.raltetor.com/platform_ex/Namespace/IP") == null ? null
				: PxConfigurabilityDescriptor.Resolve.getValue(xml.getAttribute("resolve", "http://www.raltetor.com/platform_ex/Namespace/IP"));
		id = xml.getAttribute("id", "http://www.raltetor.com/platform_ex/Namespace/IP");
	}

	@Override
	public String getViews() {
		return views;
	}

	@Override
	public PxConfigurabilityDescriptor.Resolve getResolve() {
		return resolve;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String getId() {
		return id;
	}
}
