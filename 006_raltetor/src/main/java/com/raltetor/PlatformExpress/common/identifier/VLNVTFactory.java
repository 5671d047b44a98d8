package com.raltetor.PlatformExpress.common.identifier;

import com.raltetor.PlatformExpress.common.xmldata.XmlException;
import com.raltetor.px.common.utility.FileNotValidException;
import com.raltetor.px.impl.common.identifier.VLNVTImpl;

import java.io.InputStream;

/**
 * The VLNVTFactory class creates objects implementing the VLNVT interface.
 * Convenience methods are provided for commonly referenced Spirit objects.
 * getComponentIdentifer, getDesignIdentifier, etc., are provided for the
 * common Spirit object types.
 */
public final class VLNVTFactory {

	/**
	 * Creates a VLNVT identifier object that allows unique identification base on the provided
	 * vendor, library, name, type, and version arguments.
	 * 
	 * @param vendor The vendor name for the identifier
	 * @param library The library name for the identifier
	 * @param name The root object file name
	 * @param version The version of the object
	 * @param type The type of object identified
	 * @return A VLNVT object for storing the identification details.
	 */
	static public VLNVT getVLNVTIdentifier(String vendor, String library, String name, String version, String type) {
		// The type is a free string here, so callers should pass a SpiritObjectTypes or
		// PxObjectTypes toString() value to keep types consistent.
		return new VLNVTImpl(vendor, library, name, version, type);
	}
	
	/**
	 * Creates a VLNVT object by reading the identifiers from the given input stream
	 * containing Spirit XML data.  Generally no validation of the stream is implemented
	 * as this is an expensive operation.
	 * 
	 * @param fileHandle Contains Spirit XML data
	 * @return A VLNVT identifier object
	 * @throws FileNotValidException The stream is not accessible or readable for some reason
	 * @throws XmlException The XML could not be successfully parsed making retrieval of the identifier impossible.
	 */
	static public VLNVT getVLNVTIdentifier(InputStream fileHandle) throws FileNotValidException, XmlException {
		// Reads the identifier from the stream's XML and may throw FileNotValidException or
		// XmlException when it cannot.
		return new VLNVTImpl(fileHandle);
	}
	
	/**
	 * Creates a VLNVT identifier object that allows unique identification of a Spirit component
	 * based on the provided vendor, library, name, and version arguments.
	 * @param vendor
	 * @param library
	 * @param name
	 * @param version
	 * @return A VLNVT identifier
	 */
	static public VLNVT getComponentIdentifier(String vendor, String library, String name, String version) {
		// Fixes the type to "component", so only the four remaining fields vary between
		// components.
		return getVLNVTIdentifier(vendor, library, name, version, SpiritObjectTypes.COMPONENT.toString());
	}

	/**
	 * Creates a VLNVT identifier object that allows unique identification of a Spirit design from
	 * the name alone.
	 * @param name
	 * @return A VLNVT identifier object
	 */
	static public VLNVT getDesignIdentifier(String name) {
		// The current user's name is used as the vendor
		String username = System.getProperty("user.name");
		// The vendor comes from the JVM user.name property, so the same design name gives a
		// different identifier for each user; library and version are always "designs" and "0.0".
		return getVLNVTIdentifier(username, "designs", name, "0.0", SpiritObjectTypes.DESIGN.toString());
	}

	/**
	 * Creates a VLNVT identifier object for a bus definition based on the provided values.
	 * @param vendor
	 * @param library
	 * @param name
	 * @param version
	 * @return A VLNVT identifier object
	 */
	static public VLNVT getBusDefinitionIdentifier(String vendor, String library, String name, String version) {
		// Fixes the type to "busDefinition".
		return getVLNVTIdentifier(vendor, library, name, version, SpiritObjectTypes.BUS_DEFINITION.toString());
	}
}
