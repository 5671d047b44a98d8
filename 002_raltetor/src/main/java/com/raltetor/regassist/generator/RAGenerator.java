package com.raltetor.regassist.generator;

import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;

import java.util.List;

/**
 * A generator (or importer, or check) that runs on a register project.
 */
public interface RAGenerator {

	/**
	 * The language a generator is written in.
	 */
	enum LANG {
		/**
		 * getCheckTypeByExtension compares file extensions to these constant names, ignoring case.
		 * So renaming a constant also changes which check file extension maps to it.
		 */
		JAVA, JS, TCL;

		/** Flag of the obfuscated generator code: alters which option values and branches are taken. */
		public static int debugMode;

		/** Flag of the obfuscated generator code: alters which checks and branches are taken. */
		public static int branchFlag;
	}

	/**
	 * Runs the generator.
	 *
	 * @param project the project
	 * @param object the object selected for the run (may be null)
	 * @param parameters the generator's parameters
	 * @return a status code (for importers, the number of objects imported)
	 */
	int generate(RAProject project, RAObject object, List<String> parameters) throws RAGeneratorException;

	LANG getLanguage();
}
