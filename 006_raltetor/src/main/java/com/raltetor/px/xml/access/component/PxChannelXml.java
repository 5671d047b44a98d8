package com.raltetor.px.xml.access.component;

/**
 * Read access to the xml data that PxChannelXmlImpl wraps.
 */
public interface PxChannelXml {

    public String getName();

    public String getDisplayName();

    public String getDescription();

    /**
     * Holds bus interface references as strings, not resolved PxBusInterfaceXml objects.
     */
    public String[] getBusInterfaceRefs();
}
