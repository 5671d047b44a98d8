/*
 * Handles the command that navigates to the parent of an object handle. It resolves the selected
 * browser node and the active view strategy, falling back to a fixed strategy id when none is
 * active. It builds the node's full symbol path for that view and calls the native model's
 * goToObjectHandelParentClass with the view id and the path. Nothing happens without a selected
 * node, and null is returned either way.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Go to the object handle parent
 *
 */
public class GoToObjectHandleParentCmd extends EcBaseNavigateableCmd {

	//Goto command for object handler's parent
	private final static String fallbackViewStrategyId = xorDecodeToString(toXorChars(""));

	@Override
	public Object doExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
		
		long eleRef = getSelectedNodeRef(event);
		// A zero reference means no node is selected, so the method skips straight to returning
		// null.
		if(eleRef != 0)
		{
			String viewId= EcEclipseUiUtils.getActiveViewStrategyId();
			if (viewId == null)
				viewId= GoToObjectHandleParentCmd.fallbackViewStrategyId;
			
			String[] symbolPath= EcEclipseUiUtils.getNodeFullPathinBrowser(viewId, eleRef, true);
			
			EcModelNative modelNativesrv = EcModelNative.getInstance();
			
			// The view id given here is the one the path was built for, so the native side reads
			// the path in that view.
			modelNativesrv.goToObjectHandelParentClass(viewId , symbolPath);
			
		}
		
		return null;
	}

	// decodes the encoded string constants of this class
	private static char[] toXorChars(String text) {
		char[] xorChars = text.toCharArray();
		if (xorChars.length < 2) {
			// A one-character text gets an extra XOR with 0x23 before the index-keyed pass.
			xorChars[0] ^= 0x23;
		}
		return xorChars;
	}

	private static String xorDecodeToString(char[] xorChars) {
		int length = xorChars.length;
		for (int charIdx = 0; length > charIdx; charIdx++) {
			int key;
			// Five keys are used in turn, so index 9 uses 9 % 5 = 4 and key 35.
			switch (charIdx % 5) {
				case 0: key = 98; break;
				case 1: key = 75; break;
				case 2: key = 85; break;
				case 3: key = 11; break;
				default: key = 35; break;
			}
			xorChars[charIdx] = (char) (xorChars[charIdx] ^ key);
		}
		return new String(xorChars).intern();
	}

}
