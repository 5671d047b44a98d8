/*
 * Holds one abstractor entry of an interconnection configuration as plain values. It can be built
 * from a parsed abstractor element or from values given directly. The element-based constructor
 * turns the element's vendor, library, name and version into a typed identifier tagged as an
 * abstractor. The other constructor keeps the given identifier as it is. There are no setters, so
 * the values are fixed once the object is built.
 */
package com.raltetor.px.impl.xml.access.designconfig;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.impl.common.identifier.VLNVTImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignConfigurationXmlImpl.GenSPInterconnectionConfigurationXmlImpl.GenSPAbstractorsXmlImpl.GenSPAbstractorXmlImpl;
import com.raltetor.px.xml.access.designconfig.PxAbstractorsXml;

public class PxAbstractorsXmlImpl implements PxAbstractorsXml {

	private String instanceName;
	private String displayName;
	private String description;
	private VLNVT abstractorRef;
	private String viewName;

	public PxAbstractorsXmlImpl(
			GenSPAbstractorXmlImpl genSPAbstractorXml) {
		this.instanceName = genSPAbstractorXml.getInstanceName();
		this.displayName = genSPAbstractorXml.getDisplayName();
		this.description = genSPAbstractorXml.getDescription();
		// The element must carry an abstractor reference, since it is read once for each of the
		// four identifier parts.
		this.abstractorRef = new VLNVTImpl(
				genSPAbstractorXml.getAbstractorRef().getVendor(),
				genSPAbstractorXml.getAbstractorRef().getLibrary(),
				genSPAbstractorXml.getAbstractorRef().getName(),
				genSPAbstractorXml.getAbstractorRef().getVersion(),
				SpiritObjectTypes.ABSTRACTOR.toString());
		this.viewName = genSPAbstractorXml.getViewName();
	}

	/**
	 * Nothing is checked here, so any argument may be null, and its getter then returns that null
	 * unchanged.
	 */
	public PxAbstractorsXmlImpl(String instanceName, 
			String displayName, String description,
			VLNVT abstractorRef, String viewName) {
		this.instanceName = instanceName;
		this.displayName = displayName;
		this.description = description;
		this.abstractorRef = abstractorRef;
		this.viewName = viewName;
	}

	@Override
	public String getInstanceName() {
		return instanceName;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public VLNVT getAbstractorRef() {
		return abstractorRef;
	}

	@Override
	public String getViewName() {
		return viewName;
	}

}
