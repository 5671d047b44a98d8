/*
 * Property tester that answers whether the active editor has a selection. It returns true only
 * when that editor implements EcNlViewInterface and its hasSelection reports true. The receiver,
 * property name, arguments and expected value are all ignored, so every property tested through
 * this class gets the same answer.
 */
package com.raltetor.svassist.ui;

import com.raltetor.svassist.ui.editors.EcNlViewInterface;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.ui.part.EditorPart;

public class EcVisSelectionTester extends PropertyTester {

	private static final String selectionProperty = xorDecode(xorToChars(""));
	private static final String selectionValue = xorDecode(xorToChars(""));

	public EcVisSelectionTester()
	 {}
	
	public boolean test(Object receiver, String method, Object[] args, Object attributeValue) 
	{
		// The active editor must be an EditorPart or null; a null editor fails the instanceof
		// check below and gives false.
		EditorPart edView =  (EditorPart)EcEclipseUiUtils.getActiveEditor(); // The Editor
			    
		if (edView instanceof EcNlViewInterface)
			return ((EcNlViewInterface)edView).hasSelection();
		else
			return false;
	}

    private static char[] xorToChars(String encoded)
    {
 	   char [] result = encoded.toCharArray();
 	   if (result.length < 2)
 		   result[0] ^= 104;
 	   return result;
    }
     
    private static String xorDecode(char[] encoded)
    {
 	   int i;
 	   for (i = 0; i < encoded.length; i++)
 		   encoded[i] ^= (char)((i % 5 == 0? 0x2b: (i % 5 == 1? 0x63: (i % 5 == 2? 0x28: (i % 5 == 3? 0x30: 0x68)))));
 	   String decoded = new String(encoded).intern();
 	   return decoded;
    }
}
