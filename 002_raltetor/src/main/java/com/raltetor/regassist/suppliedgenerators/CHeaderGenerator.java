/*
 * Adapts CHeaderGeneratorImpl to RAGenerator, keeping the most recently created implementation in
 * an instance field. Before any generate call, toString returns the static description decoded at
 * class load; afterwards it returns the toString of the implementation from the latest call.
 */
package com.raltetor.regassist.suppliedgenerators;

import com.raltetor.internal.regassist.generator.cheader.CHeaderGeneratorImpl;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.generator.RAGeneratorException;

import java.util.List;

public class CHeaderGenerator implements RAGenerator {
	/**
	 * Null until the first generate call, and replaced by each later call; toString uses it to
	 * choose its result.
	 */
	private RAGenerator impl=null;
	private static final String description = decode(toCharBuffer(""));

	public int generate(RAProject templates, RAObject spec, List<String> files)
			throws RAGeneratorException {
		// The field is overwritten before the delegate runs, so it holds the new implementation
		// even when generate throws.
		impl = new CHeaderGeneratorImpl();
		return impl.generate(templates, spec, files);
	}

	public LANG getLanguage() {
		return LANG.JAVA;
	}

	public String toString() {
		return (impl==null)?description:impl.toString();
	}

	private static char[] toCharBuffer(String s) {
		char[] chars = s.toCharArray();
		// single-character strings get an extra mask
		if (chars.length < 2) {
			chars[0] ^= 0x59;
		}
		return chars;
	}

	// Unmasks a string encoded with a repeating five-value XOR key.
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			// For example, index 6 gives 6 % 5 = 1 and so key 23, and index 4 uses the default
			// branch with key 89.
			switch (i % 5) {
			case 0:
				key = 63;
				break;
			case 1:
				key = 23;
				break;
			case 2:
				key = 80;
				break;
			case 3:
				key = 51;
				break;
			default:
				key = 89;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
