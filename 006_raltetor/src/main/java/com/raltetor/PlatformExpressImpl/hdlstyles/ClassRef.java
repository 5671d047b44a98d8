/*
 * Pairs a Java class name with its location and library location, and keeps the parameters
 * declared on the same XML element. The constructor reads everything it needs up front, so each
 * getter only returns a stored field.
 */
package com.raltetor.PlatformExpressImpl.hdlstyles;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.hdlstyles.PxClassReference;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;

import org.w3c.dom.Element;

/**
 * An implementation of a class reference. This is just a value pairing of a class name and 
 * class location.
 *
 */
public class ClassRef implements PxClassReference {

    private final String className;
    private final PxParameterList parameters;
    private final String location;
    private final String libraryLocation;

    public ClassRef(PxElement classElement, String location, String libraryLocation, PxConfigurable owner) {
        this.className = classElement.getChildValue("ip:javaClass");
        // The element's data node is cast to a DOM Element, so a wrapper whose node is of another
        // kind fails here with a ClassCastException; the owner is passed on to the parameter list
        // along with it.
        this.parameters = new PxParameterListImpl((Element)classElement.getDataNode(), owner);
        this.location = location;
        this.libraryLocation = libraryLocation;
    }

    public String getName() {
        return className;
    }

    public PxParameterList getParameters() {
        return parameters;
    }

    public String getLocation() {
        return location;
    }

    public String getLibraryLocation() {
        return libraryLocation;
    }

    public String toString() {
        return className;
    }

}
