/*
 * Interface for editing configuration, which PxDesign extends: it sets or restores one
 * configuration element's value and gets or removes a named XML structure, identified by namespace
 * URI and name, that belongs to a PxStructureConfigurable owner.
 */
package com.raltetor.PlatformExpress.configurable;

import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;

public interface PxConfigEditingContext {

	void setValue(PxConfigurationElement configurationElement, String value)
			throws PxConfigurationException;

	void restore(PxConfigurationElement configurationElement)
			throws PxConfigurationException;

	XmlEditElementNS editStructure(PxStructureConfigurable owner,
			String namespaceURI, String name, String ns, boolean create)
			throws PxConfigurationException;

	boolean removeStructure(PxStructureConfigurable owner,
			String namespaceURI, String name)
			throws PxConfigurationException;

}
