/*
 * Adds editing to the mirrored-slave bus-interface role: a mutable list of long remap addresses
 * and an optional long range element.
 */
package com.raltetor.px.xml.edit.component.busifc;

import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleMirrorSlave;
import com.raltetor.px.xml.edit.common.PxList;
import com.raltetor.px.xml.edit.common.PxLongConfigurableElementEdit;

public interface PxBusInterfaceRoleMirrorSlaveEdit extends
    PxBusInterfaceRoleMirrorSlave, PxBusInterfaceRoleXmlEdit {
  PxList<PxLongConfigurableElementEdit> getRemapAddressList();
  /**
   * Returns the editable range element it sets, so the caller can keep working on it without a
   * separate getRange call.
   */
  PxLongConfigurableElementEdit setRange(long range);
  void removeRange();
  PxLongConfigurableElementEdit getRange();
}
