package com.raltetor.px.xml.access.component.model;

/**
 * Read access to the xml data that PxEnvIdentifierXmlImpl wraps.
 */
public interface PxEnvIdentifierXml {

    /**
     * Language, tool and vendor extension are each a separate plain string.
     */
    public String getLanguage();

    public String getTool();

    public String getVendorExtension();
}
