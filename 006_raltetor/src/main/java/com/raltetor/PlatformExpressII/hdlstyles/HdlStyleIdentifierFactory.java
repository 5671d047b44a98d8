/*
 * Builds style identifiers from an environment id, a language and an optional style name.
 */
package com.raltetor.PlatformExpressII.hdlstyles;

import com.raltetor.PlatformExpressImpl.hdlstyles.HdlStyleIdentifierImpl;

public class HdlStyleIdentifierFactory {
  private static final String DEFAULT_STYLE_NAME  = "default";
  
  public static final HdlStyleIdentifier getHdlStyleIdentifier(String envIdentifier, String language, String styleName) {
    return new HdlStyleIdentifierImpl(envIdentifier, language, styleName);
  }
  
  /**
   * The two-argument form puts the "default" constant in as the style name, so both overloads
   * build the same implementation type.
   */
  public static final HdlStyleIdentifier getHdlStyleIdentifier(String envIdentifier, String language) {
    return new HdlStyleIdentifierImpl(envIdentifier, language, DEFAULT_STYLE_NAME);
  }
}
