/*
 * Editable memory block that combines parameter, description and vendor extension editing. It also
 * gives access to its address specifier as an editable object. getType is redeclared to return the
 * typed memory block kind.
 */
package com.raltetor.px.xml.edit.component.memmap;

import com.raltetor.px.xml.access.component.memmap.PxMemoryBlockXml;
import com.raltetor.px.xml.access.component.memmap.PxTypedMemoryBlock;
import com.raltetor.px.xml.edit.common.PxDescriptionXmlEdit;
import com.raltetor.px.xml.edit.common.PxParameterListXmlEdit;
import com.raltetor.px.xml.edit.common.PxVendorExtensionsXmlEdit;
import com.raltetor.px.xml.edit.component.addressspace.PxAddressSpecifierXmlEdit;

public interface PxMemoryBlockXmlEdit extends PxMemoryBlockXml,
    PxParameterListXmlEdit, PxDescriptionXmlEdit, PxVendorExtensionsXmlEdit
{
  @Override
  public PxTypedMemoryBlock.MemoryBlockType getType();

  /**
   * Returned as an edit interface, so callers change the specifier through the returned object.
   */
  public PxAddressSpecifierXmlEdit getAddressSpecifier();
}
