package com.raltetor.PlatformExpress.design.rtl;

/**
 * Defines the direction attribute for ports in the IP-XACT metamodel as an enum.  
 * Direction will be forced to be upper case.
 */
public enum RTLDirection
{
	IN, OUT, INOUT, PHANTOM;
	
	/**
	 * The input is upper-cased before lookup, so "in" and "In" both give IN; other text throws
	 * IllegalArgumentException and null throws NullPointerException.
	 */
	public static RTLDirection getValue(String dir)
	{
		return RTLDirection.valueOf(dir.toUpperCase());
	}
}
