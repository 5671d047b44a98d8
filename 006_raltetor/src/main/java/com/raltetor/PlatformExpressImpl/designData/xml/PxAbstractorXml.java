package com.raltetor.PlatformExpressImpl.designData.xml;

import com.raltetor.PlatformExpress.xml.PxElement;

/**
 * This class represents an abstractor element. 
 *
 */
public class PxAbstractorXml {
    private PxElement root;
    private String name;
    /**
     * Room is made for exactly two references; a third busInterfaceRef element overruns the array.
     */
    private String [] busInterfaceRefs = new String[2];
    
    public PxAbstractorXml(PxElement abstractor) {
        root = abstractor;
        name = root.getChildElement("spirit:name").getValue();
        PxElement busIfcRefs[] = root.getChildElements("spirit:busInterfaceRef");
        for (int i = 0; i < busIfcRefs.length; i++) {
            busInterfaceRefs[i] = busIfcRefs[i].getValue();
        }
    }
    
    /**
     * Return a String containing the name of the abstractor.
     * @return abstractor name.
     */
    public String getName() { return this.name; }
    
    /**
     * Method for returning an array containing the bus interface reference names.
     * There should be only two values in the array.
     * @return array of string containing the bus interface names.
     */
    public String [] getBusInterfaceRefs() {
        // The internal array is returned directly, so changes by callers show up in this object.
        return busInterfaceRefs;
    }

}
