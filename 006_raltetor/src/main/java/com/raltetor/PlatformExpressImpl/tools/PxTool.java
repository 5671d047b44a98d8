package com.raltetor.PlatformExpressImpl.tools;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.design.PxFileBuilder;
import com.raltetor.PlatformExpress.util.PxParameterList;

/**
 * A simulation tool read from a tools file, configurable, that supplies parameters and default file
 * builders.
 */
public interface PxTool extends PxConfigurable {

  public String getName();

  public PxFileBuilder[] getDefaultBuilders();

  /**
   * Overload of getDefaultBuilders that takes a file type.
   */
  public PxFileBuilder[] getDefaultBuilders(String fileType);

  public PxParameterList getParameters();

  /**
   * Path resolution is left to the implementing tool.
   */
  public String resolvePath(String path);
}
