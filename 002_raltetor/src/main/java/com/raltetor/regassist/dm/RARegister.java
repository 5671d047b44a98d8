/*
 * Declares a register definition: its size and widths, its fields, hardware access, the external
 * flag, and setters for reset value, mask and size.
 */
package com.raltetor.regassist.dm;

import java.util.List;

/**
 * A register definition and its fields.
 */
public interface RARegister extends RAMemoryElement {

	int getSize();

	int getWidthReal();

	List<RAField> getFields();

	List<RAField> getAllFields(String defaultFieldName);

	RAAccessType getHwAccess();

	boolean isExternal();

	RAField addField(String name);

	void setResetMask(String resetMask);

	void setResetValue(String resetValue);

	void setSize(int size);
}
