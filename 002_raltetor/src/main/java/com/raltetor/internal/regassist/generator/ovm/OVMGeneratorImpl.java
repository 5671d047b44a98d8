package com.raltetor.internal.regassist.generator.ovm;

import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.generator.RAGeneratorException;

import java.util.List;

/**
 * The OVM register model generator: runs the generator of the OVM version that the second parameter
 * names (a version name such as "2.0", or a constant name such as "v2_0"); the newest version when the
 * parameter is missing or names none.
 */
public class OVMGeneratorImpl implements RAGenerator {

	/** Index of the version parameter. */
	static final int VERSION_PARAMETER = 1;

	/** The supported OVM versions. */
	public enum OVM_VERSION {
		v1_0("1.0"), v2_0("2.0"), v2_2("2.2");

		public final String versionName;
		public final String versionString;

		OVM_VERSION(String versionName) {
			this.versionName = versionName;
			// Gives a label such as "OVM 2.2".
			this.versionString = "OVM " + versionName;
		}

		/** The version a parameter names, or null. */
		static OVM_VERSION fromParameter(String parameter) {
			for (OVM_VERSION version : values()) {
				// Accepts either the exact version name, such as "2.0", or the constant name in
				// any case, such as "V2_0".
				if (version.versionName.equals(parameter) || version.name().equalsIgnoreCase(parameter)) {
					return version;
				}
			}
			return null;
		}
	}

	/**
	 * Replaced on every generate call; toString reports whichever generator ran last.
	 */
	private RAGenerator generator;

	public int generate(RAProject project, RAObject object, List<String> parameters) throws RAGeneratorException {
		OVM_VERSION version = null;
		// A null list or fewer than two parameters leaves version null, which selects the newest
		// generator.
		if (parameters != null && parameters.size() > VERSION_PARAMETER) {
			version = OVM_VERSION.fromParameter(parameters.get(VERSION_PARAMETER));
		}
		// Any other value, v2_2 and null included, goes to OVMGenerator_2_1.
		if (version == OVM_VERSION.v1_0) {
			generator = new OVMGenerator_1_0();
		} else if (version == OVM_VERSION.v2_0) {
			generator = new OVMGenerator_2_0();
		} else {
			generator = new OVMGenerator_2_1();
		}
		return generator.generate(project, object, parameters);
	}

	public LANG getLanguage() {
		return LANG.JAVA;
	}

	/** The name of the generator that ran last (this class's name before a run). */
	public String toString() {
		return generator == null ? getClass().getSimpleName() : generator.toString();
	}
}
