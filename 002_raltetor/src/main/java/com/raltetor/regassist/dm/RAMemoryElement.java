package com.raltetor.regassist.dm;

/**
 * A definition that takes address space: a register, a memory or a field.
 */
public interface RAMemoryElement extends RADefinitionObject {

	int getWidth();

	String getResetValue();

	RAAccessType getAccess();

	void setAccess(RAAccessType access);

	/**
	 * Kept as text; CSVImport sets it only from a valid engineering number.
	 */
	String getAddressOffset();

	void setAddressOffset(String addressOffset);

	void setIsVolatile(boolean isVolatile);
}
