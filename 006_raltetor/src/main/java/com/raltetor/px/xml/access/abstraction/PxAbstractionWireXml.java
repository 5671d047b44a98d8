package com.raltetor.px.xml.access.abstraction;

import com.raltetor.px.xml.access.component.model.PxPortStyleXml;

/**
 * Read access to the xml data that PxAbstractionWireXmlImpl wraps.
 */
public interface PxAbstractionWireXml extends PxPortStyleXml {

    public PxWireQualifierXml getQualifier();

    public PxWirePortXml getOnMaster();

    public PxWirePortXml getOnSlave();

    public PxWirePortOnSystemXml[] getOnSystem();

    /**
     * The default is plain text here, not a PxConfigurabilityDescriptor as on drivers.
     */
    public String getDefaultValue();
}
