/*
 * Reads a validator element by walking all its child elements once and sorting them by tag name
 * into a load value, a list of names, name/value parameters and a catch-all of other elements.
 * Lists are used during the walk because the counts are unknown until every child is seen; they
 * are then converted to arrays for the getters.
 */
package com.raltetor.px.impl.xml.access.component.configurators;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.impl.xml.access.common.PxNameValueXmlImpl;
import com.raltetor.px.xml.access.common.PxNameValueXml;
import com.raltetor.px.xml.access.component.configurators.PxValidatorXml;

import java.util.ArrayList;

public class PxValidatorXmlImpl implements PxValidatorXml {
	private Boolean valid_On_Creation;
	private String load;
	private String names[];
	private PxNameValueXml parameters[];
	private XmlElementNS others[];

	public PxValidatorXmlImpl(XmlElementNS xml) {
		// A missing attribute, or any text other than exactly "true", yields false.
		valid_On_Creation = "true".equals(xml.getAttribute("validateOnCreation", "http://www.raltetor.com/platform_ex/Namespace/IP"));

		XmlElementNS[] children = xml.getChildElementsNS();
		ArrayList<String> names_list = new ArrayList<String>();
		ArrayList<XmlElementNS> parameters_list = new ArrayList<XmlElementNS>();
		ArrayList<XmlElementNS> others_list = new ArrayList<XmlElementNS>();
		for (int i = 0; i < children.length; i++) {
			// Tag names match ignoring case, so Load and NAME count too; if several load children
			// occur, the last one read wins.
			if (children[i].getName().equalsIgnoreCase("load"))
				load = children[i].getValue();
			else if (children[i].getName().equalsIgnoreCase("name"))
				names_list.add(children[i].getValue());
			else if (children[i].getName().equalsIgnoreCase("parameter"))
				parameters_list.add(children[i]);
			else
				others_list.add(children[i]);
		}

		names = names_list.toArray(new String[names_list.size()]);

		parameters = new PxNameValueXml[parameters_list.size()];
		for (int i = 0; i < parameters_list.size(); i++)
			parameters[i] = new PxNameValueXmlImpl(parameters_list.get(i));

		// Unrecognized children are kept as raw elements, in the order walked, for callers to
		// interpret.
		others = others_list.toArray(new XmlElementNS[others_list.size()]);
	}

	@Override
	public Boolean validateOnCreation() {
		return valid_On_Creation;
	}

	@Override
	public String getLoad() {
		return load;
	}

	@Override
	public String[] getNames() {
		return names;
	}

	@Override
	public PxNameValueXml[] getParameters() {
		return parameters;
	}

	@Override
	public XmlElementNS[] getOtherElements() {
		return others;
	}
}
