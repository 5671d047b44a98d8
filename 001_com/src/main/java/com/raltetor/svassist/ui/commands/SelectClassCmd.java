/*
 * Opens a filtered selection dialog listing class elements, and when the user confirms a choice,
 * opens that element's tree node in the native model, then expands to it and focuses it in a
 * browser view. The dialog text and browser id come from the strings table, built at class load
 * through toXorChars and xorDecodeToString.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.browser.ViewState;
import com.raltetor.svassist.widgets.ElementItemsDialog;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;
import com.raltetor.svassist.ui.browsers.EcBrowsersUtils;
import com.raltetor.svassist.ui.cdt.browsers.IColumnAwareBrowser;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.dialogs.FilteredItemsSelectionDialog;

public class SelectClassCmd extends EcBrowserCmd {

    private static final String[] strings = { xorDecodeToString(toXorChars("")),
                                              xorDecodeToString(toXorChars("")),
                                             };

    @Override
    public Object baseExecute(ExecutionEvent event, IProgressMonitor progressMonitor) throws ExecutionException {
        // strings[0] goes to the dialog; strings[1] names the browser used after a choice is made.
        FilteredItemsSelectionDialog dialog = new ElementItemsDialog(EcEclipseUiUtils.getActiveShell(), EcElementType.CLASS, strings[0]);
        dialog.setInitialPattern(""); //$NON-NLS-1$
        int result = dialog.open();
        // Cancelling the dialog, or a result that is not an IEcElement, leaves the model and the
        // views unchanged.
        if (result == Window.OK) {
            Object firstResult = dialog.getFirstResult();
            if (firstResult instanceof IEcElement) {
                // The tree node is opened in the native model before the browser is searched, so
                // the node exists there even when no browser is open.
                EcModelNative.getInstance().openTreeNodeRef(((IEcElement) firstResult).getRefTreeNode(), true);
                IColumnAwareBrowser browser = EcEclipseUiUtils.findBrowser(strings[1]);
                // The description is fetched even when no browser is found, but its path is only
                // read once the browser exists.
                ViewState description = EcBrowserFactory.getBrowsersDescription(strings[1]);
                if (browser != null) {
                    // Expanding along the description's path comes first, so the element is
                    // visible in the viewer when setFocusedElement selects it.
                    EcBrowsersUtils.expandToElement((IEcElement) firstResult, description.getPath(), browser.getViewer());
                    EcBrowsersUtils.setFocusedElement((IEcElement) firstResult, browser.getViewer());
                }
            }
        }
        return null;
    }
    
    /**
     * A one-character input has its char XORed with ':', equal to the last key entry; longer
     * inputs pass through unchanged.
     */
    private static char[] toXorChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= ':';
        }
        return chars;
    }

    /**
     * XORs char i with key[i % 5] in place, so char 6 uses key[1]; the result is interned.
     */
    private static String xorDecodeToString(final char[] chars) {
        final int len = chars.length;
        final char[] key = {' ','\u001e',' ',' ',':'};
        for (int i = 0; i < len; i++) {
            chars[i] ^= key[i % key.length];
        }
        return new String(chars).intern();
    }
}
