package com.raltetor.px.xml.access.common;

/**
 * Read access to the xml data that PxDefaultValueDriverXmlImpl wraps.
 */
public interface PxDefaultValueDriverXml extends PxDriverXml {

    /**
     * Same descriptor type as PxNameValueXml.getValue and PxBusPortDriver.getValue.
     */
    public PxConfigurabilityDescriptor getValue();
}
