/*
 * Opens a support file from the product's home directory in an editor; its path is a decoded
 * string fixed when the class loads.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

public class ObtainSupportCmd extends EcBrowserCmd {

    /**
     * Decoded once at class load and shared by every execution.
     */
    private final static String supportFilePath = xorDecodeToString(toXorChars(""));
	
	
	/**
     * @see com.raltetor.svassist.ui.EcBrowserCmd#baseExecute(ExecutionEvent, IProgressMonitor)
     */
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
		// The path is resolved by openFileFromSvdHomeInEditor; this command does nothing else and
		// returns null.
		EcEclipseUiUtils.openFileFromSvdHomeInEditor(supportFilePath);
		return null;
	}

    private static char[] toXorChars(String str) {
        char[] chars = str.toCharArray();
        // Copies the string to a char array; with fewer than two characters the first one is XORed
        // with 0x76.
        if (chars.length < 2) chars[0] ^= 0x76;

        return chars;
    }

    private static String xorDecodeToString(char[] str) {
        for (int i = 0, len = str.length; i < len; i++) {
            // Position mod 5 picks 0x49, 0x2A, 0x3A, 0x59, 0x76, so position 8 uses 0x59.
            str[i] ^= (i % 5 == 4) ? 0x76 : (i % 5 == 3) ? 0x59 : (i % 5 == 2) ? 0x3A : (i % 5 == 1) ? 0x2A : (i % 5 == 0) ? 0x49 : 0;
        }

        return new String(str).intern();
    }
}
