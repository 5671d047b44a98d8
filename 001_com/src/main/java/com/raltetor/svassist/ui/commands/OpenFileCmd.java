/*
 * Lets the user choose a file in a dialog and opens it in an editor. The dialog is built on the
 * first run using the open file types' extensions and display names as filters, dialogTitle as its
 * title and the installation location as its start folder. It is then reused on later runs until
 * dispose clears it. When the dialog returns null, nothing is opened.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.common.ui.dialogs.CommonFileDialog;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

public class OpenFileCmd extends EcBrowserCmd {

	/** The file dialog. */
	private CommonFileDialog fileDialog = null;
	
	/** The dialog title. */
	private static final String dialogTitle = xorDecodeToString(toXorChars(""));
	
	/* (non-Javadoc)
	 * @see com.raltetor.svassist.ui.EcBrowserCmd#baseExecute(org.eclipse.core.commands.ExecutionEvent, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor)
			throws ExecutionException {
		// The filters and settings are applied only when the dialog is built, so they stay fixed
		// while this instance is reused.
		if(fileDialog == null){
			EcEclipseUiUtils.FileTypes fileTypes = EcEclipseUiUtils.FileTypes.getOpen();
			String[] extensions = fileTypes.getExtensions();
			String[] display = fileTypes.getDisplay();
			fileDialog = new CommonFileDialog(EcEclipseUiUtils.getActiveShell());
			// Filter names pair with extensions by position; both arrays come from the same
			// FileTypes object.
			fileDialog.setFilterExtensions(extensions);
			fileDialog.setFilterNames(display);
			fileDialog.setText(dialogTitle);
			fileDialog.setFilterPath(EcCoreUtilities.getInstallationLocation());
		}
		String fileName = fileDialog.open();
		// A null name means no file was chosen, so no editor is opened.
		if(fileName != null){
			EcEclipseUiUtils.openFileInEditor(fileName);
		}
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.raltetor.svassist.ui.EcBrowserCmd#dispose()
	 */
	@Override
	public void dispose() {
		// After the reference is cleared, any later run builds a fresh dialog with its filters
		// applied again.
		fileDialog = null;
		super.dispose();
	}

	/** Converts the string to chars, applying the last key directly to single-character strings. */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x27;
		}
		return chars;
	}

	/** Decodes the chars with a repeating five-value XOR key. */
	private static String xorDecodeToString(char[] chars) {
		// Each char is XORed with one of five keys chosen by its index modulo 5; for example,
		// index 3 uses key 122. The result is interned.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 37;
				break;
			case 1:
				key = 46;
				break;
			case 2:
				key = 76;
				break;
			case 3:
				key = 122;
				break;
			default:
				key = 39;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
