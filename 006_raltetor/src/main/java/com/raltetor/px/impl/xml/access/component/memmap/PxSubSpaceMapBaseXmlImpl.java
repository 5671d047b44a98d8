package com.raltetor.px.impl.xml.access.component.memmap;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBankedSubspaceTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPSubspaceRefTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.xml.access.component.memmap.PxSubSpaceMapBaseXml;
import com.raltetor.px.xml.access.component.memmap.PxTypedMemoryBlock;

/**
 * PxSubSpaceMapBaseXmlImpl class
 *
 */
public class PxSubSpaceMapBaseXmlImpl
  extends PxObjectXmlImpl
  implements PxSubSpaceMapBaseXml
{
  //============================================================
  // Private instance data
  //============================================================

  private String master;


  //============================================================
  // Methods (no particular order, not very many).
  //============================================================

  public PxSubSpaceMapBaseXmlImpl(GenSPSubspaceRefTypeXmlImpl  xml)
  {
    // Top-level subspace reference; only the master reference is kept here, addressing is added by
    // the subclass.
    super(xml);
    this.master = xml.getMasterRef();
  }  // end PxSubSpaceMapBaseXmlImpl( GenSPSubspaceRefTypeXmlImpl xml )

  /**
   * Banked subspace inside a bank; it has no address specifier of its own and is used directly as
   * a block.
   */
  public PxSubSpaceMapBaseXmlImpl(GenSPBankedSubspaceTypeXmlImpl xml)
  {
    super(xml);
    this.master = xml.getMasterRef();
  }  // end PxSubSpaceMapBaseXmlImpl( GenSPBankedSubspaceTypeXmlImpl xml )

  //============================================================
  // Implementation methods
  //============================================================

  //------------------------------------------------- sub-object

  @Override
  public String getMasterRef()
  {
    // The master reference is a name string and is not resolved to an object here.
    return this.master;
  }  // end getMasterRef()


  /**
   * Return the memory block type defined by this memory block
   * @return the MemoryBlockType
   */
  @Override
  public PxTypedMemoryBlock.MemoryBlockType getType()
  {
    // Both top-level and banked subspaces report the SubSpaceMap type.
    return PxTypedMemoryBlock.MemoryBlockType.SubSpaceMap;
  }  // end getType()

}  // end class PxSubSpaceMapBaseXmlImpl
