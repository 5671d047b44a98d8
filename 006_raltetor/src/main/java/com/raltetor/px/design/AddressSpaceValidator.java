/*
 * Checks a component XML document: for each master under ip:busInterfaces/ip:busInterface whose
 * ip:addressSpaceRef flag is false, it looks up the sibling ip:busType element. The looked-up
 * element is not used afterwards. setOptions takes no action.
 */
package com.raltetor.px.design;

import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxSchemaDefs;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.common.SchemaExtension;
import com.raltetor.px.common.XMLDocument;

import org.xml.sax.SAXException;

public class AddressSpaceValidator implements SchemaExtension, PxSchemaDefs {

	public void validate(XMLDocument doc) throws SAXException {
		PxElement root = ((PxDataWrapperFactoryImpl)PxDataWrapperFactoryImpl.getInternal()).newWrapper(doc.getRoot());
		PxElement[] masters = root.getElements( "ip:busInterfaces/ip:busInterface/ip:master");
		for (int i=0;i<masters.length;i++) {
			// if not ref, then look up the busType
			if (! masters[i].getBoolean( "ip:addressSpaceRef")) {
				masters[i].getElement( "../ip:busType");
			}
		}
	}

	public void setOptions(String[] args) throws RuntimeException {
	}

}
