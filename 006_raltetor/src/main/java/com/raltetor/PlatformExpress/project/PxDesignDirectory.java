package com.raltetor.PlatformExpress.project;

import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;

/**
 * Each method returns a directory path as a String for one area of a design's output, so callers
 * build file paths from these results.
 */
public interface PxDesignDirectory
{
  /**
   * get the build directory
   * @return path
   */
  public String getBuildDirectory();

  /**
   * get the software directory
   * @return path
   */
  public String getSoftwareDirectory();

  /**
   * get the software directory
   * @return path
   */
  public String getSoftwareDirectory(PxComponentAddressSpace addressSpace);

  /**
   * get the HDL directory
   * @return path
   */
  public String getHdlDirectory();

  /**
   * get the exec directory
   * @return path
   */
  public String getExecDirectory();

  /**
   * get the documentation directory
   * @return path
   */
  public String getDocumentationDirectory();

  /**
   * get the design data directory
   * @return path
   */
  public String getDesignDataDirectory();

  /**
   * get the test bench directory
   * @return path
   */
  public String getTestBenchDirectory();

  /**
   * get the user directory
   * @return path
   */
  public String getUserDirectory();

  /**
   * get the design directory
   * @return path
   */
  public String getDesignDirectory();


}
