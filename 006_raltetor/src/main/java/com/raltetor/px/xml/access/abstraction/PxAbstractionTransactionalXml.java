package com.raltetor.px.xml.access.abstraction;

import com.raltetor.px.xml.access.component.model.PxPortStyleXml;

/**
 * Read access to the xml data that PxAbstractionTransactionalXmlImpl wraps.
 */
public interface PxAbstractionTransactionalXml extends PxPortStyleXml {

    public PxTransactionalQualifierXml getQualifier();

    public PxTransactionalPortXml getOnMaster();

    public PxTransactionalPortXml getOnSlave();

    /**
     * Unlike master and slave, the system side is an array, and each entry carries its own group.
     */
    public PxTransactionalPortOnSystemXml[] getOnSystem();
}
