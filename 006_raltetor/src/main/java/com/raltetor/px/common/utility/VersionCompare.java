/*
 * Static entry point that hands version-string comparison to VersionCompareImpl.compare and
 * returns its result unchanged.
 */
package com.raltetor.px.common.utility;

import com.raltetor.px.impl.common.utility.VersionCompareImpl;

public class VersionCompare {
   
   public static int versionCompare(String verA, String verB) {
      return VersionCompareImpl.compare(verA, verB);
   }
   
}
