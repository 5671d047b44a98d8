package com.raltetor.px.xml.access.abstraction;

/**
 * Read access to the xml data that PxWirePortOnSystemXmlImpl wraps.
 */
public interface PxWirePortOnSystemXml extends PxWirePortXml {

    /**
     * Adds only a group name to the PxWirePortXml data.
     */
    public String getGroup();
}
