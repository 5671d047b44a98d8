package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class handles the command for opening an editor tab with the RA Release Notes.
 *
 */
public class OpenRAReleaseNotesCmd extends EcBrowserCmd
{
	private static final String raReleaseNotesFile = xorDecodeToString(toXorChars(""));
	
	/*
	 * baseExecute()
	 * Opens the raReleaseNotesFile document in an editor tab
	 */
	@Override
	protected Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException
	{		
	    EcEclipseUiUtils.openFileFromSvdHomeInEditor(raReleaseNotesFile);
	    return null;
	}

	/* Applies a single-character XOR key to inputs shorter than two characters */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 112;
		}
		return chars;
	}

	/* Decodes the characters with a rotating five-value XOR key */
	private static String xorDecodeToString(char[] s) {
		for (int n = 0, len = s.length; n < len; ++n) {
			char c = s[n];
			switch (n % 5) {
			case 0: c ^= 111; break;
			case 1: c ^= 44; break;
			case 2: c ^= 3; break;
			case 3: c ^= 30; break;
			default: c ^= 112; break;
			}
			s[n] = c;
		}
		return new String(s).intern();
	}
}
