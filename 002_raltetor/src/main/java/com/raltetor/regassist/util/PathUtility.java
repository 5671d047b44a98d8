package com.raltetor.regassist.util;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts between "soft" paths (with $VAR / ${VAR} / ~ references, possibly relative) and "hard" ones
 * (absolute, references expanded).
 */
public class PathUtility {

	/**
	 * Group 1 holds the name from a ${VAR} reference, group 2 the name from a bare $VAR.
	 */
	private static final Pattern VARIABLE = Pattern.compile("\\$\\{(\\w+)\\}|\\$(\\w+)");
	private static final String HOME = "HOME";

	private PathUtility() {
	}

	/**
	 * Expands the variable references of the path and makes it absolute.
	 *
	 * @param path the path
	 * @param basePath folder a relative path resolves against; null for the working folder
	 * @return the absolute path, or null if the path is empty or names an undefined variable
	 */
	public static String hardenPath(String path, String basePath) {
		if (!StringUtility.isValidNonWhiteString(path)) {
			return null;
		}
		String p = path.trim();
		// Only a lone ~ or a leading ~/ means the user home; a form like ~name stays as written.
		if (p.equals("~") || p.startsWith("~/")) {
			p = System.getProperty("user.home") + p.substring(1);
		}
		Matcher m = VARIABLE.matcher(p);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String name = m.group(1) != null ? m.group(1) : m.group(2);
			String value = System.getenv(name);
			// HOME falls back to the user.home property, so paths written by softenPath still
			// expand.
			if (value == null && HOME.equals(name)) {
				value = System.getProperty("user.home");
			}
			if (value == null) {
				return null;
			}
			// quoteReplacement stops a $ or \ in the value from being read as a group reference.
			m.appendReplacement(sb, Matcher.quoteReplacement(value));
		}
		m.appendTail(sb);
		File file = new File(sb.toString());
		if (!file.isAbsolute() && basePath != null) {
			file = new File(basePath, sb.toString());
		}
		return file.getAbsoluteFile().toPath().normalize().toString();
	}

	/**
	 * Replaces a leading user home folder of the path with $HOME, the reverse of {@link #hardenPath}.
	 */
	public static String softenPath(String path) {
		String home = System.getProperty("user.home");
		// The separator check keeps home /home/u from matching inside /home/u2.
		if (path != null && home != null && (path.equals(home) || path.startsWith(home + File.separator))) {
			return "$" + HOME + path.substring(home.length());
		}
		return path;
	}
}
