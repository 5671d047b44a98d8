package com.raltetor.PlatformExpress.common.identifier;

/**
 * Identifies a library object by vendor, library, name, version and object type. Two
 * identifiers are equal when all five parts are equal, so identifiers serve as map keys.
 */
public interface VLNVT {

	String getVendor();

	String getLibrary();

	String getName();

	/** The version, or null when the identifier leaves the version open. */
	String getVersion();

	/** The object type, such as "component" (see SpiritObjectTypes and PxObjectTypes). */
	String getType();

	/**
	 * Redeclared so that implementations compare all five parts; hashCode must agree, since
	 * identifiers are used as map keys.
	 */
	boolean equals(Object obj);

	int hashCode();
}
