package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The Class CustomizeViewCmd.
 */
public class CustomizeViewCmd extends EcBrowserCmd {

	/** The Constant preferenceIdSuffix. */
	private static final String preferenceIdSuffix = decodeXor(toXorChars(""));


	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.raltetor.svassist.ui.EcBrowserCmd#baseExecute(org.eclipse.core.commands
	 * .ExecutionEvent, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public Object baseExecute(final ExecutionEvent event, final IProgressMonitor monitor) throws ExecutionException {
		EcEclipseUiUtils.showPreferencePage(getPreferenceId(), true);
		return null;
	}

	/**
	 * Gets the preference id.
	 * 
	 * @return the preference id
	 */
	private String getPreferenceId() {
		return new StringBuilder(String.valueOf(EcEclipseUiUtils.getActiveViewPrefrenceId()))
				.append(preferenceIdSuffix).toString();
	}

	/**
	 * Splits an encoded string into characters, masking a lone character.
	 */
	private static char[] toXorChars(final String s) {
		final char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x79;
		}
		return chars;
	}

	/**
	 * Decodes an encoded string constant with a repeating XOR key.
	 */
	private static String decodeXor(final char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 83;
				break;
			case 1:
				key = 9;
				break;
			case 2:
				key = 115;
				break;
			case 3:
				key = 20;
				break;
			default:
				key = 121;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
