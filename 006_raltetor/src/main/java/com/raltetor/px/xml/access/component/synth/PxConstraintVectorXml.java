package com.raltetor.px.xml.access.component.synth;

/**
 * Read access to the xml data that PxConstraintVectorXmlImpl wraps.
 */
public interface PxConstraintVectorXml {

    /**
     * Boxed Integer bounds, unlike the integer elements of PxVectorXml.
     */
    public Integer getLeft();

    public Integer getRight();
}
