/*
 * Sizes a channel's address space from the bus masters attached to it. updateAddressSpace guards
 * reconstruct, which collects the width, smallest LAU, ranges and bit steering. It reads these
 * from the connected masters, or from master-role mirror interfaces when no master is connected.
 * It then scales each range to the smallest LAU, applies defaults, and writes the result to this
 * space and to an optional composite. Once the memory map has children, a rebuild that narrows the
 * width or changes the LAU is rejected.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxAbstractionDefinition;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.px.design.CompositeAddressSpace;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.design.memmap.MemoryMapConfigurable;
import com.raltetor.px.memmap.MemoryMapBoundsException;
import com.raltetor.px.memmap.MemoryMapNode;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class PhysicalAddressSpaceImpl extends PxAddressSpaceImpl implements PhysicalAddressSpace
{
  PxChannel channel;
  /**
   * Only ever set to true in this class, so a bit-steering master seen by any reconstruct stays
   * recorded.
   */
  private boolean isBitSteering;

  public PhysicalAddressSpaceImpl(PxChannel channel)
  {
    this.channel = channel;
  }

  public PxChannel2 getChannel()
  {
    return (PxChannel2) channel;
  }

  public void updateAddressSpace(CompositeAddressSpace composite) throws PropertyStructureException
  {
    try
    {
      // A populated memory map already places its children at addresses, so the rebuild must not
      // shrink the width or change the LAU under them.
      if (this.getMemoryMapNode() != null && this.getMemoryMapNode().hasChildren())
      {
        int oldWidth = this.getWidth();
        int oldLAU = this.getBitsInLAU();

        this.reconstruct(composite);

        if (oldWidth > this.getWidth() || oldLAU != this.getBitsInLAU())
          throw new PropertyStructureException("Would change physical address space");
      }
      else
      {
        if (getMemoryMapNode() == null)
          initializeMemoryMap(); // needs to happen before reconstruct()
        this.reconstruct(composite);
      }
    }
    catch (MemoryMapBoundsException e)
    {
      MemoryMapNode node = e.getMemoryMapNode();
      MemoryMapConfigurable data = null;
      if (node.getData() instanceof MemoryMapConfigurable)
        data = (MemoryMapConfigurable) node.getData();
      // Reports the configurable behind the node whose bounds failed, or null when that node's
      // data is not a MemoryMapConfigurable.
      throw new PropertyStructureException(data == null ? null : data.getConfigurable(true), e);
    }
  }

  void reconstruct(CompositeAddressSpace composite)
    throws MemoryMapBoundsException
  {
    PxBusInterface[] masters = this.getChannel().getConnectedMasters();

    long range = 0;
    int width = 0;
    int lau = Integer.MAX_VALUE;

    List<Long> rawRanges = new ArrayList<Long> (masters.length);
    List<PxBusInterface> busMasters;
    {
      // Reused while consecutive mirrors share the same abstraction definition object, so no new
      // AddressDataBits is built for each mirror.
      AddressDataBits bitsCache = null;   // perf optimization
      PxAbstractionDefinition absDefCache = null;
      if (masters.length == 0)  // get ideal at the boundary if no busMasters yet connected
      {
        PxBusInterface[] mirrors = this.getChannel().getMirrorBusInterfaces();
        busMasters = new ArrayList<PxBusInterface> (mirrors.length);
        for (PxBusInterface mirror : mirrors)
        {
          if ( mirror.getRole() == PxBusInterface.ROLE_MASTER )
          {
            try
            {
              PxAbstractionDefinition absDef = mirror.getAbstractionDefinition();
              // non-addressable interfaces do not contribute to the address space
              if (absDef == null || !absDef.isAddressable())
                  continue;
              if (absDef != absDefCache) {
                absDefCache = absDef;
                bitsCache = new AddressDataBits(absDefCache);
              }
            } catch(PxDesignException x) {
              PxLog.exception(null, x);
              continue;
            }
            int w = bitsCache.getDataBitWidth(mirror);
            long r = bitsCache.getAddressRange(mirror);
            width = Math.max(width, w);
            lau = Math.min(lau, ((PxBusInterfaceII) mirror).getBitsInLAU());
            if (((PxBusInterfaceII) mirror).isBitSteering())
              isBitSteering = true;
            busMasters.add(mirror);
            rawRanges.add(r);
          }
        }
      }
      else
      {
        busMasters = new ArrayList<PxBusInterface> (masters.length);
        for (PxBusInterface master: masters)
        {
          // Masters flagged in error are skipped silently. Those without an address space are
          // logged and skipped, so neither kind affects the width, LAU or range.
          if ( master instanceof PxDesignObjectII &&
               ((PxDesignObjectII) master).isError() )  continue;
          PxComponentAddressSpace las = master.getAddressSpace();
          if ( las == null )
          {
            String format = "Bus master {0} is connected to an addressable channel but has no address space.";
            String message = MessageFormat.format(format, master.getHierarchicalName());
            PxLog.error(this, message);
          }
          else
          {
            width = Math.max(width, las.getWidth());
            lau = Math.min(lau, ((PxBusInterfaceII) master).getBitsInLAU());
            if (((PxBusInterfaceII) master).isBitSteering())
              isBitSteering = true;
            busMasters.add(master);
            rawRanges.add(las.getRange());
          }
        }
      }
    }

    // Scales each range from the master's LAU to the smallest LAU: the width is halved until it
    // drops below the master's LAU, then doubled. Example: width 32, smallest LAU 8, and a master
    // with LAU 16 and range 0x1000 give test values 32, 16, 8, a normalized LAU of 16, a factor of
    // 16/8 = 2, and a range of 0x2000. The factor uses integer division.
    for ( int i=0 ; i < busMasters.size(); i++ )
    {
      PxBusInterface ifc = busMasters.get(i);
      int normalizedLau = ((PxBusInterfaceII) ifc).getBitsInLAU();
      double test = width;
      while (normalizedLau <= test)
        test = test / 2;
      normalizedLau = (int) Math.floor(test * 2.0);
      long normalizedRange = rawRanges.get(i) * (normalizedLau/lau);
      range = Math.max(range, normalizedRange);
    }


    // These defaults cover a channel with no usable masters: range 2^32 when the range is 0 or 1,
    // width 64, and LAU 8.
    if (range==0 || range==1)
      range=(long)Math.pow(2,32);  // give a default address space if not specified by anyone.

    if (width == 0)
      width = 64;

    if (lau == Integer.MAX_VALUE)
      lau = 8;

    setLAU(lau);
    setSize(range, width);
    // A composite, when given, receives the same LAU and size as this space.
    if (composite != null)
    {
      composite.setLAU(lau);
      composite.setSize(range, width);
    }
  }

  /**
   * Builds the bus interface's memory map beneath this space's memory map node.
   */
  public void updateMemMap(PxBusInterface busInterface) throws PropertyStructureException
  {
    try
    {
      MemoryMapNode parentMap = this.getMemoryMapNode();
      ((PxBusInterfaceII) busInterface).createMemoryMap(parentMap);
    }
    catch (NullPointerException npe)
    {
    }
  }

  public boolean isBitSteering()
  {
    return isBitSteering;
  }

}
