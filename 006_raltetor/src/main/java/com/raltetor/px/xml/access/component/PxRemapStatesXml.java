package com.raltetor.px.xml.access.component;

/**
 * Read access to the xml data that PxRemapStatesXmlImpl wraps.
 */
public interface PxRemapStatesXml {

    public String getRemapStateName();

    public String getDisplayName();

    public String getDescription();

    /**
     * Each remap port names a port by string plus an int index.
     */
    public PxRemapPortXml[] getRemapPorts();
}
