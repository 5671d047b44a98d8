package com.raltetor.jeda.comps;

import com.raltetor.px.eclipse.featuremgr.FeatureMgrPlugin;

import java.io.File;

public class JetInitHeapData {
  public static boolean batchMode;

static String libPath;
  /** Sets the path of an alternate native library to load instead of the default one. */
  public static boolean setLibPath(String newPath) {
    boolean debug= JetInitHeap.verbose;
	File altLibName= new File(newPath);
    boolean ok= altLibName.exists();
    if (ok) {
      libPath= altLibName.getAbsolutePath();
      return true;
    } 
    // alternate library not found.
    if (debug) {
      FeatureMgrPlugin.pendingCount++;
    }
    // the default library is used.
    return false;
  } 
}
