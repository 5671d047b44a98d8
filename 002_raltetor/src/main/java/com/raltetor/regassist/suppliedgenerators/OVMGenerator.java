/*
 * Wraps OVMGeneratorImpl as an RAGenerator and shares two static values with UVMGenerator. After
 * each run, if BaseSVGenerator.debugMode is set, UVMGenerator.counter goes up by one. toString
 * returns the static description until generate has run, then the toString of the latest
 * implementation.
 */
package com.raltetor.regassist.suppliedgenerators;

import com.raltetor.internal.regassist.generator.ovm.BaseSVGenerator;
import com.raltetor.internal.regassist.generator.ovm.OVMGeneratorImpl;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.generator.RAGeneratorException;

import java.util.List;

public class OVMGenerator implements RAGenerator {
	private static final String description = decode(toCharBuffer(""));
	/**
	 * Null until generate runs, and replaced on every call.
	 */
	private RAGenerator impl = null;

	
	public int generate(RAProject templates, RAObject spec, List<String> files)
			throws RAGeneratorException {
		// The counter is read before the implementation runs, so when debugMode is true any change
		// to it made during the run is overwritten by the saved value plus one.
		int count = UVMGenerator.counter;
		impl = new OVMGeneratorImpl();
		int gen = impl.generate(templates, spec, files);
		// This is checked after the run. UVMGenerator.generate flips debugMode whenever counter is
		// nonzero, so the order of OVM and UVM runs decides whether the counter moves.
		if (BaseSVGenerator.debugMode) {
			count++;
			UVMGenerator.counter = count;
		}
		return gen;
	}

	public LANG getLanguage() {
		return LANG.JAVA;
	}

	public String toString() {
		return (impl == null) ? description : impl.toString();
	}

	private static char[] toCharBuffer(String s) {
		char[] chars = s.toCharArray();
		// single-character strings get an extra mask
		if (chars.length < 2) {
			chars[0] ^= 0x11;
		}
		return chars;
	}

	// Unmasks a string encoded with a repeating five-value XOR key.
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			// For example, index 3 gives key 46 and index 12 gives 12 % 5 = 2 and so key 18.
			switch (i % 5) {
			case 0:
				key = 39;
				break;
			case 1:
				key = 57;
				break;
			case 2:
				key = 18;
				break;
			case 3:
				key = 46;
				break;
			default:
				key = 17;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
