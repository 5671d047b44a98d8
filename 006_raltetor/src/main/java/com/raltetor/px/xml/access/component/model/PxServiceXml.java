/*
 * Describes a service by whether it is required, provided, both or phantom, and by its type
 * definitions.
 */
package com.raltetor.px.xml.access.component.model;

import com.raltetor.px.xml.access.common.PxObjectXml;

public interface PxServiceXml extends PxObjectXml 
{
  enum Initiative {
    requires, 
    provides, 
    both, 
    phantom
  }
  

  
  public Initiative getInitiative();
  public PxTypeDefXml[] getServiceTypeDefs();
}
