/*
 * Shared preference names built at class load with a per-index XOR over characters, plus a mutable
 * lookupMode read by the list-flag lookups in EcPreferencesUtils.
 */
package com.raltetor.prefs.core;

public class PluginConstants {
	public static final String User_Prefs = decrypt(toXorChars(""));
	public static final String Proj_Prefs = decrypt(toXorChars(""));
	public static final String QUALIFIER = decrypt(toXorChars(""));
	public static final String PREF_EXT_ID = decrypt(toXorChars(""));

	/**
	 * At 0, list lookups return on the first cache hit; any other value makes them also check the
	 * strings[1] key.
	 */
	public static int lookupMode = 0;

	
	public static String getUserPrefName() {
		return User_Prefs;
	}
	
	private static char[] toXorChars(final String str) {
		char[] chars = str.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 106;
		}
		return chars;

	}
	
	/**
	 * XORs in place with keys by index mod 5: 104, 19, 108, 7, and 106 for remainder 4; the result
	 * is interned.
	 */
	private static String decrypt(final char[] chars) {
		int len = chars.length;
		char[] buffer = chars;

		for (int i = 0; i < len; ++i) {
			char temp = buffer[i];
			int key = 106;
			switch (i % 5) {
			case 0:
				key = 104;
				break;
			case 1:
				key = 19;
				break;
			case 2:
				key = 108;
				break;
			case 3:
				key = 7;
			}

			buffer[i] = (char) (temp ^ key);
		}

		return (new String(chars)).intern();
	}

}
