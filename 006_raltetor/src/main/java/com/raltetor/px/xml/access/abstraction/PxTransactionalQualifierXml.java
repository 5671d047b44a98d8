package com.raltetor.px.xml.access.abstraction;

/**
 * Read access to the xml data that PxTransactionalQualifierXmlImpl wraps.
 */
public interface PxTransactionalQualifierXml {

    /**
     * Boxed Boolean, so null is a possible result, and unboxing it throws NullPointerException.
     */
    public Boolean isAddress();

    public Boolean isData();
}
