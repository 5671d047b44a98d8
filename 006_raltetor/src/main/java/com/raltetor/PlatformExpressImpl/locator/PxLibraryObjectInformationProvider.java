/*
 * Per-type plugins that copy details from a library object into its index element and read them
 * back as a map.
 */
package com.raltetor.PlatformExpressImpl.locator;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.xml.PxElement;

import java.util.Map;

public interface PxLibraryObjectInformationProvider {
	
	void write(PxElement libraryObject, PxElement indexElement);
	
	Map<String,Object> read(VLNVT id, PxElement indexElement);
	
}
