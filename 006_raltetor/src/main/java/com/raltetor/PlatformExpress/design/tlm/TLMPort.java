/*
 * Extends the generic port with TLM data: its service, access kind and handle, and minimum and
 * maximum connection counts as BigInteger.
 */
package com.raltetor.PlatformExpress.design.tlm;

import com.raltetor.PlatformExpress.design.PxPort;

import java.math.BigInteger;

public interface TLMPort extends PxPort
{
    public TLMPortService getPortService();

    public PortAccessType getPortAccessType();

    public String getPortAccessHandle();

    public BigInteger getMaxConnections();
    public BigInteger getMinConnections();

    public boolean isAllLogicalInitiativesAllowed();
}
