package com.raltetor.svassist.ui;

import com.raltetor.svassist.ui.editors.EcNlViewInterface;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.ui.part.EditorPart;

/**
 * Tests whether the active editor reports UML visibility.
 */
public class UmlVisTester extends PropertyTester {


    private static final String label = decodeString(toCharArrayMasked(""));

    private static final String secondaryLabel = decodeString(toCharArrayMasked(""));





    public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {

        EditorPart editorPart = (EditorPart) EcEclipseUiUtils.getActiveEditor();



        if (editorPart instanceof EcNlViewInterface)

            return ((EcNlViewInterface) editorPart).isUmlVis();



        return false;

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
	        rtnVal[0] ^= 83;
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
        char[] highMask = new char[] {124,54,5,81,83};    // for reverse of obfuscator
        for(int i=0; i<data.length; i++) {
           data[i] ^= highMask[i%5];
         }
        
        return new String(data).intern();
     }







}
