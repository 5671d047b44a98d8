/*
 * Builds the product's display version string from the Eclipse product name, a space,
 * RAVersion.VERSION and two suffixes. Each suffix is worked out once when the class loads, by
 * passing a literal through toXorChars and then xorToString.
 */
package com.raltetor.internal.regassist.common;

import com.raltetor.regassist.util.RAVersion;

import org.eclipse.core.runtime.Platform;

public class AppVersion {

    private static final String[] suffixes = new String[] { 
        xorToString(toXorChars("")),
        xorToString(toXorChars(""))
    };

    public static String getVersionString() {
        StringBuilder buf = new StringBuilder();
        buf.append(Platform.getProduct().getName());
        buf.append(" ");
        buf.append(RAVersion.VERSION);
        // The suffixes go in reverse table order, index 1 before index 0.
        buf.append(suffixes[1]);
        buf.append(suffixes[0]);
        return buf.toString();
    }
    private static char[] toXorChars(String tmpXorChars) {
		char[] tmpChars = tmpXorChars.toCharArray();
		if(tmpChars.length < 2)
			tmpChars[0] ^= 'P';
		return tmpChars;
	}

	/**
	 * Each character is XORed in place with one of five keys picked by its index modulo 5, so
	 * indexes 0, 5 and 10 share a key. The result is interned.
	 */
	private static String xorToString(char[] tmpXorChars) {
		int tmpCharLen = tmpXorChars.length;
		for (int i = 0; i < tmpCharLen; i++) {
			int tmpXor = 0;
			switch (i % 5) {
			case 0:
				tmpXor = '\\';
				break;
			case 1:
				tmpXor = '/';
				break;
			case 2:
				tmpXor = '\'';
				break;
			case 3:
				tmpXor = 127;
				break;
			default:
				tmpXor = 'P';
				break;
			}
			tmpXorChars[i] ^= tmpXor;
		}
		return new String(tmpXorChars).intern();
	}
}
