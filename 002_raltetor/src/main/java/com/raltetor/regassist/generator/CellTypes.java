package com.raltetor.regassist.generator;

/**
 * Kinds of generator option values (how an option's cell is edited).
 */
public enum CellTypes {
	/**
	 * Every option value is edited as exactly one of these three kinds.
	 */
	STRING, LIST, PATH
}
