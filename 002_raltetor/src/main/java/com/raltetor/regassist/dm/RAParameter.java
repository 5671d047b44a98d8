package com.raltetor.regassist.dm;

/**
 * A named parameter (name, value, description) attached to a model object.
 */
public interface RAParameter {

	String getName();

	/**
	 * CSVImport leaves the value and description null when their cells are blank.
	 */
	String getValue();

	String getDescription();
}
