/*
 * Accepts file names that end in a given extension, compared without regard to case. An empty
 * extension accepts every name, so ".XML" accepts "a.xml" and "" accepts anything.
 */
package com.raltetor.px.common;

import java.io.File;
import java.io.FilenameFilter;

/* Filter file names by extension. */

public class ExtensionFilter implements FilenameFilter {

  private String extension = null;

  public ExtensionFilter(String currentExtension) {
    if (currentExtension.length() > 0) extension = currentExtension;
    else extension = null;
  }


  public boolean accept(File filePathname, String name) {
    if (extension == null || extension.length() == 0) return true;
    else if (name.toLowerCase().endsWith(extension.toLowerCase())) return true;
    else return false;
  }
}
