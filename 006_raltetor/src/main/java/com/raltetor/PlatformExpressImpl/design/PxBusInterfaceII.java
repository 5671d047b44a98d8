/*
 * Extends the public bus interface with implementation-side operations: building, initializing and
 * updating its memory map, and reading or setting address modifiers, base addresses and remap
 * addresses and states. It also exposes bridge lookups, data width, index and the channel. String
 * constants give the attribute and property names, and addressModifierPath joins two of them with
 * a slash.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.px.design.AddressModifier;
import com.raltetor.px.design.Guided;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.memmap.MemoryMapDimension;
import com.raltetor.px.memmap.MemoryMapNode;
import com.raltetor.px.xml.access.component.memmap.PxMemoryMapXml;

import java.io.PrintStream;
import java.util.Collection;

public interface PxBusInterfaceII extends PxBusInterface, Guided, PxGuideII 
{
	public static final String busSignalAttr = "busSignal";
	public static final String persistantInstanceDateProperty = "persistentInstanceData";
	public static final String addressModifierProperty = "addressModifier";
	/**
	 * Resolves to "persistentInstanceData/addressModifier", the modifier property nested under the
	 * persistent instance data property.
	 */
	public static final String addressModifierPath = persistantInstanceDateProperty+"/"+addressModifierProperty;
	public MemoryMapNode getMemoryMap();	
	public PxMemoryMapXml getMemoryMapData();	
	public void updateMemoryMap() throws PropertyStructureException;
	public MemoryMapDimension getAddressSpaceOffset();
	/**
	 * Besides the opaque flag, this overload and the matching getBridgeMasters take a flag saying
	 * whether indirect bridge slaves or masters are included.
	 */
	public PxBusInterface[] getBridgeSlaves(Boolean opaque, boolean includeIndirect);
  public PxComponent getOriginalOwner();
  public PxProperty getProperties();
  public boolean isConnectionRequired();
	public PxBusInterface[] getBridgeSlaves();
	public int getDataWidth();
	public int getIndex();
	public PxBusInterface[] getBridgeMasters(Boolean opaque, boolean includeIndirect);
	/**
	 * The memory map operations may throw PropertyStructureException.
	 */
	public void initializeMemoryMap() throws PropertyStructureException;	
	public MemoryMapNode createMemoryMap(MemoryMapNode parentMap) throws PropertyStructureException;
	public PxPort[] getRemapPins() throws PropertyStructureException;
	public AddressModifier getAddressModifier() throws PropertyStructureException;
	public int getBitsInLAU();
	public boolean isBitSteering();	
	public void setAddressModifier(AddressModifier modifier);
	public PxBusInterface[] getBridgeMasters(Boolean opaque);
	public PxBusInterface[] getBridgeMasters();
	public void dump(PrintStream out, int indent);
	public PxElement getPxElement();
	public PxBusInterface getOriginalBusInterface();
	public PxChannel2 getChannel();
	public long[] getRemapAddresses();
  public void setBaseAddress(long baseAddress, long range);
  /**
   * Takes a base address together with remap addresses and remap state names, which
   * getRemapAddresses and getRemapStates return later.
   */
  public void setBaseAddresses(long baseAddress, long[] remapAddresses, String[] remapStates);
  public String[] getRemapStates();
	public long getRange();
	public Collection<PxPort> getAbstracorAwareConnectedPorts() ;
	public boolean isDirectConnection();
	
}
