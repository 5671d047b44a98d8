/*
 * Describes a model view by its environment identifiers and a model representation, whose kind is
 * either hardware or a hierarchy reference.
 */
package com.raltetor.px.xml.access.component.model;

import com.raltetor.px.xml.access.common.PxObjectXml;

public interface PxViewXml extends PxObjectXml
{
  /**
   * Allowed values for the RepresentationType attribute.
   * 
   */
  public enum ModelRepresentationType
  {
    hardware, 
    hierarchyref
  }

  public PxEnvIdentifierXml[] getEnvIdentifiers();
  public PxModelRepresentationXml getModelRepresentation();
  public ModelRepresentationType getRepresentationType();
}
