/*
 * Editable view, with description and vendor extension editing, that sets its name, lists and adds
 * environment identifiers, and holds one model representation.
 */
package com.raltetor.px.xml.edit.component.model;

import com.raltetor.px.xml.access.component.model.PxViewXml;
import com.raltetor.px.xml.edit.common.PxDescriptionXmlEdit;
import com.raltetor.px.xml.edit.common.PxList;
import com.raltetor.px.xml.edit.common.PxVendorExtensionsXmlEdit;

public interface PxViewXmlEdit extends
    PxViewXml,
    PxDescriptionXmlEdit,
    PxVendorExtensionsXmlEdit
{
  public void setName(String name);

  public PxList<PxEnvIdentifierXmlEdit> getEnvIdentifierList();

  public PxEnvIdentifierXmlEdit addEnvIdentifier();

  public PxModelRepresentationXmlEdit getModelRepresentation();

  /**
   * The ModelType argument picks whether the new representation is hierarchyRef or flat; the
   * result is typed as the shared base edit interface either way.
   */
  public PxModelRepresentationXmlEdit
  createModelRepresentation(PxModelRepresentationXmlEdit.ModelType type);
}
