/*
 * Shows a font dialog on the active shell, preset to the fontName face at 15 points in bold. The
 * font the user picks is not read back: the return value of open is discarded and null is
 * returned, so the command has no effect beyond showing the dialog.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.FontDialog;

public class OpenFontCmd extends EcBrowserCmd {

	/** The font name. */
	private static final String fontName = xorDecodeToString(toXorChars(""));
	
	/* (non-Javadoc)
	 * @see com.raltetor.svassist.ui.EcBrowserCmd#baseExecute(org.eclipse.core.commands.ExecutionEvent, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor)
			throws ExecutionException {
		FontDialog dialog = new FontDialog(EcEclipseUiUtils.getActiveShell(), SWT.NONE);
		// The FontData arguments are the face name, the height in points and the SWT style bits.
		dialog.setFontData(new FontData(fontName,15,SWT.BOLD));
		dialog.open();
		return null;
	}

	/** Converts the string to chars, applying the last key directly to single-character strings. */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x68;
		}
		return chars;
	}

	/** Decodes the chars with a repeating five-value XOR key. */
	private static String xorDecodeToString(char[] chars) {
		// Each char is XORed with one of five keys chosen by its index modulo 5; both index 1 and
		// index 2 use key 50. The result is interned.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 1;
				break;
			case 1:
				key = 50;
				break;
			case 2:
				key = 50;
				break;
			case 3:
				key = 73;
				break;
			default:
				key = 104;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
