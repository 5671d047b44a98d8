package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxFileBuilder;

/**
 * Note that replaceFlags reports the inverse sense of setAppendFlags: true from it means incoming
 * flags replace the defaults rather than being appended.
 */
public interface PxFileBuilderII extends PxFileBuilder 
{

  /**
   * Sets the file type identifier
   * @param fileType A string identifying the file type 
   */
  public void setFileType(String fileType);

  /**
   * Sets a (remote) path to a build command
   *
   * @param buildCommand the build command
   */
  public void setBuildCommand(String buildCommand);

  /**
   * Sets additional command line flags for the build command
   *
   * @param buildFlags build flags
   */
  public void setBuildFlags(String buildFlags);


  /**
   * Sets a flag that indicates whether incoming flags from the (remote)
   * system need to be appended to the tool's command line, or must be
   * used to replace the tool's command line of flags.
   *
   * @param appendFlags
   */
  public void setAppendFlags(boolean appendFlags);

  /**
   * Gets a flag that indicates whether flags from the (remote) system need
   * to be appended to the tool's command line, or must be used to replace
   * the tool's command line flags.
   *
   * @return true if incoming flags must replace the default ones.
   */
  public boolean replaceFlags();

}
