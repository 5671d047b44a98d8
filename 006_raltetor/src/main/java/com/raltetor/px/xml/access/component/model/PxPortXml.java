/*
 * Describes a port whose style is given twice: as a wire or transactional enum value, and as a
 * PxPortStyleXml object, which the wire and transactional interfaces extend.
 */
package com.raltetor.px.xml.access.component.model;

import com.raltetor.px.xml.access.common.PxObjectXml;

public interface PxPortXml extends PxObjectXml
{
  /**
   * Allowed values for the PortStyle attribute.
   * 
   */
  public enum PortStyle {
    wire, 
    transactional
  }
  
  public PxPortStyleXml getPortStyle();
  public PortStyle getStyle();
}
