/*
 * Wraps a subspace reference in a memory map: the base class stores the master reference, and this
 * class adds an address specifier read from the same element. PxBasicMemoryMapImpl creates it for
 * subspace references. Banked subspaces inside banks use only the base class and have no address
 * specifier.
 */
package com.raltetor.px.impl.xml.access.component.memmap;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPSubspaceRefTypeXmlImpl;
import com.raltetor.px.impl.xml.access.component.addressspace.PxAddressSpecifierXmlImpl;
import com.raltetor.px.xml.access.component.addressspace.PxAddressSpecifierXml;
import com.raltetor.px.xml.access.component.memmap.PxSubSpaceMapXml;

/**
 * PxSubSpaceMapXmlImpl class
 *
 */
public class PxSubSpaceMapXmlImpl
  extends PxSubSpaceMapBaseXmlImpl
  implements PxSubSpaceMapXml
{
  //============================================================
  // Private instance data
  //============================================================


  //------------------------------------------------- sub-objects

  private PxAddressSpecifierXml addressSpecifier;



  //============================================================
  // Methods (no particular order, not very many).
  //============================================================

  public PxSubSpaceMapXmlImpl(GenSPSubspaceRefTypeXmlImpl  xml)
  {
    super(xml);
    // The specifier is built from the same element the superclass just read its master reference
    // from.
    this.addressSpecifier = new PxAddressSpecifierXmlImpl(xml);
  }  // end PxSubSpaceMapXmlImpl( GenSPSubspaceRefTypeXmlImpl xml )



  //============================================================
  // Implementation methods
  //============================================================

  //------------------------------------------------- sub-object

  @Override
  public PxAddressSpecifierXml getAddressSpecifier()
  {
    // Returns the specifier built once in the constructor.
    return this.addressSpecifier;
  }  // end getAddressSpecifier()

}  // end class PxSubSpaceMapXmlImpl
