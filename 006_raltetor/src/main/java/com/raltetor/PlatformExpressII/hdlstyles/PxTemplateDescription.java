/*
 * Locates a template and carries its parameters; the constants give parameter keys for the
 * generated file's name and extension, and an entity token.
 */
package com.raltetor.PlatformExpressII.hdlstyles;

import com.raltetor.PlatformExpress.util.PxParameterList;

public interface PxTemplateDescription {
  
  public static final String  PARAM_TEMPLATE_GENERATED_FILENAME  = "template.generatedFileName";
  
  public static final String  PARAM_TEMPLATE_GENERATED_EXTENSION = "template.generatedExtension";
  
  public static final String  TKN_ENTITY                          = "entity";  
  
  public String getLocation();
  
  public PxParameterList getParameters();
}
