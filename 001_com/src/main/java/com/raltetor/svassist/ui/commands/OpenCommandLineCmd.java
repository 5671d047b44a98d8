package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

public class OpenCommandLineCmd extends EcBrowserCmd {
	
	/** The file opened from the SVD home. */
	private static final String commandLineFile = xorDecodeToString(toXorChars(""));
	
	/* (non-Javadoc)
	 * @see com.raltetor.svassist.ui.EcBrowserCmd#baseExecute(org.eclipse.core.commands.ExecutionEvent, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	protected Object baseExecute(ExecutionEvent event, IProgressMonitor monitor)
			throws ExecutionException {
		EcEclipseUiUtils.openFileFromSvdHomeInEditor(commandLineFile);
		return null;
	}

	/** Converts the string to chars, applying the last key directly to single-character strings. */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x67;
		}
		return chars;
	}

	/** Decodes the chars with a repeating five-value XOR key. */
	private static String xorDecodeToString(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 65;
				break;
			case 1:
				key = 94;
				break;
			case 2:
				key = 97;
				break;
			case 3:
				key = 1;
				break;
			default:
				key = 103;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
