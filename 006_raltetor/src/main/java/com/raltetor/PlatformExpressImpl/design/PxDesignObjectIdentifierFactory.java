/*
 * Creates design object identifiers from descriptor elements by dispatching on their objType
 * attribute to the matching class's createIdentifier.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.xml.PxElement;

class PxDesignObjectIdentifierFactory {
	static final String ELE_DES_OBJ = "designObject";

	static final String ATTR_OBJ_TYPE = "objType";

	/**
	 * Matching is exact and case-sensitive against Component, PersistentDesignData, BusInterface,
	 * DesignSettings and Design; a missing or unknown objType returns null.
	 */
	static PxDesignObjectIdentifier createIdentifier(PxElement desc) {
		String objType = desc.getAttribute(null, ATTR_OBJ_TYPE);
		if ("Component".equals(objType)) {
			return PxComponentImpl.createIdentifier(desc);
		}
		if ("PersistentDesignData".equals(objType)) {
			return PersistentDesignData.createIdentifier(desc);
		}
		if ("BusInterface".equals(objType)) {
			return PxBusInterfaceImpl.createIdentifier(desc);
		}
		if ("DesignSettings".equals(objType)) {
			return PxDesignSettingsImpl.createIdentifier(desc);
		}
		if ("Design".equals(objType)) {
			return PxDesignImpl.createIdentifier(desc);
		}
		return null;
	}

}
