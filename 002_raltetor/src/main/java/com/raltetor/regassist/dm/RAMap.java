package com.raltetor.regassist.dm;

/**
 * An address map of a block: the address of each mapped instance.
 */
public interface RAMap extends RAObject {

	enum ADDRESS_MODE {
		BYTE, WORD
	}

	enum ENDIAN {
		UVM_NO_ENDIAN, UVM_LITTLE_ENDIAN, UVM_BIG_ENDIAN, UVM_LITTLE_FIFO, UVM_BIG_FIFO
	}

	/**
	 * The address (and access) of one instance in the map.
	 */
	interface Address {

		String getOffsetAddress();

		RAAccessType getAccessType();

		void setAccessType(RAAccessType accessType);

		boolean getIsDefaultAccessType();
	}

	/**
	 * CSVImport keys entries by instance name, and the access type it passes may be null.
	 */
	Address getAddress(String instanceName);

	Address addAddress(String instanceName, String offsetAddress, RAAccessType accessType);

	ADDRESS_MODE getAddressMode();

	ENDIAN getEndian();

	String getAddressOffset();

	void setIsDefault(boolean isDefault);

	void setWordBytes(int wordBytes);
}
