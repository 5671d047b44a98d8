package com.raltetor.px.impl.xml.access.common.internal;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPServiceTypeXmlImpl;

/**
 * Read-only view of the presence and service of a transactional port.
 */
public interface HasTransactionalPort {
    /**
     * Gets the presence
     * 
     * @return The presence
     */
    public String getPresence();

    /**
     * Gets the service
     * 
     * @return the service
     */
    public GenSPServiceTypeXmlImpl getService();
}
