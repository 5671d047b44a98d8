/*
 * Handles the go-to-declaration command. It takes the reference of the selected browser node and
 * uses the active view strategy id, or a fixed fallback id when none is active. It converts the
 * node into its full symbol path in that view and hands the view id and the path to the native
 * model singleton. When no node is selected nothing happens, and the method returns null on both
 * paths.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

public class GoToDeclarationCmd extends EcBaseNavigateableCmd 
{
/*
 * goto declaration for all nodes 
 * 
 */
	private static final String fallbackViewStrategyId = xorDecodeToString(toXorChars(""));

	/*
	 * execute
	 */
	@Override
	public Object doExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {	    

		long eleRef = getSelectedNodeRef(event);
		// A reference of 0 means the event resolved no node, so the path lookup and the native
		// call are both skipped.
		if(eleRef != 0)
		{
			String viewId= EcEclipseUiUtils.getActiveViewStrategyId();
			if (viewId == null)
				viewId= GoToDeclarationCmd.fallbackViewStrategyId;

			// The view id and the path built here together name the symbol for the native
			// navigation call; the true flag is passed through unchanged.
			String[] symbolPath= EcEclipseUiUtils.getNodeFullPathinBrowser(viewId, eleRef, true);


			EcModelNative modelNativesrv = EcModelNative.getInstance();

			modelNativesrv.goToDeclaration(viewId , symbolPath);
		}

		return null;
	}

	// decodes the encoded string constants of this class
	private static char[] toXorChars(String text) {
		char[] xorChars = text.toCharArray();
		// A one-character text gets an extra XOR with 0x33 here, before the index-keyed pass in
		// xorDecodeToString runs over it.
		if (xorChars.length < 2) {
			xorChars[0] ^= 0x33;
		}
		return xorChars;
	}

	private static String xorDecodeToString(char[] xorChars) {
		int length = xorChars.length;
		for (int charIdx = 0; length > charIdx; charIdx++) {
			int key;
			// The key repeats with period five over the index, so index 7 uses 7 % 5 = 2 and key
			// 17; XOR with the same key twice gives back the original character.
			switch (charIdx % 5) {
				case 0: key = 90; break;
				case 1: key = 41; break;
				case 2: key = 17; break;
				case 3: key = 3; break;
				default: key = 51; break;
			}
			xorChars[charIdx] = (char) (xorChars[charIdx] ^ key);
		}
		return new String(xorChars).intern();
	}
}
