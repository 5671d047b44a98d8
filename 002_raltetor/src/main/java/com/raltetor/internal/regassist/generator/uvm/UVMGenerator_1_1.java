/*
 * UVM generator for version 1.1: it returns the v1_1 version name and a template directory that is
 * computed once, when the class loads, by running toXorChars and then fromXorChars on a literal.
 */
package com.raltetor.internal.regassist.generator.uvm;

public class UVMGenerator_1_1 extends UVMGeneratorBase {
	
	private static final String templateDir = fromXorChars(toXorChars(""));
    
    @Override
    protected String getGeneratorName() {
        return UVMGeneratorImpl.UVM_VERSION.v1_1.versionName;
    }
    
    @Override
    protected String getTemplateDir() {
    	return templateDir;
    }


	private static char[] toXorChars(final String s) {    	
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= (byte)0x43;
		}
		return chars;
	}

	@SuppressWarnings("null")
	private static String fromXorChars(final char[] xorChars) {
		// Each char is XORed in place with the key for its index mod 5, which modifies the array
		// passed in, and the resulting string is interned.
		int len = xorChars.length;
		char cchars[] = xorChars;
		for (int i = 0; i < len; i++) {
			switch (i%5) {
			case 0:
				cchars[i] ^= (char)0x56;
				continue;
			case 1:
				cchars[i] ^= (char)0x1c;
				continue;
			case 2:
				cchars[i] ^= (char)0x43;
				continue;
			case 3:
				cchars[i] ^= (char)0x3e;
				continue;
			default:
				cchars[i] ^= (char)0x43;
				continue;
			}
		}
		return new String(cchars).intern();
	}	
}
