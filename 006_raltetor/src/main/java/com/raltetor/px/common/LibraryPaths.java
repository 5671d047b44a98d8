/*
 * Declares read access to a location string, a Path object and a pathname string.
 */
package com.raltetor.px.common;

public interface LibraryPaths {
  String getLocation();
  Path getPaths();
  String getPathname();
}
