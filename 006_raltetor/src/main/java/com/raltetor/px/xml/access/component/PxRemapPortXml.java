package com.raltetor.px.xml.access.component;

/**
 * Read access to the xml data that PxRemapPortXmlImpl wraps.
 */
public interface PxRemapPortXml {

    public String getPortNameRef();

    /**
     * Primitive int, so an index cannot be reported as absent through null.
     */
    public int getPortIndex();
}
