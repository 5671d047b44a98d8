/*
 * Adds a fixed set of choices to the basic configuration element: getChoices returns them instead
 * of the base class's null, while value storage, defaulting and owner stamp bumps are inherited
 * unchanged.
 */
package com.raltetor.PlatformExpressImpl.configurable;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.px.xml.access.common.PxChoiceXml;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

/**
 * A basic configuration element that also offers a set of choices
 */
class PxChoiceConfigurationElementImpl extends PxConfigurationElementImpl {
	
	private PxChoiceXml choices;
	
	PxChoiceConfigurationElementImpl(PxConfigurable owner, PxConfigurabilityDescriptor staticData, PxChoiceXml choices) {
		super(owner, staticData);
		this.choices = choices;
	}

	@Override
	public PxChoiceXml getChoices() {
		return choices;
	}
}
