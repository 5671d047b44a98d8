package com.raltetor.svassist.ui;

import org.eclipse.jface.dialogs.IInputValidator;

class NumberValidator implements IInputValidator {
    private static final String errorMessage = decodeString(toCharArrayMasked(""));
	public String isValid(String s) {
	    try {
	        Integer.parseInt(s);
	        return null;
	    }
	    catch (NumberFormatException e) {
	        return errorMessage;
	    }
	}
	
   /*------------------------------------------------------------------------------------------*
     * Convert a string into a char array; a string shorter than two chars gets its first
     * char xor-ed with a fixed mask.
     * 
     * @param String sourceString
     * @return char[] masked chars
     *------------------------------------------------------------------------------------------*/
    private static char[] toCharArrayMasked (final String sourceString) {
        char[] rtnVal = sourceString.toCharArray();
        if (rtnVal.length < 2)
	        rtnVal[0] ^= 15;
        return rtnVal;
    }

   /*------------------------------------------------------------------------------------------*
     * Convert a char [] into an interned String, xor-ing each char with a repeating five-char mask.
     * The given array is changed in place.
     * 
     * @param char[] dataArray
     * @return String decoded string
     *------------------------------------------------------------------------------------------*/
    private static String decodeString (char[] dataArray) {
        char[] data = dataArray;
        char[] highMask = new char[] {' ','\r','I','D', 0x0f};    // for reverse of obfuscator
        for(int i=0; i<data.length; i++) {
           data[i] ^= highMask[i%5];
         }
        
        return new String(data).intern();
     }

}
