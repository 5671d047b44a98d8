/*
 * A port reference that also gives a component reference string and resolves to a PxPort.
 */
package com.raltetor.PlatformExpress.design;

public interface PxInternalPortReference extends PxExternalPortReference
{
    public String getComponentReference();

    public PxPort getPort();

}
