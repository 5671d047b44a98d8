/*
 * Holds the library path that JetInitHeap loads from; setLibPath stores an absolute path only for
 * an existing file.
 */
package com.raltetor.jeda.comps;

import java.io.File;

public class JetInitHeapData {
	
	public static boolean batchMode;

	static String jnilibpath;
	
	public static boolean setLibPath(String libpath)
	{
		boolean result = false;
		File libfile = new File(libpath);
		if(libfile.exists())
		{
			jnilibpath = libfile.getAbsolutePath();
			result = true;
		}	
		return result;
	}
}
