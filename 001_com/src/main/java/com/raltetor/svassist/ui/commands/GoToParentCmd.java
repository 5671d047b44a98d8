/*
 * Handles the go-to-parent-class command for the selected browser node. It takes the node
 * reference, picks the active view strategy id or a fixed fallback, and builds the node's full
 * symbol path in that view. It then passes the view id and the path to the native model's
 * goToParentClass. With no selection it does nothing, and it returns null on both paths.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * go to parent class of the selected node
 * 
 *
 */
public class GoToParentCmd extends EcBaseNavigateableCmd 
{
	
	/**
	 * Decoded once when the class loads and used only as a substitute when getActiveViewStrategyId
	 * returns null.
	 */
	private static final String fallbackViewStrategyId = xorDecodeToString(toXorChars(""));
	
	/*
	 * execute
	 */
	@Override
	public Object doExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {	    
		
		
		long eleRef = getSelectedNodeRef(event);
		// Zero marks the absence of a selected node, so the lookup and the navigation are both
		// skipped.
		if(eleRef != 0)
		{
			String viewId= EcEclipseUiUtils.getActiveViewStrategyId();
			if (viewId == null)
				viewId= GoToParentCmd.fallbackViewStrategyId;
			
			String[] symbolPath= EcEclipseUiUtils.getNodeFullPathinBrowser(viewId, eleRef, true);
			
			
			EcModelNative modelNativesrv = EcModelNative.getInstance();
			
			// The native side receives the same view id that was used to build symbolPath.
			modelNativesrv.goToParentClass(viewId , symbolPath);
		}
		
		return null;
	}

	// decodes the encoded string constants of this class
	private static char[] toXorChars(String text) {
		char[] xorChars = text.toCharArray();
		if (xorChars.length < 2) {
			xorChars[0] ^= 0x5a;
		}
		return xorChars;
	}

	private static String xorDecodeToString(char[] xorChars) {
		int length = xorChars.length;
		for (int charIdx = 0; length > charIdx; charIdx++) {
			int key;
			// Keys alternate by index % 5; index 2 uses 29, and XOR with the same key undoes
			// itself, which is how the stored characters become text.
			switch (charIdx % 5) {
				case 0: key = 106; break;
				case 1: key = 85; break;
				case 2: key = 29; break;
				case 3: key = 38; break;
				default: key = 90; break;
			}
			xorChars[charIdx] = (char) (xorChars[charIdx] ^ key);
		}
		return new String(xorChars).intern();
	}
}
