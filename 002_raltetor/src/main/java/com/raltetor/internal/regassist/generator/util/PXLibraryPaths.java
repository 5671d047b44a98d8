package com.raltetor.internal.regassist.generator.util;

import com.raltetor.px.common.LibraryPaths;
import com.raltetor.px.common.Path;

import java.util.Arrays;

/**
 * Holds a location and its library paths as a com.raltetor.px.common.LibraryPaths object.
 */
public class PXLibraryPaths implements LibraryPaths
{
  private String location;
  private Path paths = new Path();
  private String pathname;
  
  public PXLibraryPaths(final String location)
  {
    this.location = location;
    this.pathname = location;
  }
  
  /**
   * Implements com.raltetor.px.common.LibraryPaths.getLocation()
   */
  public String getLocation()
  {
    return location;
  }
  
  /**
   * Convenience method to set the paths
   */
  public void setPaths(final String[] values)
  {
    paths.setPathFromString(Arrays.asList(values));
  }
  
  /**
   * Implements com.raltetor.px.common.LibraryPaths.getPaths()
   */
  public Path getPaths()
  {
    return paths;
  }
  
  /**
   * Implements com.raltetor.px.common.LibraryPaths.getPathname()
   */
  public String getPathname()
  {
    return pathname;
  }  
  
}
