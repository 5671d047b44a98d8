package com.raltetor.PlatformExpressImpl.designData.xml;

import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.px.common.Assert;

/**
 * Equality and hash cover componentRef, busRef and derivedIndex, so two refs to the same bus
 * differ when their derived indexes differ.
 */
public class BusInterfaceRefXml extends PxDesignObjectXml {
    private String componentRef = null;
    private String busRef = null;
    private int derivedIndex = -1;
    
    /*
     * This should mostly implement the spirit schema attributes; name, componentRef, and busRef
     * 
     <!-- A reference to an Active or Monitor interface of a Component -->
     <xs:complexType name="BusInterfaceRef"> 
     <xs:complexContent> 
     <xs:attribute name="name" use="required" type="ipxact:ScopedIdentifier"/> 
     <xs:attribute name="componentRef" use="required" type="xs:Name"/> 
     <xs:attribute name="busRef" use="required" type="xs:Name"/> 
     </xs:complexContent> 
     </xs:complexType>
     */
    BusInterfaceRefXml(PxElement bridgeRefElement) {
        // Attribute names are built from the prefix the element itself uses, so documents with any
        // recognized namespace prefix read the same way.
        String nsPrefix = PxSpiritUtils.getRecognizedPrefix(bridgeRefElement);
        String xpComponentRef = nsPrefix + "componentRef";
        String xpBusRef       = nsPrefix + "busRef";
        
        // Get data values of element 
        
        componentRef = bridgeRefElement.getAttribute(xpComponentRef);
        // Both attributes are required by the schema, so a missing one is treated as an internal
        // error rather than a null value.
        Assert.pxAssert(componentRef, "Internal Error: unable to read required componentRef attribute");
        busRef =  bridgeRefElement.getAttribute(xpBusRef);
        Assert.pxAssert(busRef, "Internal Error: unable to read required busRef attribute");
    }  
    
    public  BusInterfaceRefXml(String componentRef, String busRef,String derivedIndex) {
    	this.componentRef = componentRef;
        this.busRef = busRef;
    	// A null or non-numeric index leaves derivedIndex at -1, which marks a ref that is not
    	// derived.
    	try {
    		this.derivedIndex = Integer.parseInt(derivedIndex);
    	} catch (Exception e) {
    	}
    }
    public  BusInterfaceRefXml(String componentRef, String busRef) {
        // The cast picks the three-argument String constructor, giving derivedIndex -1.
        this(componentRef,busRef,(String)null);
    }
    public  String getBusRef() {
        return busRef;
    }
    public  String getComponentRef() {
        return componentRef;
    }
    /**
     * This method sets the component ref attribute to the new 
     * @param newInstanceId new component name for component instance
     */
    public void setComponentRef(final String newInstanceId) {
        this.componentRef = newInstanceId;
    }
    public  int getDerivedIndex() {
        return derivedIndex;
    }
    public boolean equals(Object o) {
    	if (this == o) { 
    		return true;
    	}
    	if (!(o instanceof BusInterfaceRefXml)) {
    		return false;
    	}
    	BusInterfaceRefXml busInterfaceRefXml = (BusInterfaceRefXml)o;
    	// Both names must be non-null here, otherwise equals throws a NullPointerException.
    	if (!this.busRef.equals(busInterfaceRefXml.busRef)) {
			return false;
		}
    	if (!this.componentRef.equals(busInterfaceRefXml.componentRef)) {
			return false;
		}
    	if (this.derivedIndex != busInterfaceRefXml.derivedIndex) {
			return false;
		}
    	return true;
    }
    public int hashCode(){
    	int result;
    	result = componentRef.hashCode();
    	// The index is added after the multiply, so for example refs with index 0 and 1 on the
    	// same bus hash one apart.
    	result = 29 * result + busRef.hashCode() + derivedIndex;
    	return result;
    }

}
