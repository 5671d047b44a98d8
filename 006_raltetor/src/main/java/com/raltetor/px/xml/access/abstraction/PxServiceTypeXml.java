package com.raltetor.px.xml.access.abstraction;

import com.raltetor.px.xml.access.common.PxObjectXml;
import com.raltetor.px.xml.access.component.model.PxServiceXml;

/**
 * Read access to the xml data that PxServiceTypeXmlImpl wraps.
 */
public interface PxServiceTypeXml extends PxObjectXml {

    /**
     * Reuses the Initiative enum nested in PxServiceXml rather than declaring its own.
     */
    public PxServiceXml.Initiative getInitiative();

    public PxTypeNameXml[] getTypeNames();
}
