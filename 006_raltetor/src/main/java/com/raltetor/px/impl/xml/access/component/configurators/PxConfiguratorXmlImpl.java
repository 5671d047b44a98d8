/*
 * Turns one configurator element into plain fields in a single constructor pass. Attribute flags
 * become Booleans, and the name and parameter children become a string and name/value wrappers.
 * Nested toolkit and presentation elements are handed to their own wrapper constructors, which
 * parse them in turn. All parsing happens here, so a malformed child fails while this object is
 * built rather than when a getter is called; the getters only return what was stored.
 */
package com.raltetor.px.impl.xml.access.component.configurators;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.impl.xml.access.common.PxNameValueXmlImpl;
import com.raltetor.px.xml.access.common.PxNameValueXml;
import com.raltetor.px.xml.access.component.configurators.PxConfiguratorXml;
import com.raltetor.px.xml.access.component.configurators.PxPresentationXml;
import com.raltetor.px.xml.access.component.configurators.PxToolkitXml;

public class PxConfiguratorXmlImpl implements PxConfiguratorXml {
	private Boolean on_Creation;
	private Boolean transform;
	private Boolean initialize;
	private Boolean hidden;
	private String name;
	private PxNameValueXml[] parameters;
	private Boolean wizomatic;
	private PxToolkitXml[] toolkits;
	private PxPresentationXml presentation;

	public PxConfiguratorXmlImpl(XmlElementNS xml) {
		// Each flag is true only when the attribute text is exactly "true"; a missing attribute,
		// "TRUE" or "yes" all give false, so these Booleans are never null.
		on_Creation = "true"
				.equals(xml.getAttribute("on-creation", "http://www.raltetor.com/platform_ex/Namespace/IP"));
		transform = "true"
				.equals(xml.getAttribute("transform", "http://www.raltetor.com/platform_ex/Namespace/IP"));
		initialize = "true"
				.equals(xml.getAttribute("initialize", "http://www.raltetor.com/platform_ex/Namespace/IP"));
		// The hidden flag is read from the attribute named hide, not hidden.
		hidden = "true".equals(xml.getAttribute("hide", "http://www.raltetor.com/platform_ex/Namespace/IP"));

		// The name child is read without a null check, so it must be present for construction to
		// succeed.
		name = xml.getChildElement("name", "http://www.raltetor.com/platform_ex/Namespace/IP").getValue();

		XmlElementNS[] elements = xml.getChildElements("parameter", "http://www.raltetor.com/platform_ex/Namespace/IP");
		parameters = new PxNameValueXml[elements.length];
		for (int i = 0; i < elements.length; i++) {
			parameters[i] = new PxNameValueXmlImpl(elements[i]);
		}

		// Only the presence of a wizomatic child matters; its content is ignored.
		wizomatic = xml.getChildElement("wizomatic", "http://www.raltetor.com/platform_ex/Namespace/IP") != null;

		elements = xml.getChildElements("toolkit", "http://www.raltetor.com/platform_ex/Namespace/IP");
		toolkits = new PxToolkitXml[elements.length];
		for (int i = 0; i < elements.length; i++) {
			toolkits[i] = new PxToolkitXmlImpl(elements[i]);
		}

		XmlElementNS element = xml.getChildElement("presentation", "http://www.raltetor.com/platform_ex/Namespace/IP");
		// Presentation is optional and stays null when absent, so callers must check it before
		// use.
		presentation = (element == null) ? null : new PxPresentationXmlImpl(element);
	}

	@Override
	public Boolean isOnCreation() {
		return on_Creation;
	}

	@Override
	public Boolean isTransform() {
		return transform;
	}

	@Override
	public Boolean isInitialize() {
		return initialize;
	}

	@Override
	public Boolean isHidden() {
		return hidden;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public PxNameValueXml[] getParameters() {
		return parameters;
	}

	@Override
	public Boolean isWizomatic() {
		return wizomatic;
	}

	@Override
	public PxToolkitXml[] getToolkits() {
		return toolkits;
	}

	@Override
	public PxPresentationXml getPresentation() {
		return presentation;
	}
}
