/*
 * Passes the raw XML data to PxObjectXmlImpl and exposes getters for name, value, strength and
 * file sets. These private fields start as null and are not assigned elsewhere in the class, so
 * each getter returns null.
 */
package com.raltetor.px.impl.xml.access.busdef;

import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.xml.access.busdef.PxBusPortDriver;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.filesets.PxFileSetXml;

public class PxBusPortDriverImpl extends PxObjectXmlImpl implements PxBusPortDriver {
    private String name = null;		
	private PxConfigurabilityDescriptor value = null;
	private PxConfigurabilityDescriptor strength = null;
	private PxFileSetXml fileSets = null; 
    
	/**
	 * xmlData is handed on as a plain Object, with no cast or check in this class.
	 */
	public PxBusPortDriverImpl(Object xmlData) {
        super(xmlData);
    }

	@Override
	public String getName() {
		return name;
	}

	@Override
	public PxConfigurabilityDescriptor getValue() {
		return value;
	}
	
	@Override
	public PxConfigurabilityDescriptor getStrength() {
		return strength;
	}
   
	@Override
	public PxFileSetXml getFileSets() {
		return fileSets;
	}	
}
