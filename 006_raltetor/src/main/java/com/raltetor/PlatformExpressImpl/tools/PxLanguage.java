package com.raltetor.PlatformExpressImpl.tools;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.util.PxParameterList;

/**
 * An HDL language read from a languages file, configurable, that supplies parameters such as the
 * file extension of generated files.
 */
public interface PxLanguage extends PxConfigurable {

  /**
   * The factory looks languages up by this name, ignoring case.
   */
  public String getName();

  /**
   * For example, the file extension of generated files.
   */
  public PxParameterList getParameters();
}
