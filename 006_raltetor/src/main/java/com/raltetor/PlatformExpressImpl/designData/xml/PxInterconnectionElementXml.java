/*
 * Holds one connection between two component bus interfaces, with index 0 for the first endpoint
 * and index 1 for the second, plus an optional mirror index that stays null until set.
 */
package com.raltetor.PlatformExpressImpl.designData.xml;

public class PxInterconnectionElementXml{
	private String[] compRefs = new String[2];
	private String[] busRefs  = new String[2];
	private String   busInterfaceMirrorIndex = null;
	
	public PxInterconnectionElementXml( String comp1Ref, String bus1Ref, String comp2Ref, String bus2Ref){
		compRefs[0] = comp1Ref;
		compRefs[1] = comp2Ref;
		busRefs[0] = bus1Ref;
		busRefs[1] = bus2Ref;
	} // PxInterconnectionElementXml(String, String, String, String)
	
	/**
	 * The internal arrays are returned directly, so changes made by a caller show in this object.
	 */
	public String[] getComponentRefs(){ return compRefs; } // getComponentRefs
	public String[] getBusRefs(){ return busRefs; } // getBusRefs
	public void setBusInterfaceMirrorIndex(String busInterfaceMirrorIndex){ 
		this.busInterfaceMirrorIndex = busInterfaceMirrorIndex; 
	} // setBusInterfaceMirrorIndex
	public String getBusInterfaceMirrorIndex(){ return busInterfaceMirrorIndex; } // getBusInterfaceMirrorIndex
} // PxInterconnectionElementXml
