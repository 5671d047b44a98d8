package com.raltetor.regassist.dm;

/**
 * The languages the RTL generator writes.
 */
public enum RARTLLanguageType {
	VLOG_2005, VHDL_93;

	/**
	 * The type whose name matches the given text, ignoring case and any character that is not a letter or
	 * a digit; null if none matches.
	 */
	public static RARTLLanguageType getValue(String text) {
		if (text == null) {
			return null;
		}
		// Both sides are normalized, so "vlog-2005", "Vlog 2005" and "VLOG_2005" all match
		// VLOG_2005.
		String key = normalize(text);
		for (RARTLLanguageType type : values()) {
			if (normalize(type.name()).equals(key)) {
				return type;
			}
		}
		return null;
	}

	public static boolean isVlogLanguageType(RARTLLanguageType type) {
		return type == VLOG_2005;
	}

	private static String normalize(String text) {
		return text.replaceAll("[^A-Za-z0-9]", "").toUpperCase();
	}
}
