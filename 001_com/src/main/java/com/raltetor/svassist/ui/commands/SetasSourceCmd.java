/*
 * Sets a forced parse type for a source file chosen in a browser. The selected tree node is mapped
 * to its CDT element; if that element is a translation unit, its project name, its file path and
 * the command parameter keyed by ParseType are passed to EcProjectNativeImpl. All open browsers
 * are then refreshed.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.jni.EcProjectNativeImpl;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

public class SetasSourceCmd extends EcBrowserCmd {

	/**
	 * Key of the command parameter read from the ExecutionEvent; computed once at class load.
	 */
	public final static String ParseType = xorDecodeToString(toXorChars(""));

	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor progressMonitor) throws ExecutionException {
        long ref = getSelectedNodeRef(event);
        // A ref of zero is skipped; only non-zero refs are resolved to elements.
        if (ref != 0) {
            Object element = EcModelNative.getInstance().getEcEelementFromTreeNodeRef(ref);
            if (element instanceof ITranslationUnit) {
            	String cProjectName = ((ICElement)element).getCProject().getElementName();
                String filePath = EcCoreUtilities.getFilePath((ICElement) element);
                // ExecutionEvent.getParameter returns null when the parameter is absent, and that
                // null is passed on as the parse type.
                String parseType = event.getParameter(ParseType);
                EcProjectNativeImpl.getInstance().setForceParseType(cProjectName, filePath, parseType);
                // The refresh runs only after the native setting is stored, so browsers show the
                // new parse type.
                EcBrowserFactory.refreshAllOpenedBrowsers();
            }
        }
        return null;
	}

    /**
     * A one-character input has its char XORed with 0x1a, the key's last entry; longer inputs are
     * returned as is.
     */
    private static char[] toXorChars(final String s) 
    {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1a;
        }
        return chars;
    }

    /**
     * XORs char i with key[i % 5], so char 5 wraps back to key[0]; the result is interned.
     */
    private static String xorDecodeToString(final char[] chars) 
    {
        final int len = chars.length;
        final char[] key = {0x4a,0x14,0x4e,0x7,0x1a};
        for (int i = 0; i < len; i++) {
            chars[i] ^= key[i % key.length];
        }
        return new String(chars).intern();
    }
	
}
