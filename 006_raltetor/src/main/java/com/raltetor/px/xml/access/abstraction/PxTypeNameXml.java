package com.raltetor.px.xml.access.abstraction;

/**
 * Read access to the xml data that PxTypeNameXmlImpl wraps.
 */
public interface PxTypeNameXml {

    public String getValue();

    /**
     * Returns a boxed Boolean, so test for null before using it as a condition.
     */
    public Boolean isImplicit();
}
