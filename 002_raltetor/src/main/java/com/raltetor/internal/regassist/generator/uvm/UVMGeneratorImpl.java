package com.raltetor.internal.regassist.generator.uvm;

import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.generator.RAGeneratorException;

import java.util.List;

/**
 * The UVM register model generator: runs the generator of the UVM version that the second parameter
 * names (a version name such as "1.0", or a constant name such as "v1_0"); the newest version when the
 * parameter is missing or names none.
 */
public class UVMGeneratorImpl implements RAGenerator {

	/** Index of the version parameter. */
	static final int VERSION_PARAMETER = 1;

	/** The supported UVM versions. */
	public enum UVM_VERSION {
		v1_0("1.0"), v1_1("1.1");

		public final String versionName;

		UVM_VERSION(String versionName) {
			this.versionName = versionName;
		}

		/** The version a parameter names, or null. */
		static UVM_VERSION fromParameter(String parameter) {
			for (UVM_VERSION version : values()) {
				// Matches the version name exactly or the constant name ignoring case, so "V1_1"
				// selects a version but " 1.1" selects none.
				if (version.versionName.equals(parameter) || version.name().equalsIgnoreCase(parameter)) {
					return version;
				}
			}
			return null;
		}
	}

	/**
	 * Kept only so that toString names the generator of the last run; each run creates a new one.
	 */
	private RAGenerator generator;

	public int generate(RAProject project, RAObject object, List<String> parameters) throws RAGeneratorException {
		UVM_VERSION version = null;
		// A null list or one with fewer than two entries leaves the version unset.
		if (parameters != null && parameters.size() > VERSION_PARAMETER) {
			version = UVM_VERSION.fromParameter(parameters.get(VERSION_PARAMETER));
		}
		// Only an explicit 1.0 picks the older generator. A missing or unknown version runs 1.1.
		if (version == UVM_VERSION.v1_0) {
			generator = new UVMGenerator_1_0();
		} else {
			generator = new UVMGenerator_1_1();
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
