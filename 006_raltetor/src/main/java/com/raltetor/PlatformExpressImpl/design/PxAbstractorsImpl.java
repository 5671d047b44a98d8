/*
 * Holds the fields of one abstractor instance entry in a design configuration: instance name,
 * display name, description, referenced abstractor identifier and view name. It is built either
 * from explicit values or by copying those values once from the XML element. The getters read only
 * the copies.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.xml.access.designconfig.PxAbstractorsXml;

public class PxAbstractorsImpl {

	/**
	 * Set only by the XML constructor; it stays null when the object is built from explicit
	 * values.
	 */
	private PxAbstractorsXml abstractors;
	private String instanceName;
	private String displayName;
	private String description;
	private VLNVT abstractorRef;
	private String viewName;

	public PxAbstractorsImpl(String instanceName, String displayName, String description,
			VLNVT abstractorRef, String viewName) {
		this.instanceName = instanceName;
		this.displayName = displayName;
		this.description = description;
		this.abstractorRef = abstractorRef;
		this.viewName = viewName;
	}

	public PxAbstractorsImpl(PxAbstractorsXml abs) {
		abstractors = abs;
		instanceName = abstractors.getInstanceName();
		displayName = abstractors.getDisplayName();
		description = abstractors.getDescription();
		abstractorRef = abstractors.getAbstractorRef();
		viewName = abstractors.getViewName();
	}

	public String getInstanceName() {
		return instanceName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getDescription() {
		return description;
	}

	public VLNVT getAbstractorRef() {
		return abstractorRef;
	}

	public String getViewName() {
		return viewName;
	}

}
