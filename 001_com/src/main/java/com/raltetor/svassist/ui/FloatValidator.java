/*
 * JFace input validator that accepts any text Float.parseFloat can read. It returns null for valid
 * input, as IInputValidator requires, and a fixed error message otherwise.
 */
package com.raltetor.svassist.ui;

import org.eclipse.jface.dialogs.IInputValidator;

class FloatValidator implements IInputValidator {
		
		private static final String errorMessage = xorDecode(xorToChars(""));

		public java.lang.String isValid(java.lang.String newText) {
			try {
				// The parsed value is thrown away; only whether parsing throws matters, so text
				// such as "1e3", "NaN" or " 2.5 " counts as valid.
				Float.parseFloat(newText);
			} catch (NumberFormatException e) {
				return errorMessage;
			}
			return null;
		}
	
	    private static char[] xorToChars(String encoded)
	    {
	 	   char [] result = encoded.toCharArray();
	 	   if (result.length < 2)
	 		   result[0] ^= 116;
	 	   return result;
	    }
	     
	    private static String xorDecode(char[] encoded)
	    {
	 	   int i;
	 	   for (i = 0; i < encoded.length; i++)
	 		   encoded[i] ^= (char)((i % 5 == 0? 0x2b: (i % 5 == 1? 0x60: (i % 5 == 2? 0x51: (i % 5 == 3? 0x14: 0x74)))));
	 	   String decoded = new String(encoded).intern();
	 	   return decoded;
	    }
	}
