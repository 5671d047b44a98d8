package com.raltetor.px.impl.xml.access.component.model;

import com.raltetor.px.xml.access.component.model.PxModelRepresentationXml;

/**
 * This class provides XML file support for the ModelRepresentation.
 * <p>
 * 
 */
public class PxModelRepresentationXmlImpl implements PxModelRepresentationXml {

    /**
     * The argument is ignored and no state is held.
     */
    public PxModelRepresentationXmlImpl(Object xml) {
    }

}
