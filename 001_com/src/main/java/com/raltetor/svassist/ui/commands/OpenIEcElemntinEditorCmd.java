/*
 * Opens the selected tree node and then highlights a line in the active text editor; the line is
 * given as a command parameter. getSelectedNodeRef returns a native reference. When that reference
 * is nonzero, the node is opened as the last one and, if its element is a CDT ICElement, the
 * active content page is refreshed. The line number is taken as one-based and turned into a
 * zero-based index before highlighting.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.cdt.browsers.IColumnAwareBrowser;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.editors.text.TextEditor;

public class OpenIEcElemntinEditorCmd extends EcBrowserCmd {

	/** The name of the line number parameter. */
	public static final String lineNumberParamName = xorDecodeToString(toXorChars(""));
	
	/* (non-Javadoc)
	 * @see com.raltetor.svassist.ui.EcBrowserCmd#baseExecute(org.eclipse.core.commands.ExecutionEvent, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor)
			throws ExecutionException {
		long pRefTreeNode = getSelectedNodeRef(event);
		// A zero reference means no node is opened, but the line step below still runs.
		if (pRefTreeNode != 0) {
			EcModelNative.getInstance().openTreeNodeRef(pRefTreeNode, true);
			Object sourceElement = EcModelNative.getInstance().getEcEelementFromTreeNodeRef(pRefTreeNode);
			if(sourceElement instanceof ICElement){
				IColumnAwareBrowser contentPage = EcEclipseUiUtils.getActiveContentPage();
				if(contentPage != null){
					contentPage.refresh();
				}
			}
		}

		String line = event.getParameter(lineNumberParamName);
		// The parameter must be a decimal integer; Integer.valueOf throws NumberFormatException
		// for any other text, including null.
		int lineNo = Integer.valueOf(line);
		IEditorPart activeEditor = EcEclipseUiUtils.getActiveEditor();
		if (activeEditor != null && activeEditor instanceof TextEditor) {
			EcEclipseUiUtils.highlightLine(lineNo - 1, true);
		}
		return null;
	}

	/** Converts the string to chars, applying the last key directly to single-character strings. */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 9;
		}
		return chars;
	}

	/** Decodes the chars with a repeating five-value XOR key. */
	private static String xorDecodeToString(char[] chars) {
		// Each char is XORed with one of five keys chosen by its index modulo 5; for example,
		// index 5 wraps back to key 4. The result is interned.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 4;
				break;
			case 1:
				key = 64;
				break;
			case 2:
				key = 116;
				break;
			case 3:
				key = 55;
				break;
			default:
				key = 9;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
