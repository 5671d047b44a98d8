package com.raltetor.px.impl.xml.access.component.memmap;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPMemoryRemapTypeXmlImpl;
import com.raltetor.px.xml.access.component.memmap.PxMemoryRemapXml;

/**
 * A memory remap has the same name, description and block layout as a memory map, plus the state
 * it applies to.
 */
public class PxMemoryRemapXmlImpl
  extends PxBasicMemoryMapImpl
  implements PxMemoryRemapXml
{
  //============================================================
  // Private instance data
  //============================================================

  private String state;


  //============================================================
  // Methods (no particular order, not very many).
  //============================================================

  public PxMemoryRemapXmlImpl(GenSPMemoryRemapTypeXmlImpl  xml)
  {
    super( xml);

    // The state string is kept exactly as given in the xml and may be null.
    this.state = xml.getState();
  }  // end PxMemoryRemapXmlImpl( GenSPMemoryRemapTypeXmlImpl xml )



  //============================================================
  // Implementation methods
  //============================================================

  //--------------------------------------- state

  @Override
  public String getState()
  {
    return this.state;
  }  // end getState()

}  // end class PxMemoryRemapXmlImpl
