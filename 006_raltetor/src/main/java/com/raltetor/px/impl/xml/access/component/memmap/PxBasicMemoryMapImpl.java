/*
 * Turns an element that has a memory map into a read-only view, copying its name, display name,
 * description and child list once in the constructor and serving them through getters. Children
 * are converted by type: address blocks, subspace references and address banks each get their
 * matching Px wrapper through an anonymous ObjectLoader. Subclasses can hook preInitialize, which
 * runs at the start of this constructor. PxMemoryMapXmlImpl uses this hook to open a
 * configurability list before any child is built.
 */
package com.raltetor.px.impl.xml.access.component.memmap;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAddressBankTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAddressBlockTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPSubspaceRefTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.internal.HasMemoryMap;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.impl.xml.access.component.addressspace.PxAddressBlockXmlImpl;
import com.raltetor.px.xml.access.component.memmap.PxBasicMemoryMap;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBlockXml;

import java.util.List;

public class PxBasicMemoryMapImpl
  implements PxBasicMemoryMap
{
  //============================================================
  // Private instance data
  //============================================================



  //-------------------------------------------------- attributes

  private String name;
  private String displayName;
  private String description;

  //--------------------------------------------------- children

  private PxMemoryBlockXml[] memoryBlocks;



  //============================================================
  // Methods (no particular order, not very many).
  //============================================================

  public PxBasicMemoryMapImpl(HasMemoryMap xml)
  {
    super();
    // preInitialize runs before any field is read and before the subclass constructor body, so an
    // override must not depend on fields the subclass sets.
    this.preInitialize();    // default implementation does nothing
    this.name = xml.getName();
    this.displayName = xml.getDisplayName();
    this.description = xml.getDescription();
    // An absent memory map gives an empty array instead of null, so getMemoryBlocks callers can
    // loop without a null check.
    this.memoryBlocks = (xml.getMemoryMap() == null) ? new PxMemoryBlockXml[0] :
      PxBasicMemoryMapImpl.getPxMemoryBlockXmls(xml.getMemoryMap());
  }  // end PxBasicMemoryMapImpl( HasMemoryMap xml )


  protected void preInitialize()
  {
    // this method is intended to be overridden
  } //end preInitialize



  //============================================================
  // Helper methods
  //============================================================

  private static PxMemoryBlockXml[] getPxMemoryBlockXmls(List<Object> xml)
  {
    List<PxMemoryBlockXml> list =
            new ObjectLoader<Object, PxMemoryBlockXml>()
    {
      @Override
      public PxMemoryBlockXml create(Object xml)
      {
        // The checks map each generated type to one wrapper: an address block gives
        // PxAddressBlockXmlImpl, a subspace ref gives PxSubSpaceMapXmlImpl, and a bank gives
        // PxMemoryBankXmlImpl.
        if (xml instanceof GenSPAddressBlockTypeXmlImpl)
        {
          return new PxAddressBlockXmlImpl((GenSPAddressBlockTypeXmlImpl)xml);
        }
        if (xml instanceof GenSPSubspaceRefTypeXmlImpl)
        {
          return new PxSubSpaceMapXmlImpl((GenSPSubspaceRefTypeXmlImpl)xml);
        }
        if (xml instanceof GenSPAddressBankTypeXmlImpl)
        {
          return new PxMemoryBankXmlImpl((GenSPAddressBankTypeXmlImpl)xml);
        }
        // Elements of any other type produce null from create.
        return null;
      } // end create( Object xml )
    }.load(xml);
    // The array is sized from the loaded list, so its length matches the number of blocks load
    // returned.
    return list.toArray(new PxMemoryBlockXml[list.size()]);
  } // end getPxMemoryBlockXmls( List< Object > xml )



  //============================================================
  // Implementation methods
  //============================================================

  //-------------------------------------------------- attributes

  @Override
  public String getName()
  {
    return this.name;
  }  // end getName()


  @Override
  public String getDisplayName()
  {
    return this.displayName;
  }  // end getDisplayName()


  @Override
  public String getDescription()
  {
    return this.description;
  }  // end getDescription()


  //------------------------------------------- memory map access

  @Override
  public PxMemoryBlockXml[]  getMemoryBlocks()
  {
    // The stored array itself is returned, so writes into it by a caller change what later callers
    // see.
    return this.memoryBlocks;
  }  // end getMemoryBlocks()

}  // end class PxBasicMemoryMapImpl
