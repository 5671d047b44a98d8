/*
 * Describes one file in a file set: how it is named and typed, how it is included, what it
 * exports, how it is built, what it depends on and which name-value defines apply.
 */
package com.raltetor.px.xml.access.component.filesets;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxNameValueXml;
import com.raltetor.px.xml.access.common.PxObjectXml;

public interface PxFileXml extends PxObjectXml
{
  public String getFileId();
  /**
   * The file name is a configurable descriptor rather than a plain String, unlike the id and
   * logical name.
   */
  public PxConfigurabilityDescriptor getFileName();
  public String[] getFileTypes();
  public Boolean isInclude();
  public Boolean isExternalDeclarations();
  public String getLogicalName();
  public Boolean isDefaultLogicalName();
  public String[] getExportedNames();
  public PxBuildCommand getBuildCommand();
  public String[] getDependencies();
  public PxNameValueXml[] getDefines();
  public String[] getImageTypes();
}
