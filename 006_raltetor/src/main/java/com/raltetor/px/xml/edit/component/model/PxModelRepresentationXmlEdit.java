/*
 * Base edit view for a model representation, reporting its kind as either a hierarchy reference or
 * a flat model.
 */
package com.raltetor.px.xml.edit.component.model;

import com.raltetor.px.xml.access.component.model.PxModelRepresentationXml;

public interface PxModelRepresentationXmlEdit extends PxModelRepresentationXml
{
  public static enum ModelType
  {
    hierarchyRef, flat;
  }

  public ModelType getType();
}
