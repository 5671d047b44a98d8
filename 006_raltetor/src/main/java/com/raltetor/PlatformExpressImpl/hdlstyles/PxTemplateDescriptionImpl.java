/*
 * Holds one template's location, read from its ip:name child, and a parameter list built over the
 * template's DOM element with the given owner, which HdlStyleXml sets to itself; both are fixed at
 * construction and the getters return them as they are.
 */
package com.raltetor.PlatformExpressImpl.hdlstyles;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.hdlstyles.PxTemplateDescription;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;

import org.w3c.dom.Element;

/**
 * A bag to represent a template object.
 */
public class PxTemplateDescriptionImpl implements PxTemplateDescription {
    private final String location;
    private final PxParameterList parameters;

    PxTemplateDescriptionImpl(final PxElement templateRoot, final PxConfigurable owner) {
        location = templateRoot.getChildValue("ip:name");
        parameters = new PxParameterListImpl((Element) templateRoot.getDataNode(), owner);
    }

    /**
     * {@inheritDoc}
     */
    public String getLocation() {
        return location;
    }

    /**
     * {@inheritDoc}
     */
    public PxParameterList getParameters() {
        return parameters;        
    }
}
