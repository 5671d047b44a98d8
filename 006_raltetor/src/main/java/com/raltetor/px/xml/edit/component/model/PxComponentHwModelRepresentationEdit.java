/*
 * Editable hardware model representation, combining model representation and parameter list
 * editing. The optional language follows get, create and remove. File builders and whitebox
 * element references are mutable lists, each with an add or create method that returns the new
 * editable entry. File set, constraint set and parameter set references are plain string lists.
 */
package com.raltetor.px.xml.edit.component.model;

import com.raltetor.px.xml.access.component.model.PxComponentHwModelRepresentation;
import com.raltetor.px.xml.edit.common.PxList;
import com.raltetor.px.xml.edit.common.PxParameterListXmlEdit;
import com.raltetor.px.xml.edit.component.common.PxFileBuilderXmlEdit;

public interface PxComponentHwModelRepresentationEdit extends
    PxComponentHwModelRepresentation, PxModelRepresentationXmlEdit,
    PxParameterListXmlEdit
{
  public PxLanguageXmlEdit getLanguage();

  public PxLanguageXmlEdit createLanguage();

  public void removeLanguage();

  public void setModelName(String modelName);

  public PxList<PxFileBuilderXmlEdit> getDefaultFileBuilderList();

  /**
   * Returns the new file builder as a PxFileBuilderXmlEdit, the element type of
   * getDefaultFileBuilderList.
   */
  public PxFileBuilderXmlEdit addFileBuilder();

  public PxList<String> getFileSetRefList();

  public PxList<String> getConstraintSetRefList();

  public PxList<String> getParameterSetRefList();

  public PxList<PxWhiteboxElementRefXmlEdit> getWhiteboxElementRefList();

  /**
   * Returns a PxWhiteboxElementRefXmlEdit, the same element type as getWhiteboxElementRefList.
   */
  public PxWhiteboxElementRefXmlEdit createWhiteboxRef();
}
