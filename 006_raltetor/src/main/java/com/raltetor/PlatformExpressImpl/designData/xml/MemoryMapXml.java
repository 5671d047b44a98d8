package com.raltetor.PlatformExpressImpl.designData.xml;

import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.xml.access.component.busifc.PxBridgeRefXml;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleSlave;

/**
 * This class represents an xml wrapper for Spririt memoryMap element
 * 
 */
public class MemoryMapXml {
    /**
     * The prefix defaults to "ip:" but the constructor always replaces it with the prefix found on
     * the element.
     */
    PxElement memMapElem;
    private String ns = "ip:";
    private static final String SLAVE = "slave";

    public MemoryMapXml(PxElement memMapElem) {
        this.memMapElem = memMapElem;
        ns = PxSpiritUtils.getRecognizedPrefix(memMapElem);
     
    }

    /**
     * Returns a new MemoryMapxml object if the slave structure of the busInterfaceXml argument references a
     * memoryMap, or if it contains a <slave> element and the slave element contains a <bridge> element.
     * Otherwise returns null. The memory map derived from the the slave element has the name "bridge".
     * 
     * @param busIfcXml
     * @param componentXmlObject containing the acutal memeoryMap definition in case only reference is defined in slave structure.
     * @return new instance of the MemoryMapxml object
     */
    public static MemoryMapXml getNewMemoryMapXml(PxBusInterfaceXml busIfcXml, PxComponentXml componentXmlObject) {

    	PxBusInterfaceRoleSlave slaveXml = busIfcXml.getSlaveRef();
    	if (slaveXml == null) {
    	    return null;
    	}
    	
    	PxElement mapElem = null;
        String memMapName = slaveXml.getMemoryMapRef();
        
        // A referenced map is looked up in the component's memoryMaps by name; the spirit: prefix
        // is fixed in this path.
        if (StringUtility.isValidNonWhiteString(memMapName)) {//if a memMapName is specified then get acutal memorymap from componet element
            componentXmlObject.getMemMapXml(memMapName);
            mapElem = componentXmlObject.getElement().getElement("spirit:memoryMaps/spirit:memoryMap[spirit:name='"+memMapName+"']");
        } else { // if no memMapName is defined, then get the wrapper.
            PxElement busIfcElem = busIfcXml.getElement();
            String ns = PxSpiritUtils.getRecognizedPrefix(busIfcElem);
            PxElement slaveElem = busIfcElem.getChildElement(ns + SLAVE);
        
        
        	// An interface with a slave role but no slave child element yields no map.
        	if (slaveElem == null) { // if not a slave, then return null
        	    return null;
        	}
        
        	// Without a memoryMapRef, the slave element stands in as the map only when it holds at
        	// least one bridge.
        	if (checkBridgeElem(slaveXml)) { // only a slave bridge is used as the memory map
        	    mapElem = slaveElem;
        	}
        }
        
    	// A named map that is absent from the component also gives null.
    	if (mapElem==null) return null;

    	return new MemoryMapXml(mapElem);
    }

    /**
     * Null and empty bridge arrays both count as having no bridge.
     */
    private static boolean checkBridgeElem(PxBusInterfaceRoleSlave slaveElem) {
        PxBridgeRefXml[] bridgeRefXmls = slaveElem.getBridges();
        if (bridgeRefXmls != null && bridgeRefXmls.length > 0) {
            return true;
        } else {
            return false;
        }
    }

    public PxElement getElement() {
        return memMapElem;
    }

    public String getName() {
    	String localName = memMapElem.getLocalName();
    	// A map taken from a slave element is reported as "bridge" instead of its element name.
    	if (SLAVE.equals(localName)) {
    	    localName = "bridge";
    	}
        return localName;
    }
    
    public PxElement[] getBaseAddressElems() {
        // Base addresses are searched one level below the map element, in any child.
        return memMapElem.getElements("*/" + ns + "baseAddress");
    }
}
