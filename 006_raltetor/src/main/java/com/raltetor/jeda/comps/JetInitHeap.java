/*
 * Loads a native library once, when the class is first initialized: from JetInitHeapData's stored
 * absolute path if one was set, else by library name. So JetInitHeapData.setLibPath must run
 * before first use of this class to take effect.
 */
package com.raltetor.jeda.comps;

public class JetInitHeap 
{
	static {
		if(null != JetInitHeapData.jnilibpath)
		{
			System.load(JetInitHeapData.jnilibpath);
		}
		else
		{			
			System.loadLibrary("JetInitHeap");
		}
	}
	public static boolean verbose=false;
	   	
	public native long initHeap(int pxcontextsize, String batchlicensedevices);
	public native boolean heapConnectionOK();
	public native boolean setMultipleCounts();	
	public native boolean installHeapInterruptHandler();
	public native boolean setBatchMode();
	public native boolean releaseLicenses(long pxcontext);
	public native String getLasterror();
	public native int getExpirationDate();
	public native static int setEnv(String varname, String value);		
}
