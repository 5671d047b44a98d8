package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class handles the command for opening an editor tab with the RA manual
 *
 */
public class OpenRAManualCmd extends EcBrowserCmd
{
	private static final String raManualFile = xorDecodeToString(toXorChars(""));

/*
 * baseExecute()
 * Opens the raManualFile document in an editor tab
 */
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException
	{
	  EcEclipseUiUtils.openFileFromSvdHomeInEditor(raManualFile);	 
		return null;
	}

	/* Applies a single-character XOR key to inputs shorter than two characters */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 63;
		}
		return chars;
	}

	/* Decodes the characters with a rotating five-value XOR key */
	private static String xorDecodeToString(char[] s) {
		for (int n = 0, len = s.length; n < len; ++n) {
			char c = s[n];
			switch (n % 5) {
			case 0: c ^= 16; break;
			case 1: c ^= 78; break;
			case 2: c ^= 41; break;
			case 3: c ^= 93; break;
			default: c ^= 63; break;
			}
			s[n] = c;
		}
		return new String(s).intern();
	}
}
