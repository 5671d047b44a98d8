package com.raltetor.px.xml.access.abstraction;

/**
 * Read access to the xml data that PxWireQualifierXmlImpl wraps.
 */
public interface PxWireQualifierXml {

    /**
     * All four qualifiers are boxed Booleans, and each of them may be null.
     */
    public Boolean isAddress();

    public Boolean isData();

    public Boolean isClock();

    public Boolean isReset();
}
