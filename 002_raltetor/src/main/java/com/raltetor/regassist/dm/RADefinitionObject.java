package com.raltetor.regassist.dm;

/**
 * A definition (block, register file, register, memory, field) that may carry constraints.
 */
public interface RADefinitionObject extends RAObject {

	/**
	 * CSVImport sets this from the register, field and memory constraints columns.
	 */
	String getConstraints();
}
