package com.raltetor.PlatformExpress.design;

import com.raltetor.px.xml.access.component.model.PxPortXml;

import java.util.Collection;

/**
 * This class represents a port on a component.
 */
public interface PxPort extends PxDesignPart
{
    /**
     * These values are compared with getMethodology(), so they must match the stored text exactly.
     */
    public String METHODOLOGY_RTL = "rtl";
    public String METHODOLOGY_TLM = "tlm";

    public String getMethodology();

    public Collection<PxBusInterface> getMappedBusInterfaces();

    @Override
    public String getName();

    /**
     * Returns the logical ports that this physical port is mapped to through bus interfaces.
     */
    public Collection<PxLogicalPort> getMappedLogicalPorts();
    
    /**
     * Clears the cached structures of this port.
     */
    public void clearCachedStructures();

    /**
     * Returns the physical ports that are reached through a channel mapping.
     */
    public Collection<PxPort> getChannelMappedPhysicalPorts();

	/**
	 * Returns true if this port is on a component that's connected over a bus interface
	 * @return True if this port is on a component that's connected over a bus interface
	 */
    public boolean isConnectedViaBusinterface();

    /**
     * Tells if this port is to be used by a monitor.
     *
     * @return true if this port is to be used by a monitor, otherwise false.
     */
    public boolean isConnectedMonitor();

    /**
     * Returns the mapped signal name for this port
     * @return The mapped signal name, null if unmapped
     */
    public String getSignalName();

    /**
     * Returns the component that owns this port.
     */
    public PxComponent getOwner();

    /**
     * Returns the owner as a PxAbstractComponent.
     */
    PxAbstractComponent getAbstractOwner();

    PxPortXml getStaticData( );
}
