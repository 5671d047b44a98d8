package com.raltetor.px.xml.access.component.configurators;

public interface PxToolkitXml
{
  /**
   * Special values used to configure the PageGroup attribute.
   * 
   */
  enum PageGroup {
    none, 
    tab, 
    tree, 
    wizard
  }

  public String getName();
  public PxToolkitXml.PageGroup getPageGroup();
  public String getLoad(); 
}
