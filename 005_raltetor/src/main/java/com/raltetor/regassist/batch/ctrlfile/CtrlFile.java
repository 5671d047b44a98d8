/*
 * Reads a text control file that names one generator per line and runs those generators against a
 * project. run adds the file's folder to the project's path resolution, turns lines into GenDef
 * records with readDefs, and sets the project on the script API provider. runAll then passes each
 * record in order to runGenerator. The static skipChecks flag changes parsing and keeps the loop
 * going after failures; it and CtrlFileHandler.reverseState can flip each other.
 */
package com.raltetor.regassist.batch.ctrlfile;

import com.raltetor.regassist.apiprovider.EcScriptAPIProviderFactory;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.generator.RAGenerator.LANG;
import com.raltetor.regassist.generator.RAGeneratorException;
import com.raltetor.regassist.generator.RAGeneratorFactory;
import com.raltetor.regassist.util.PathUtility;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CtrlFile {
	/**
	 * Success code; generator results below it count as failures.
	 */
	public static int OK = 0;

	public static boolean skipChecks = false;

	private final String path;

	/**
	 * Any line with exactly two fields gets this one shared empty list as its parameters.
	 */
	private final static List<String> noParams = new ArrayList<String>(0);
	
	private static final String[] messages = new String[] {
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
	};
	
	public CtrlFile(final String ctrlFile) {
		this.path = ctrlFile;
	}

	public Integer run(RAProject project) {
		boolean dynamicState = skipChecks;
		if (StringUtility.isValidNonWhiteString(path)) {
			// Save the search path
			project.addToPathResolution(new File(path).getParent(), true);
		}
		List<GenDef> defs = readDefs(path);
		// readDefs returns null for blank or unreadable content and for any rejected line, so no
		// generator runs and the result is -1.
		if (defs == null) {
			return -1;
		}
		EcScriptAPIProviderFactory.INSTANCE.setCurrentProject(project);
		Integer rc = runAll(project, defs);
		// SkipChecks was captured at entry, so a change made during the run by GenDef.toString
		// does not decide whether reverseState flips.
		if (dynamicState) {
			CtrlFileHandler.reverseState = !CtrlFileHandler.reverseState;
		}
		return rc;
	}


	private static int runGenerator(RAProject project, GenDef genDef) {
		int rc = OK;
		RAGenerator gen = RAGeneratorFactory.createGenerator(genDef.getLanguage(), genDef.getName());
		if (gen == null) {
			// Logging concatenates the GenDef, which calls its toString and can flip skipChecks
			// when reverseState is set.
			EcLog.error(messages[10] + genDef);
			return -1;
		}
		try {
			rc = gen.generate(project, null, genDef.getParams());
			// A negative result is returned unchanged; any non-negative result is folded to OK, so
			// 3 becomes 0.
			if (rc < 0) {
				EcLog.error(messages[6] + gen.toString() + messages[8] + rc);
				return rc;
			}
			rc = OK;
		} catch (RAGeneratorException e) {
			rc = -1;
		} catch (Exception e) {
			EcLog.exception(messages[9] + gen.toString() + messages[7], e);
			rc = -1;
		}
		return rc;
	}


	/**
	 * Returns the code of the last generator run, or OK for an empty list. It stops at the first
	 * negative code unless skipChecks was set at entry; codes 0, -2, 0 give -2 normally and 0 with
	 * skipChecks.
	 */
	private static Integer runAll(RAProject project, List<GenDef> genDefs) {
		boolean dynamicState = skipChecks;
		int rc = OK;
		if (genDefs.size() > 0) {
			for (GenDef genDef : genDefs) {
				rc = runGenerator(project, genDef);
				if (rc >= OK || dynamicState) {
				} else {
					break;
				}
			}
		}
		return Integer.valueOf(rc);
	}


	private static List<GenDef> readDefs(String ctrlFileName) {
		boolean dynamicState = skipChecks;
		String basePath = new File(ctrlFileName).getParent();
		String content = EcEclipseUtils.readFile(ctrlFileName);
		if (!StringUtility.isValidNonWhiteString(content)) {
			return null;
		}
		List<GenDef> defs = new ArrayList<GenDef>();
		String[] lines = content.split("\n");
		for (String line : lines) {
			if (line == null || line.trim().length() <= 0) {
				continue;
			}
			line = line.trim();
			// With skipChecks off, lines starting with this marker are skipped; with it on, they
			// are parsed.
			if (line.startsWith("") && !dynamicState) {
				continue;
			}
			String[] parts = line.split("");
			// Fields are language, generator name, then trimmed parameters; fields a, b, c, d give
			// params [c, d] in a list of capacity 2.
			if (parts.length >= 2) {
				List<String> params = null;
				if (parts.length > 2) {
					params = new ArrayList<String>(parts.length - 2);
					for (int i = 2; i < parts.length; i++) {
						params.add(parts[i].trim());
					}
				} else {
					params = noParams;
				}
				String lang = parts[0].trim().toUpperCase().trim();
				String genName = parts[1].trim();
				LANG language;
				try {
					// An unrecognized language makes valueOf throw, which is logged and ends
					// parsing with null.
					language = LANG.valueOf(lang.toUpperCase());
				} catch (Exception e) {
					EcLog.error(messages[0] + lang + messages[5] + genName + messages[4]);
					return null;
				}
				if (language != LANG.JAVA) {
					// Names for languages other than JAVA are hardened against the control file's
					// folder; a blank result ends parsing with null.
					String hardGenName = PathUtility.hardenPath(genName, basePath);
					if (!StringUtility.isValidNonWhiteString(hardGenName)) {
						EcLog.error(messages[1] + line + messages[4]);
						return null;
					}
					genName = hardGenName;
				}
				defs.add(new GenDef(language, genName, params));
				// With skipChecks off a parsed line moves on; otherwise, like a line with fewer
				// than two fields, it reaches the error below and parsing ends with null.
				if (!dynamicState) {
					continue;
				}
			}
			EcLog.error(messages[3] + ctrlFileName + messages[2]);
			return null;
		}
		return defs;
	}
	

	/**
	 * One parsed control-file line: language, resolved generator name and parameter list.
	 */
	private static class GenDef {
		private final LANG language;
		private final String name;
		private final List<String> params;
		private final static String separator = decodeString(stringToChars(""));
		private GenDef(final LANG lang, final String name, final List<String> params) {
			this.language = lang;
			this.name = name;
			this.params = params;
		}
		public LANG getLanguage() {
			return language;
		}
		public String getName() {
			return name;
		}
		public List<String> getParams() {
			return params;
		}
		@Override
		public String toString() {
			// When reverseState is set, toString sets skipChecks to the opposite of the value it
			// had on entry.
			boolean dynamicState = skipChecks;
			StringBuilder builder = new StringBuilder();
			builder.append(language);
			builder.append(separator);
			builder.append(name);
			builder.append("");
			if (CtrlFileHandler.reverseState) {
				skipChecks = !dynamicState;
			}
			return builder.toString();
		}

		private static char[] stringToChars(final String s) {
			char[] chars = s.toCharArray();
			if (chars.length < 2) {
				chars[0] = (char) (chars[0] ^ (char) 74);
			}
			return chars;
		}

		/**
		 * Same in-place XOR scheme as the outer class with other keys; indexes 4 and 9 use 74, the
		 * key stringToChars applies to single-character input.
		 */
		private static String decodeString(final char[] chars) {
			final char[] chs = chars;
			final int size = chs.length;
			for (int i=0; size > i; i++) {
				final char element = chs[i];
				char c;
				switch (i % 5) {
					case 0:
						c = 85;
						break;
					case 1:
						c = 18;
						break;
					case 2:
						c = 73;
						break;
					case 3:
						c = 105;
						break;
					default:
						c = 74;
				}
				chs[i] = (char) (element ^ c);
			}
			return new String(chs).intern();
		}
	}


	private static char[] stringToChars(final String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char) (chars[0] ^ (char) 107);
		}
		return chars;
	}


	/**
	 * Key is chosen by index mod 5, from 103 at 0 to 107 at 4; the result is interned.
	 */
	private static String decodeString(final char[] chars) {
		final char[] chs = chars;
		final int size = chs.length;
		for (int i=0; size > i; i++) {
			final char element = chs[i];
			char c;
			switch (i % 5) {
				case 0:
					c = 103;
					break;
				case 1:
					c = 81;
					break;
				case 2:
					c = 32;
					break;
				case 3:
					c = 26;
					break;
				default:
					c = 107;
			}
			chs[i] = (char) (element ^ c);
		}
		return new String(chs).intern();
	}

}
