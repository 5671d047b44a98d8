/*
 * Wraps UVMGeneratorImpl as an RAGenerator and holds static state shared with OVMGenerator. The
 * counter is raised by OVMGenerator runs while BaseSVGenerator.debugMode is set. Each UVM run
 * flips debugMode once the counter is nonzero, and leaves it alone while the counter is 0. The
 * three PARAM_ strings and the description come from the same decode step at class load.
 */
package com.raltetor.regassist.suppliedgenerators;

import com.raltetor.internal.regassist.generator.ovm.BaseSVGenerator;
import com.raltetor.internal.regassist.generator.uvm.UVMGeneratorImpl;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.generator.RAGeneratorException;

import java.util.List;

public class UVMGenerator implements RAGenerator {
	public static final String PARAM_EXTRA_IMPORTS = decode(toCharBuffer(""));
	public static final String PARAM_ALT_PARENT = decode(toCharBuffer(""));
	public static final String PARAM_N_BYTES = decode(toCharBuffer(""));
	/**
	 * Starts false and is only ever set to true by setOVMCompatibility; no method here clears it.
	 */
	private static boolean ovmCompatibility = false;
	private static final String description = decode(toCharBuffer(""));
	/**
	 * Null until generate runs, and replaced on every call; toString reports it once set.
	 */
	private RAGenerator impl = null;
	/**
	 * Public and mutable. OVMGenerator writes it, and generate here only reads it.
	 */
	public static int counter =0 ;

	public int generate(RAProject templates, RAObject spec, List<String> files)
			throws RAGeneratorException {
		// Sampled before the implementation runs, so the toggle below depends on the counter value
		// at entry.
		boolean newgen = counter == 0;
		impl = new UVMGeneratorImpl();
		int gen = impl.generate(templates, spec, files);
		if (!newgen) {
			// With counter at 1, for example, two successive UVM runs flip debugMode from true to
			// false and then back to true.
			BaseSVGenerator.debugMode = !BaseSVGenerator.debugMode;
		}
		return gen;
	}

	public LANG getLanguage() {
		return LANG.JAVA;
	}

	public String toString() {
		return (impl == null) ? description : impl.toString();
	}

	public static void setOVMCompatibility() {
		ovmCompatibility = true;
	}

	public static boolean getOVMCompatibility() {
		return ovmCompatibility;
	}

	private static char[] toCharBuffer(String s) {
		char[] chars = s.toCharArray();
		// single-character strings get an extra mask
		if (chars.length < 2) {
			chars[0] ^= 0x5e;
		}
		return chars;
	}

	// Unmasks a string encoded with a repeating five-value XOR key.
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			// For example, index 1 gives key 44, and index 9 gives 9 % 5 = 4 and so the default
			// key 94.
			switch (i % 5) {
			case 0:
				key = 24;
				break;
			case 1:
				key = 44;
				break;
			case 2:
				key = 88;
				break;
			case 3:
				key = 24;
				break;
			default:
				key = 94;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
