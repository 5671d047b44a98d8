/*
 * Wraps a PxPortXml and forwards name, display name and description queries to it. The methodology
 * string comes from the port style: "tlm" for a transactional port and "rtl" otherwise. A static
 * helper finds, for one physical pin of a bus interface, every logical port mapped to it.
 */
package com.raltetor.PlatformExpressImpl.designData.xml;

import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.px.xml.access.component.busifc.PxPortMapXml;
import com.raltetor.px.xml.access.component.model.PxPortXml;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for an XML implementation of an abstract port. Logical pins and physical pins
 * derive from this class.
 *
 */
public class PxAbstractPortXml {

	/**
	 * Property names, defined as constants for callers to use.
	 */
	public final static String nameProperty = "name";
	public final static String displayNameProperty = "displayName";
    public final static String descriptionProperty = "description";
	private final PxPortXml portXml;
	/*************************************************************
	 * PxAbstractPortXml
	 ************************************************************/

	public PxAbstractPortXml(PxPortXml element) {
		this.portXml = element;
	}


	public String getName() {
		return portXml.getName();
	}
	public String getDisplayName() {
		return portXml.getDisplayName();
	}
	public List<PxTypeDefXml> getTypeDefsXml() {
		return null;
	}
	public String getDescription() {
		return portXml.getDescription();
	}
	public String getMethodology() {
		// Calling equals on the enum constant gives false for a null style, so a port without a
		// style reports "rtl".
		if(PxPortXml.PortStyle.transactional.equals(portXml.getStyle())) {
			return "tlm";
		} else {
			return "rtl" ;
		}

	}

	public PxAbstractPortXml getXml() {
		return this;
	}


	/**
	 * Scans the interface's port maps in order and keeps the logical name of each map whose
	 * physical name equals pinName; duplicates are kept. Example: maps clk→CLK, clk→HCLK,
	 * rst→RESET with pinName "clk" give {"CLK", "HCLK"}; no match gives an empty array. pinName
	 * must be non-null because equals is called on it.
	 */
	public static String[] getMappedLogicalPortNames(PxBusInterface busInterface, String pinName){
		final ArrayList<String> logicalPinNames = new ArrayList<String>();
		com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml interfaceXml = busInterface.getStaticData();
		final PxPortMapXml[] portMaps = interfaceXml.getPortMaps();
		for(PxPortMapXml portMap : portMaps) {
			if(pinName.equals(portMap.getPhysicalPortName())) {
				logicalPinNames.add(portMap.getLogicalPortName());
			}
		}
		return logicalPinNames.toArray( new String[logicalPinNames.size()]);
	}
	public PxPortXml getRoot() {
		return portXml;
	}
	
}
