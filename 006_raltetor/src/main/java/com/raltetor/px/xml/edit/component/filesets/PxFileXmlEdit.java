/*
 * Editable file entry, adding to generic attribute, description and vendor extension editing.
 * Repeated data is exposed as mutable PxList views: file types, user file types, exported names,
 * dependencies, image types and name-value defines. Single values use plain setters. The optional
 * build command follows a get, create and remove pattern.
 */
package com.raltetor.px.xml.edit.component.filesets;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.filesets.PxFileXml;
import com.raltetor.px.xml.edit.common.PxDescriptionXmlEdit;
import com.raltetor.px.xml.edit.common.PxGenericAttributeXmlEdit;
import com.raltetor.px.xml.edit.common.PxList;
import com.raltetor.px.xml.edit.common.PxNameValueXmlEdit;
import com.raltetor.px.xml.edit.common.PxVendorExtensionsXmlEdit;

public interface PxFileXmlEdit extends PxFileXml, PxGenericAttributeXmlEdit,
    PxDescriptionXmlEdit, PxVendorExtensionsXmlEdit
{
  public void setFileId(String fileId);

  @Override
  public PxConfigurabilityDescriptor getFileName();

  // file types

  public PxList<String> getFileTypeList();

  /**
   * User file types are held in their own list, apart from getFileTypeList.
   */
  public PxList<String> getUserFileTypeList();

  /**
   * Include-file status takes no argument; setIsIncludeFile and resetIsIncludeFile are the paired
   * calls that change it.
   */
  public void setIsIncludeFile();

  public void resetIsIncludeFile();

  // exported name

  public void setExternalDeclarations(Boolean externalDeclarations);

  public void setLogicalName(String logicalName);

  /**
   * Takes a boxed Boolean, so null can be passed as well as true or false.
   */
  public void setDefaultLogicalName(Boolean defaultName);

  public PxList<String> getExportedNameList();

  // build command

  public PxBuildCommandEdit getBuildCommand();

  public PxBuildCommandEdit createBuildCommand();

  public void removeBuildCommand();

  // other dependencies

  public PxList<String> getDependencyList();

  // macro definitions

  public PxList<PxNameValueXmlEdit> getDefineList();

  /**
   * Adds a new name-value define and returns it for editing; it becomes one of the entries in
   * getDefineList.
   */
  public PxNameValueXmlEdit addDefine();

  // image type

  public PxList<String> getImageTypeList();

}
