/*
 * Asks the user to confirm, then hides any console views on the active workbench page, resets its
 * perspective, and opens a fixed series of browser views. The view ids and prompt texts come from
 * the strings table, which is filled once at class load by passing each literal through toXorChars
 * and then xorDecodeToString, so baseExecute only indexes into it.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcAsk;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.console.ConsoleView;

public class RestoreDefaultLayoutCmd extends EcBrowserCmd {

    /**
     * Used by index in baseExecute: entries 8 and 5 feed the confirmation prompt, entries 4, 2, 7,
     * 9, 6 and 1 are passed straight to showBrowser, and entries 3 and 0 are display names that
     * EcBrowserFactory turns into ids first.
     */
    private static final String[] strings = {
            xorDecodeToString(toXorChars("")),
            xorDecodeToString(toXorChars("")),
            xorDecodeToString(toXorChars("")),
            xorDecodeToString(toXorChars("")),
            xorDecodeToString(toXorChars("")),
            xorDecodeToString(toXorChars("")),
            xorDecodeToString(toXorChars("")),
            xorDecodeToString(toXorChars("")),
            xorDecodeToString(toXorChars("")),
            xorDecodeToString(toXorChars("")),
    };

	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor progressMonitor) throws ExecutionException {
        // When the user declines, the layout is left untouched and null is returned.
        if (!EcAsk.askYesNo(strings[8], strings[5]))
        	return null;
        IWorkbenchWindow win = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (win != null && win.getActivePage() != null) {
            IViewReference[] viewsRefes = win.getActivePage().getViewReferences();
            if (viewsRefes != null && viewsRefes.length > 0) {
                int size = viewsRefes.length;
                for (int index = 0; index < size; index++) {
                    IViewReference curViewRef = viewsRefes[index];
                    // getPart(false) does not create a view that was never instantiated, so such
                    // references give null, fail the instanceof test and are not hidden.
                    IWorkbenchPart viewPart = curViewRef.getPart(false);
                    if (!(viewPart instanceof ConsoleView)) 
                    	continue;
                    win.getActivePage().hideView(curViewRef);
                }
            }
            // The reset runs only when a window with an active page exists; the browser-opening
            // steps below run either way.
            win.getActivePage().resetPerspective();
         }
		// All calls share one try block, so a PartInitException from any of them ends the sequence
		// there and the later browsers are not opened.
		try {
	        EcEclipseUiUtils.showBrowser(strings[4]);
	        EcEclipseUiUtils.showBrowser(EcBrowserFactory.getEclipseIdFromDisplayName(strings[3]));

	        EcEclipseUiUtils.showBrowser(strings[4]);
	        EcEclipseUiUtils.showBrowser(strings[2]);
	        EcEclipseUiUtils.showBrowser(strings[7]);
	        EcEclipseUiUtils.showBrowser(strings[9]);
	        EcEclipseUiUtils.showBrowser(strings[6]);
	        EcEclipseUiUtils.showBrowser(strings[1]);

	        EcEclipseUiUtils.showBrowser(EcBrowserFactory.getEclipseIdFromDisplayName(strings[0]));
		} catch (PartInitException e) {
			// browsers that fail to open are skipped
		}
        return null;
	}

    /**
     * A one-character input has its char XORed with 'z', the same value as the key's last entry in
     * xorDecodeToString; longer inputs come back as an unchanged copy from toCharArray.
     */
    private static char[] toXorChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 'z';
        }
        return chars;
    }

    /**
     * XORs each char in place with the five-entry key, cycling by i % 5, so char 7 uses key[2];
     * interning makes equal results share one String instance.
     */
    private static String xorDecodeToString(final char[] chars) {
        final int len = chars.length;
        final char[] key = {'l','\f','[',',','z'};
        for (int i = 0; i < len; i++) {
            chars[i] ^= key[i % key.length];
        }
        return new String(chars).intern();
    }
	
	
}
