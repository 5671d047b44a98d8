/*
 * An address space computed from a bus channel rather than declared. It exposes its channel,
 * rebuilds its size and LAU from the channel's masters, places bus-interface memory maps under its
 * own, and reports bit steering.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxAddressSpace;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.px.design.CompositeAddressSpace;
import com.raltetor.px.design.PropertyStructureException;

public interface PhysicalAddressSpace extends PxAddressSpace
{
  PxChannel2 getChannel();

  /**
   * Recomputes this address space from the bus masters connected to the channel.
   */
  void updateAddressSpace(CompositeAddressSpace composite) throws PropertyStructureException;

  void updateMemMap(PxBusInterface busInterface) throws PropertyStructureException;

  boolean isBitSteering();
}
