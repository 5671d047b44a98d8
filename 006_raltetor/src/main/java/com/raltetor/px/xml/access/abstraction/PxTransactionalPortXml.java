package com.raltetor.px.xml.access.abstraction;

/**
 * This is an abstract base interface for trancationsal abstraction ports.
 */
public interface PxTransactionalPortXml {

    /**
     * Enum composed of the different service type presence.
     */
    public static enum Presence { required, illegal, optional}

    /**
     * Returns the TransactionalAbstractionPort presence at the time of this interface creation.
     * @return the TransactionalAbstractionPort presence at the time of this interface creation
     */
    public Presence getPresence();

    /**
     * Returns the PxServiceTypeXml attached to this PxTransactionalPortXml.
     * @return PxServiceTypeXml attached to this PxTransactionalPortXml
     */
    public PxServiceTypeXml getService();

}
