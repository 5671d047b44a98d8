/*
 * Wraps one interconnection configuration: the name of the referenced interconnection and the
 * abstractors placed on it. The element-based constructor turns each parsed abstractor into a
 * PxAbstractorsXmlImpl. The other constructor takes both values as given.
 */
package com.raltetor.px.impl.xml.access.designconfig;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignConfigurationXmlImpl.GenSPInterconnectionConfigurationXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignConfigurationXmlImpl.GenSPInterconnectionConfigurationXmlImpl.GenSPAbstractorsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignConfigurationXmlImpl.GenSPInterconnectionConfigurationXmlImpl.GenSPAbstractorsXmlImpl.GenSPAbstractorXmlImpl;
import com.raltetor.px.xml.access.designconfig.PxAbstractorsXml;
import com.raltetor.px.xml.access.designconfig.PxInterConnectionConfiguratorXml;

import java.util.ArrayList;
import java.util.List;

public class PxInterConnectionConfiguratorXmlImpl implements
		PxInterConnectionConfiguratorXml {

	private String connectionRef;
	private List<PxAbstractorsXml> abstractors;

	/**
	 * The caller's list is stored by reference, so later changes the caller makes to it show
	 * through getAbstractors.
	 */
	public PxInterConnectionConfiguratorXmlImpl(String connectionRef, List<PxAbstractorsXml> abstractors) {
		this.connectionRef = connectionRef;
		this.abstractors = abstractors;
	}

	public PxInterConnectionConfiguratorXmlImpl(
			GenSPInterconnectionConfigurationXmlImpl genSPInterconnectionConfigurationXml) {
		this.connectionRef = genSPInterconnectionConfigurationXml
				.getInterconnectionRef();
		GenSPAbstractorsXmlImpl abstractors = genSPInterconnectionConfigurationXml
				.getAbstractors();
		// With this constructor, abstractors stays null both when the element has no abstractors
		// section and when that section is empty, so getAbstractors never returns an empty list
		// here.
		if (abstractors != null)
			this.abstractors = initAbstractors(abstractors.getAbstractor());
	}

	private List<PxAbstractorsXml> initAbstractors(
			List<GenSPAbstractorXmlImpl> xmlList) {
		if (xmlList.size() == 0)
			return null;
		List<PxAbstractorsXml> list = new ArrayList<PxAbstractorsXml>();
		// Order is kept, so the third parsed abstractor becomes the third list entry.
		for (GenSPAbstractorXmlImpl xml : xmlList) {
			list.add(new PxAbstractorsXmlImpl(xml));
		}
		return list;
	}

	@Override
	public String getConnectionRef() {
		return connectionRef;
	}

	@Override
	public List<PxAbstractorsXml> getAbstractors() {
		return abstractors;
	}

}
