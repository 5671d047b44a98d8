package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.common.commands.EcBaseCmdHandler;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class handles the command for opening an editor tab with the QR manual file.
 *
 */
public class OpenQRManualCmd extends EcBaseCmdHandler
{
	private static final String qrManualFile = xorDecode(toXorChars(""));

	@Override
	protected Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException
	{	
	  EcEclipseUiUtils.openFileFromSvdHomeInEditor(qrManualFile);
	  return null;
	}

	/* Applies a single-character XOR key to inputs shorter than two characters */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 115;
		}
		return chars;
	}

	/* Decodes the characters with a rotating five-value XOR key */
	private static String xorDecode(char[] s) {
		for (int n = 0, len = s.length; n < len; ++n) {
			char c = s[n];
			switch (n % 5) {
			case 0: c ^= 98; break;
			case 1: c ^= 23; break;
			case 2: c ^= 104; break;
			case 3: c ^= 10; break;
			default: c ^= 115; break;
			}
			s[n] = c;
		}
		return new String(s).intern();
	}
}
