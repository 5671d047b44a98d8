package com.raltetor.regassist.dm;

/**
 * An instance of a definition inside a block or register file.
 */
public interface RAInstance extends RAObject {

	RAObject getDefinition();

	String getDefinitionName();

	String getAddressOffset();

	void setAddressOffset(String addressOffset);

	String getOffset();

	/**
	 * Integer, so it can be null; the setter takes a plain int.
	 */
	Integer getDimension();

	void setDimension(int dimension);

	RAInstanceContainer getParent();

	String getBackdoorPath();

	String getResetValue();

	void setResetValue(String resetValue);
}
