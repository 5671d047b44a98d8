/*
 * Holds the plugin identifier as a constant. It is built once, at class load, by passing a literal
 * through xorToChars and then xorDecode.
 */
package com.raltetor.svassist.ui;

/**
 * This class provides the definitions required for app plugin.
 */

public class EcUiPluginConstants {
	
	// Plugin
	public static final String PLUGIN_ID = xorDecode(xorToChars(""));

	private static char[] xorToChars(String encoded)
	 {
		 char [] result = encoded.toCharArray();
		 if (result.length < 2)
			 result[0] ^= 48;
		 return result;
	 }
     
     private static String xorDecode(char[] encoded)
     {
  	   int i;
  	   // The key value for each character cycles every five positions, using the index modulo 5.
  	   for (i = 0; i < encoded.length; i++)
  		   encoded[i] ^= (char)((i % 5 == 0? 0x3e: (i % 5 == 1? 0x72: (i % 5 == 2? 0x24: (i % 5 == 3? 0xb: 0x30)))));
  	   String decoded = new String(encoded).intern();
  	   return decoded;
     }
}
