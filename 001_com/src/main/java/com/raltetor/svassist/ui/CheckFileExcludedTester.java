/*
 * Eclipse expression property tester whose result ignores the receiver, property, arguments and
 * expected value, and only reports whether the menu manager currently enables the
 * edit-justification command.
 */
package com.raltetor.svassist.ui;

import com.raltetor.svassist.ui.browsers.EcMenuManager;

import org.eclipse.core.expressions.PropertyTester;

public class CheckFileExcludedTester extends PropertyTester {
	
	public static final String PROPERTY_EXCLUDE = xorDecodeToString(toXorChars(""));

	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		return EcMenuManager.commandEditJusitifcationIsEnabled() ;
	}
	

	private static char[] toXorChars(String string) {
		char[] cipherChars = string.toCharArray();
		if (cipherChars.length < 2) {
			cipherChars[0] ^= 0x7d;
		}
		return cipherChars;
	}
	
	/**
	 * Each character is XORed with one of five masks, chosen by its index modulo 5, so index 5
	 * reuses the mask of index 0; the result is interned.
	 */
	private static String xorDecodeToString(char[] cipherChars) {
		int i = 0;
		for (int length = cipherChars.length; i < length; ++i) {
			int mask = 0;
			switch (i % 5) {
			default:
			case 0:
				mask = 0x4b;
				break;
			case 1:
				mask = 0x7f;
				break;
			case 2:
				mask = 0x38;
				break;
			case 3:
				mask = 0x40;
				break;
			case 4:
				mask = 0x7d;
				break;
			}
			cipherChars[i] ^= mask;
		}
		return new String(cipherChars).intern();
	}
}
