package com.raltetor.regassist.dm;

import java.util.HashMap;
import java.util.Map;

/**
 * Software/hardware access policies of registers, memories and fields, each with the access policy name
 * of the UVM register layer (also written for OVM).
 */
public enum RAAccessType {
	READ_ONLY("RO"),
	READ_WRITE("RW"),
	WRITE_ONLY("WO"),
	/**
	 * Several constants share a policy name. READ_ONLY and RO_NO_FIELD both map to "RO".
	 */
	RO_NO_FIELD("RO"),
	NONE("NOACCESS"),
	READ_WRITE_QUEUED("RW"),
	WRITE_ONLY_QUEUED("WO"),
	RO_CLEAR_ON_READ("RC"),
	RO_SET_ON_READ("RS"),
	RW_CLEAR_ON_READ("WRC"),
	RW_SET_ON_READ("WRS"),
	RW_CLEAR_ON_WRITE("WC"),
	RW_SET_ON_WRITE("WS"),
	RW_SET_ON_READ_CLEAR_ON_WRITE("WCRS"),
	RW_CLEAR_ON_READ_SET_ON_WRITE("WSRC"),
	RW_WRITE_1_TO_CLEAR("W1C"),
	RW_WRITE_1_TO_SET("W1S"),
	RW_WRITE_1_TO_TOGGLE("W1T"),
	RW_WRITE_0_TO_CLEAR("W0C"),
	RW_WRITE_0_TO_SET("W0S"),
	RW_WRITE_0_TO_TOGGLE("W0T"),
	RW_CLEAR_ON_READ_WRITE_1_TO_SET("W1SRC"),
	RW_SET_ON_READ_WRITE_1_TO_CLEAR("W1CRS"),
	RW_CLEAR_ON_READ_WRITE_0_TO_SET("W0SRC"),
	RW_SET_ON_READ_WRITE_0_TO_CLEAR("W0CRS"),
	WO_WRITE_1_TO_CLEAR("WOC"),
	WO_WRITE_1_TO_SET("WOS"),
	WO_WRITE_0_TO_CLEAR("WOC"),
	WO_WRITE_0_TO_SET("WOS"),
	RW_WRITE_ONCE("W1"),
	WO_WRITE_ONCE("WO1");

	/**
	 * Built lazily on the first getValue. Both methods lock the class, and the map is assigned
	 * only once it is complete.
	 */
	private static Map<String, RAAccessType> byName;

	private final String uvmName;

	RAAccessType(String uvmName) {
		this.uvmName = uvmName;
	}

	public String getUVMString() {
		return uvmName;
	}

	public String getOVMString() {
		return uvmName;
	}

	/**
	 * (Re)builds the table of names that {@link #getValue(String)} accepts.
	 */
	public static synchronized void init() {
		Map<String, RAAccessType> names = new HashMap<String, RAAccessType>();
		RAAccessType[] types = values();
		// policy names first, so that a constant name always wins over a shared policy name
		for (int i = types.length - 1; i >= 0; i--) {
			// Going backwards makes the first-declared constant win a shared policy name. "RO"
			// gives READ_ONLY and "WOC" gives WO_WRITE_1_TO_CLEAR.
			names.put(types[i].uvmName, types[i]);
		}
		for (RAAccessType type : types) {
			names.put(type.name(), type);
		}
		byName = names;
	}

	/**
	 * The access type named by the text: a constant name (case, '-' and blanks ignored, e.g. "read-write")
	 * or a UVM access policy name (e.g. "W1C"); null if the text names none.
	 */
	public static synchronized RAAccessType getValue(String text) {
		if (text == null) {
			return null;
		}
		if (byName == null) {
			init();
		}
		// " read-write " becomes READ_WRITE. Uppercasing lets "w1c" find W1C too.
		return byName.get(text.trim().toUpperCase().replace('-', '_').replace(' ', '_'));
	}
}
