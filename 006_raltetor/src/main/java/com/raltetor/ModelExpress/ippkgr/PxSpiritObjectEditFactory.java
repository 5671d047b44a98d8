package com.raltetor.ModelExpress.ippkgr;

import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;
import com.raltetor.ModelExpress.ippkgr.component.PxComponentXmlEdit;
import com.raltetor.ModelExpressImpl.ippkgr.BatchPackagerUtilities;
import com.raltetor.ModelExpressImpl.ippkgr.common.PxCommonAttributeXmlEditImpl;
import com.raltetor.ModelExpressImpl.ippkgr.component.PxComponentXmlEditImpl;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;

/**
 * Factory class to allows to create any object or root tag of the editor interface.
 */
public class PxSpiritObjectEditFactory
{
	/**
	 * One shared JAXB object factory is used for every component this class creates.
	 */
	private static final ObjectFactory FACTORY = JAXBUtilities.getFactory();

	/**
	 * Creates a component with a name, vendor, library and version. 
	 * @param vendor Vendor value.
	 * @param library Library value.
	 * @param name Component name value.
	 * @param version Version value.
	 * @return New component object.
	 */
	public static PxComponentXmlEdit createComponent(String vendor, String library, String name, String version)
	{
		// The vendor, library, name and version set here are the four values that identify the new
		// component.
		GenSPComponentTypeXmlImpl comp = 
			FACTORY.createGenSPComponentTypeXmlImpl();
		comp.setVendor(vendor);
		comp.setLibrary(library);
		comp.setName(name);
		comp.setVersion(version);

		return new PxComponentXmlEditImpl(comp);
	}

	/**
	 * Opens a component description XML at the specified location
	 * in the file system.
	 * @param xmlFilePath File system location of the component XML.
	 * @return An instance of a component.
	 */
	public static PxComponentXmlEdit openComponent(String xmlFilePath)
	{
		// Validation happens while reading. A null result means the file could not be turned into
		// a component.
		GenSPComponentTypeXmlImpl compXmlJaxb =
			BatchPackagerUtilities.readComponentWithValidation(xmlFilePath);
		
		if (compXmlJaxb != null)
		{
			return new PxComponentXmlEditImpl(compXmlJaxb);
		}
		else
		{
			// Callers must check for null, because no exception reaches them when the file cannot
			// be read.
			return null;
		}
	}
	
	/**
	 * 
	 * @return The interface to manage a common attribute.
	 */
	public static PxCommonAttributeXmlEdit createCommonAttribute()
	{
		// Each call returns a new, separate attribute set.
		return new PxCommonAttributeXmlEditImpl();
	}
}
