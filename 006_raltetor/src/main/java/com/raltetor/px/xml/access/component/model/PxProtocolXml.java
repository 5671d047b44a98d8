/*
 * Describes a named protocol of wire or cable type together with its file sets.
 */
package com.raltetor.px.xml.access.component.model;

import com.raltetor.px.xml.access.common.PxObjectXml;
import com.raltetor.px.xml.access.component.filesets.PxFileSetXml;

public interface PxProtocolXml extends PxObjectXml
{
  /**
   * Allowed values for the ProtocolType attribute.
   * 
   */
  public enum ProtocolType {
    /**
     * Only two protocol kinds are allowed.
     */
    wire, 
    cable
  }
  
  public String getName();
  public ProtocolType getType();
  public PxFileSetXml[] getFileSets();

}
