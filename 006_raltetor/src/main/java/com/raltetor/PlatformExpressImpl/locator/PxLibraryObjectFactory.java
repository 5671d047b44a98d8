/*
 * Builds the VLNVT identifier for one entry of a library index.
 */
package com.raltetor.PlatformExpressImpl.locator;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.utility.StringUtility;

import org.w3c.dom.Element;

class PxLibraryObjectFactory {
	
	static VLNVT getLibraryObject(PxElement indexElement, String libraryPath)
	{

		// get object type
		String type = indexElement.getLocalName();
		
		// get object path
		String path = indexElement.getAttribute("path");
		if (!StringUtility.isValidNonWhiteString(path))
			path = indexElement.getAttribute("ip:path");
			
		// get the id of this object
		Element ele = (Element)indexElement.getDataNode();
		// Vendor, library, name and version come from attributes on the wrapped DOM element, and
		// the element's local name supplies the type, so an index child named component yields a
		// component-typed identifier.
		VLNVT id = VLNVTFactory.getVLNVTIdentifier(XMLDocument.getAttribute(ele, "vendor"),XMLDocument.getAttribute(ele, "library"),XMLDocument.getAttribute(ele, "name"),XMLDocument.getAttribute(ele, "version"),type);
		return id;		
	}
}
