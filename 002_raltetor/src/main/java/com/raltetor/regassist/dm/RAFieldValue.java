package com.raltetor.regassist.dm;

/**
 * A named value of a field (an enumeration entry).
 */
public interface RAFieldValue {

	String getName();

	/**
	 * Kept as text, not as a parsed number.
	 */
	String getValue();
}
