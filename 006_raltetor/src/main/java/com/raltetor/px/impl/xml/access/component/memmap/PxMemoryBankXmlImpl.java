/*
 * Wraps an address bank element at the top level of a memory map. The superclass reads the bank's
 * alignment, usage, volatility, access and nested blocks. This class adds an address specifier
 * built from the same element.
 */
package com.raltetor.px.impl.xml.access.component.memmap;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAddressBankTypeXmlImpl;
import com.raltetor.px.impl.xml.access.component.addressspace.PxAddressSpecifierXmlImpl;
import com.raltetor.px.xml.access.component.addressspace.PxAddressSpecifierXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBankXml;

/**
 * PxMemoryBankXmlImpl class
 *
 */
public class PxMemoryBankXmlImpl
  extends PxMemoryBankedBanksXmlImpl
  implements PxMemoryBankXml
{
  //============================================================
  // Private instance data
  //============================================================


  //------------------------------------------------- sub-objects

  private PxAddressSpecifierXml addressSpecifier;






  //============================================================
  // Methods (no particular order, not very many).
  //============================================================

  public PxMemoryBankXmlImpl(GenSPAddressBankTypeXmlImpl  xml)
  {
    // The superclass builds the nested block tree first, then the address specifier is read from
    // the same source element.
    super(xml);
    this.addressSpecifier = new PxAddressSpecifierXmlImpl(xml);
  }  // end PxMemoryBankXmlImpl( GenSPAddressBankTypeXmlImpl xml )



  //============================================================
  // Implementation methods
  //============================================================

  //------------------------------------------------- sub-objects

  @Override
  public PxAddressSpecifierXml getAddressSpecifier()
  {
    // Returns the specifier built in the constructor; it is not rebuilt per call.
    return this.addressSpecifier;
  }  // end getAddressSpecifier()

}  // end class PxMemoryBankXmlImpl
