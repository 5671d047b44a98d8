/*
 * Records which view is chosen for a named component instance, built either from a parsed view
 * configuration element or from two strings. Unlike the other wrappers in this package, it has
 * setters, so both values can change after construction. Those changes stay in this object and
 * never reach the parsed element.
 */
package com.raltetor.px.impl.xml.access.designconfig;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignConfigurationXmlImpl.GenSPViewConfigurationXmlImpl;
import com.raltetor.px.xml.access.designconfig.PxViewConfigurationXml;

public class PxViewConfigurationXmlImpl implements PxViewConfigurationXml {

	private String instanceName;
	private String viewName;

	public PxViewConfigurationXmlImpl(
			GenSPViewConfigurationXmlImpl genSPViewConfigurationXml) {
		this.instanceName=genSPViewConfigurationXml.getInstanceName();
		this.viewName=genSPViewConfigurationXml.getViewName();
	}

	public PxViewConfigurationXmlImpl(String instanceName, String viewName) {
		this.instanceName=instanceName;
		this.viewName=viewName;
	}

	@Override
	public String getInstanceName() {
		return instanceName;
	}

	@Override
	public String getViewName() {
		return viewName;
	}

	/**
	 * No check is made, so null is accepted and later returned by getInstanceName.
	 */
	@Override
	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	@Override
	public void setViewName(String viewName) {
		this.viewName = viewName;
	}
}
