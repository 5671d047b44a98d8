package com.raltetor.px.xml.access.common;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;

/**
 * Read access to the xml data that PxNameValueXmlImpl wraps.
 */
public interface PxNameValueXml {

    public String getName();

    public String getDescription();

    public String getDisplayName();

    public PxConfigurabilityDescriptor getValue();

    /**
     * Vendor extensions come back as a raw namespaced element, not parsed into typed data.
     */
    public XmlElementNS getVendorExtensions();

    public PxAttributeXml [] getAttributes();
}
