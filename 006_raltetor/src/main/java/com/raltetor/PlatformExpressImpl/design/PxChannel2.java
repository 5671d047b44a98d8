/*
 * Extends the channel contract with address spaces, master and slave capacities,
 * logical-to-physical pin mapping, bus and abstraction definitions, ordered and indexed lookups of
 * bus interfaces, decoder and library locations, and direct registration of bus interfaces. Bus
 * interface templates read getMasterCapacity or getSlaveCapacity, by their role, to work out how
 * many derivations they allow. They register and unregister each derivation through
 * addBusInterface and removeBusInterface rather than through the owning component.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxAbstractionDefinition;
import com.raltetor.PlatformExpress.design.PxBusDefinition;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpressII.design.PxGuide;
import com.raltetor.px.design.CompositeAddressSpace;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.hdl.ContainsRequiredDrivers;
import com.raltetor.px.memmap.OverlapEnabler;

import java.io.File;
import java.util.Collection;

public interface PxChannel2 extends PxChannel, ContainsRequiredDrivers, PxGuide {
	
	/**
	 * Gets the physical address space for this channel.
	 * 
	 * @return the physical address space
	 */
	public PhysicalAddressSpace getPhysicalAddressSpace();
	
	public CompositeAddressSpace getCompositeSpace();
	
	public PxBusInterface[] getConnectedMasters();
	public boolean isAddressable();
    public void updateMemoryMap(PxBusInterface busInterface)
            throws PropertyStructureException;
    public void updateComposite(PxBusInterface busInterface)
    	throws PropertyStructureException;
	
	/**
	 * Get the number of slave bus interfaces this channel supports
	 */
	public int getSlaveCapacity();

	/**
	 * Get the number of master bus interfaces this channel supports
	 */
	public int getMasterCapacity();

	/**
	 * The pin-mapping methods work by logical port name; getMappedPhysicalPorts gives the physical
	 * ports mapped to one logical port.
	 */
	public PxLogicalPort getLogicalPin(String logicalName);
	public void mapPhysToLogPins();
	public Collection<PxPort> getMappedPhysicalPorts(String logicalPortName);
	public PxAbstractionDefinition getAbstractionDefinition() throws PxDesignException;
	public PxBusDefinition getBusDefinition() throws PxDesignException;
	PxBusDefinition[] getBusDefinitions();
	
	PxAbstractionDefinition[] getAbstractionDefinitions();

	

	@Override
	public PxBusInterface[] getConnectedBusInterfaces();
	public PxBusInterface[] getConnectedBusMastersBusIfc();
	public PxBusInterface[] getConnectedSlaveBusIfc();
	public PxBusInterface[] getIndexedMastersIfc();
	public PxBusInterface[] getOrderedMastersIfc();
	public PxBusInterface getPrimaryMasterBusIfc();
	public PxBusInterface[] getIndexedSlavesIfc();
	public PxBusInterface[] getOrderedSlavesIfc();
	public PxBusInterface[] getConnectedSystemBusIfc();
	
	@Override
	public String getInstanceName();
	
	public String getDisplayName();
	public String getHierarchicalName();

	
	public File getDecoderTemplate() throws PxDesignException;
	public String getLibraryLocation();
	public String getObjectLocation();

	
	public PxBusInterface[] checkForMasterIndexDuplicates(int index);
	public PxBusInterface[] checkForSlaveIndexDuplicates(int index);

	/**
	 * Called for each derivation a template creates, since a derivation is not a contained bus
	 * interface of its owner.
	 */
	public void addBusInterface(PxBusInterface busInterface)
			throws PxDesignException;

	/**
	 * Called when a template removes a derivation, before that derivation's saved base address
	 * entry is deleted.
	 */
	public void removeBusInterface(PxBusInterface busInterface)
			throws PxDesignException;

	public OverlapEnabler getOverlapEnabler();
}
