package com.raltetor.px.xml.access.component;

import com.raltetor.px.xml.access.generator.PxGeneratorXml;

/**
 * Interface which represents the type "componentGeneratorType". 
 */
public interface PxComponentGeneratorXml extends PxGeneratorXml
{
  /**
   * Special values used to configure the Scope attribute.
   * 
   */
  enum Scope {
      instance,
      entity,
  }
  
  /**
   * Scope takes one of the two enum values, instance or entity.
   */
  public Scope getScope();
  public String[] getGroups();
}
