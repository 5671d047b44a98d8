package com.raltetor.px.xml.access.component.common;

import com.raltetor.px.xml.access.common.PxIntegerConfigurableElement;

/**
 * Read access to the xml data that PxVectorXmlImpl wraps.
 */
public interface PxVectorXml {

    /**
     * Both bounds are integer elements, unlike the boxed Integer bounds of PxConstraintVectorXml.
     */
    public PxIntegerConfigurableElement getLeft();

    public PxIntegerConfigurableElement getRight();
}
