/*
 * Extends the basic memory map with remaps, the number of bits per addressable unit, and
 * configurability descriptors. Construction order matters. The superclass constructor calls the
 * overridden preInitialize, which opens the registry's config list before any memory block is
 * built. After the remaps are built, closeConfigList returns the collected descriptors, so the
 * list spans building both blocks and remaps.
 */
package com.raltetor.px.impl.xml.access.component.memmap;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPMemoryMapsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPMemoryRemapTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxConfigurabilityRegistry;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.memmap.PxMemoryMapXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryRemapXml;

import java.math.BigInteger;
import java.util.List;

public class PxMemoryMapXmlImpl
  extends PxBasicMemoryMapImpl
  implements PxMemoryMapXml
{
  //============================================================
  // Private instance data
  //============================================================


  //------------------------------------------------- sub-objects

  private PxConfigurabilityDescriptor[] configurables;
  /**
   * Filled only in the constructor; an absent remap list becomes an empty array.
   */
  private PxMemoryRemapXml[] memoryRemaps;
  /**
   * Null when the source has no address unit bits.
   */
  private Integer bitsInLau;




  //============================================================
  // Constants
  //============================================================

  private static final BigInteger MAX_INT = BigInteger.valueOf(Integer.MAX_VALUE);

  //============================================================
  // Methods (no particular order, not very many).
  //============================================================

  public PxMemoryMapXmlImpl(GenSPMemoryMapsXmlImpl.GenSPMemoryMapXmlImpl xml)
  {
    super(xml);
    // Remaps are built after the superclass has finished the memory blocks, still inside the open
    // config list.
    this.memoryRemaps = (xml.getMemoryRemap() == null) ? new PxMemoryRemapXml[0] :
      PxMemoryMapXmlImpl.getPxMemoryRemapXmls(xml.getMemoryRemap());

    // The BigInteger is narrowed with intValue, so an attribute of 8 is stored as Integer 8.
    this.bitsInLau = (xml.getAddressUnitBits() == null) ? null :
        Integer.valueOf(xml.getAddressUnitBits().intValue());

    // collects the configurables registered since preInitialize opened the list
    List<PxConfigurabilityDescriptor> list = PxConfigurabilityRegistry.closeConfigList();
    // closeConfigList must follow every child construction so that descriptors registered while
    // building children are included.
    this.configurables = list.toArray(new PxConfigurabilityDescriptor[list.size()]);

  }  // end PxMemoryMapXmlImpl( GenSPMemoryMapXmlImpl xml )

  @Override
  protected void preInitialize()
  {
    // This runs from the superclass constructor, before the memory blocks are loaded, and pairs
    // with closeConfigList at the end of this class's constructor.
    PxConfigurabilityRegistry.openConfigList();
  }//end preInitialize


  //============================================================
  // Helper methods
  //============================================================


  private static PxMemoryRemapXml[] getPxMemoryRemapXmls(
    List<GenSPMemoryRemapTypeXmlImpl> xml)
  {
    List<PxMemoryRemapXml> list =
            new ObjectLoader<GenSPMemoryRemapTypeXmlImpl, PxMemoryRemapXml>()
    {
      @Override
      public PxMemoryRemapXml create(GenSPMemoryRemapTypeXmlImpl xml)
      {
        // Each remap is itself a basic memory map, so it builds its own blocks the same way.
        return new PxMemoryRemapXmlImpl(xml);
      }
    }.load(xml);
    return list.toArray(new PxMemoryRemapXml[list.size()]);
  } // end getPxMemoryRemapXmls( List< GenSPMemoryRemapTypeXmlImpl > xml )


  //============================================================
  // Implementation methods
  //============================================================

  //------------------ memory map access

  @Override
  public PxMemoryRemapXml[]  getMemoryRemaps()
  {
    return this.memoryRemaps;
  }  // end getMemoryRemaps()

  @Override
  public Integer getBitsInLau()
  {
    return this.bitsInLau;
  }  //end getBitsInLau()


  @Override
  public PxConfigurabilityDescriptor[] getConfigurables()
  {
    return this.configurables;
  }  // end getConfigurables()



}  // end class PxMemoryMapXmlImpl
