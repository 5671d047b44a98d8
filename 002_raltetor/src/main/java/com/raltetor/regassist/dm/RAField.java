/*
 * Declares a register field: bit position and width, flags, hardware access, named values,
 * backdoor path, and two lists of condition/action logic, one for normal behaviour and one for
 * soft reset.
 */
package com.raltetor.regassist.dm;

import java.util.List;

/**
 * A field of a register.
 */
public interface RAField extends RAMemoryElement {

	/**
	 * A condition/action pair of a field's hardware (or soft reset) logic.
	 */
	interface RAFieldConditionalLogic {

		/**
		 * The CSV import adds logic with only one of condition and action filled, passing the
		 * other as null.
		 */
		String getCondition();

		String getAction();

		String getComment();
	}

	int getBitOffset();

	int getBitWidth();

	String getDefaultReadValue();

	Boolean getReserved();

	boolean getCover();

	boolean getIsVolatile();

	RAAccessType getHwAccess();

	List<RAFieldConditionalLogic> getConditionalLogicList();

	List<RAFieldConditionalLogic> getSoftResetConditionalLogicList();

	boolean hasSrConditionalLogic();

	List<RAFieldValue> getValues();

	String getBackdoorPath();

	RAFieldValue addValue(String name, String value, String description);

	void setBitOffset(int bitOffset);

	void setBitWidth(int bitWidth);

	void setCover(boolean cover);

	void setReserved(boolean reserved);
}
