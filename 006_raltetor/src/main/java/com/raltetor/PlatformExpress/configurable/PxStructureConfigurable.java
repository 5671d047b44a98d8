/*
 * Gives access to persistent XML data stored under a namespace URI and element name.
 */
package com.raltetor.PlatformExpress.configurable;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;

public interface PxStructureConfigurable {

	XmlElementNS getPersistentData(String namespaceURI, String name);

}
