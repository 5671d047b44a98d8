package com.raltetor.regassist.apis2.dm;

import com.raltetor.regassist.dm.RABlockInterfaceSignal;
import com.raltetor.regassist.dm.RAProject;

/**
 * Creates model objects that live outside a definition container.
 */
public class RADMFactoryII {

	/**
	 * Only static factory methods; the class is never instantiated.
	 */
	private RADMFactoryII() {
	}

	/**
	 * Creates an interface signal (an input without dimensions).
	 *
	 * @param name the signal name
	 * @param project the project the signal is made for
	 */
	public static RABlockInterfaceSignal createSignal(String name, RAProject project) {
		// The new signal starts as an input with no type and no packed or unpacked dimensions.
		return new RASignalII(name);
	}
}
