/*
 * Editable build command with three optional parts: command, flags and target name, plus a
 * replace-default-flags boolean. Each part follows the same pattern: a getter returning a
 * read-only descriptor, a create method returning an editable element, and a remove method.
 */
package com.raltetor.px.xml.edit.component.filesets;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.filesets.PxBuildCommand;
import com.raltetor.px.xml.edit.common.PxBoolConfigurableElementEdit;
import com.raltetor.px.xml.edit.common.PxConfigurableElementEdit;

public interface PxBuildCommandEdit extends PxBuildCommand
{
  @Override
  public PxConfigurabilityDescriptor getCommand();

  public PxConfigurableElementEdit createCommand();

  public void removeCommand();

  @Override
  public PxConfigurabilityDescriptor getFlags();

  public PxConfigurableElementEdit createFlags();

  public void removeFlags();

  /**
   * The getter returns the editable boolean element directly, the same type that
   * createReplaceDefaultFlags returns.
   */
  public PxBoolConfigurableElementEdit replaceDefaultFlags();

  public PxBoolConfigurableElementEdit createReplaceDefaultFlags();

  public void removeReplaceDefaultFlags();

  @Override
  public PxConfigurabilityDescriptor getTargetName();

  public PxConfigurableElementEdit createTargetName();

  public void removeTargetName();
}
