package com.raltetor.regassist.dm;

/**
 * Holds the definitions of registers and memories.
 */
public interface RADefinitionContainer extends RAObject {

	/**
	 * CSVImport calls this on each row that names a memory, with that name.
	 */
	RAMemory addMemory(String name);
}
