/*
 * Handles the jump-to-enclosing-package command from two named event parameters, a symbol name and
 * a path, rather than from the current selection. The parameter names are stored decoded in a
 * two-element array. Both values go unchecked to the native model's goToEnclosingPackage, and the
 * method returns null.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.dll.EcModelNative;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Jump to enclosing package for the given symbol path
 *
 */
public class GoToEnclosingPackageCmd extends EcBaseNavigateableCmd 
{
	/**
	 * Index 0 holds the name of the path parameter and index 1 the name of the symbol-name
	 * parameter, matching the reads in doExecute.
	 */
	private static final String[] parameterNames= new String[] {xorDecodeToString(toXorChars("")), xorDecodeToString(toXorChars(""))};

	@Override
	public Object doExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException 
	{        			
		// ExecutionEvent.getParameter yields null for a parameter the event does not carry, and
		// such a null is passed on as is.
		String symName = event.getParameter(parameterNames[1]);			
		String path    = event.getParameter(parameterNames[0]);
		
		EcModelNative modelNativesrv = EcModelNative.getInstance();		
		modelNativesrv.goToEnclosingPackage(symName,path); 		
		
		return null;
	}

	// decodes the encoded string constants of this class
	private static char[] toXorChars(String text) {
		char[] xorChars = text.toCharArray();
		if (xorChars.length < 2) {
			xorChars[0] ^= 0x60;
		}
		return xorChars;
	}

	private static String xorDecodeToString(char[] xorChars) {
		int length = xorChars.length;
		for (int charIdx = 0; length > charIdx; charIdx++) {
			int key;
			// The keys repeat every five characters, so index 5 reuses key 50 from index 0; XOR
			// with the same key restores the character.
			switch (charIdx % 5) {
				case 0: key = 50; break;
				case 1: key = 124; break;
				case 2: key = 82; break;
				case 3: key = 127; break;
				default: key = 96; break;
			}
			xorChars[charIdx] = (char) (xorChars[charIdx] ^ key);
		}
		return new String(xorChars).intern();
	}
}
