/*
 * Editable file builder entry, on top of vendor extension editing. It sets the file type and
 * manages optional flags and an optional replace-default-flags boolean. Each optional part has a
 * create method that returns an editable element and a matching remove method.
 */
package com.raltetor.px.xml.edit.component.common;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.common.PxFileBuilderXml;
import com.raltetor.px.xml.edit.common.PxBoolConfigurableElementEdit;
import com.raltetor.px.xml.edit.common.PxConfigurableElementEdit;
import com.raltetor.px.xml.edit.common.PxVendorExtensionsXmlEdit;

public interface PxFileBuilderXmlEdit extends PxFileBuilderXml,
    PxVendorExtensionsXmlEdit
{
  /**
   * The type string and the isUserType boolean are always given together, so one call sets both.
   */
  public void setFileType(String fileType, boolean isUserType);

  /**
   * The command is readable here as a descriptor, but unlike the flags this interface has no
   * create or remove method for it.
   */
  @Override
  public PxConfigurabilityDescriptor getCommand();

  @Override
  public PxConfigurabilityDescriptor getFlags();

  public PxConfigurableElementEdit createFlags();

  public void removeFlags();

  /**
   * Returns the boolean element as an editable object, unlike getFlags, which returns a read-only
   * descriptor.
   */
  public PxBoolConfigurableElementEdit replaceDefaultFlags();

  public PxBoolConfigurableElementEdit createReplaceDefaultFlags();

  public void removeReplaceDefaultFlags();
}
