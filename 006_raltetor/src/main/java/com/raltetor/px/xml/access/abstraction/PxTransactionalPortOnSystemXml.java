package com.raltetor.px.xml.access.abstraction;

/**
 * Read access to the xml data that PxTransactionalPortOnSystemXmlImpl wraps.
 */
public interface PxTransactionalPortOnSystemXml extends PxTransactionalPortXml {

    /**
     * Adds only a group name to the PxTransactionalPortXml data.
     */
    public String getGroup();
}
