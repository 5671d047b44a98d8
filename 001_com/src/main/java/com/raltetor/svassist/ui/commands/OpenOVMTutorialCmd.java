package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class handles the command for opening an editor tab with the OVM Tutorial document.
 *
 */
public class OpenOVMTutorialCmd extends EcBrowserCmd
{
	private static final String ovmTutorialFile = xorDecodeToString(toXorChars(""));
	
	/*
	 * baseExecute()
	 * Opens the ovmTutorialFile document in an editor tab
	 */
	@Override
	protected Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException
	{	
	  EcEclipseUiUtils.openFileFromSvdHomeInEditor(ovmTutorialFile);
	  return null;
	}

	/* Applies a single-character XOR key to inputs shorter than two characters */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 98;
		}
		return chars;
	}

	/* Decodes the characters with a rotating five-value XOR key */
	private static String xorDecodeToString(char[] s) {
		for (int n = 0, len = s.length; n < len; ++n) {
			char c = s[n];
			switch (n % 5) {
			case 0: c ^= 24; break;
			case 1: c ^= 124; break;
			case 2: c ^= 94; break;
			case 3: c ^= 16; break;
			default: c ^= 98; break;
			}
			s[n] = c;
		}
		return new String(s).intern();
	}
}
