/*
 * Identifies a style by three strings: tool, language and style name.
 */
package com.raltetor.PlatformExpressII.hdlstyles;

public interface HdlStyleIdentifier {
  
  public String getTool();

  public String getLanguage();
  
  public String getStyleName();
}
