/*
 * Read-only view of a named group of class references and templates.
 */
package com.raltetor.PlatformExpressII.hdlstyles;

public interface GeneratorGroup {

  public String getName();
  
  public PxClassReference[] getClasses();
  
  public PxTemplateDescription[] getTemplates();
  
}
