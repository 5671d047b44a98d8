/*
 * Extends the read-only master bus-interface role with edit operations. It sets an address space
 * reference string and manages two optional values, a long base address and an int bit offset.
 * Each value has a setter and a remover, and a getter that returns it as an editable configurable
 * element.
 */
package com.raltetor.px.xml.edit.component.busifc;

import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleMaster;
import com.raltetor.px.xml.edit.common.PxIntegerConfigurableElementEdit;
import com.raltetor.px.xml.edit.common.PxLongConfigurableElementEdit;

public interface PxBusInterfaceRoleMasterEdit extends
PxBusInterfaceRoleXmlEdit, PxBusInterfaceRoleMaster
{
  public void setAddressSpaceRef(String addressSpaceRef);
  
  public void setBaseAddress(long baseAddress);

  public void removeBaseAddress();

  public PxLongConfigurableElementEdit getBaseAddress();

  public void setBitOffset(int bitOffset);

  public void removeBitOffset();

  public PxIntegerConfigurableElementEdit getBitOffset();

}
