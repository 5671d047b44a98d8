package com.raltetor.PlatformExpress.configurable;

import com.raltetor.px.xml.access.common.PxChoiceXml;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

/**
 * Represents a configurable property of a PxConfigurable. These objects can
 * either be used as locations to store persistent data inside lightweight
 * objects or to store transient pieces of information or settings.
 * 
 */
public interface PxConfigurationElement {

	/**
	 * @return String current value of this configurable element
	 */
	public String getValue();

	/**
	 * @return boolean indicating whether there is a configuration associated
	 *               with this element.
	 *               
	 */
	public boolean isConfigured();

	/**
	 * @return PxConfigurable this configuration element is associated with.
	 */
	public PxConfigurable getOwner();

	/**
	 * @return PxConfigurabilityDescriptor to which this PxConfigurationElement
	 *         is related
	 */
	public PxConfigurabilityDescriptor getStaticData();

	/**
	 * Returns the choices on offer for this element's value.
	 */
	public PxChoiceXml getChoices();

}
