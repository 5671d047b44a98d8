package com.raltetor.PlatformExpressImpl.configurable;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpressII.configurable.PxEditConfigurationElement;
import com.raltetor.px.xml.access.common.PxChoiceXml;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

/**
 * A basic implementation uses all of the defaults
 */
public class PxConfigurationElementImpl implements PxEditConfigurationElement {

	private PxConfigurable owner;
	private String configured;
	private PxConfigurabilityDescriptor staticData;
	
	/**
	 * Construct the configuration element with the given owner and static data
	 */
	public PxConfigurationElementImpl(PxConfigurable owner, PxConfigurabilityDescriptor staticData) {
		this.owner = owner;
		this.staticData = staticData;
	}
	
	@Override
	public PxChoiceXml getChoices() {
		return null;
	}

	@Override
	public PxConfigurable getOwner() {
		return owner;
	}

	@Override
	public PxConfigurabilityDescriptor getStaticData() {
		return staticData;
	}

	@Override
	public String getValue() {
		// An unset value falls back to the descriptor default, so getValue may return non-null
		// while isConfigured is false.
		return isConfigured() ? configured : getStaticData().getDefaultString();
	}

	@Override
	public boolean isConfigured() {
		// Storing null therefore acts the same as a reset.
		return configured != null;
	}

	/**
	 * Resets the configured value, transfers a bump to the owner if it is a {@link PxStampedConfigurable}
	 */
	public void resetValue() {
		this.configured = null;
		if(getOwner() instanceof PxStampedConfigurable) {
			((PxStampedConfigurable) getOwner()).bumpConfigStamp();
		}
	}

	/**
	 * Sets the currently configured value, transfers a bump to the owner if it is a {@link PxStampedConfigurable}
	 */
	public void storeValue(String value) {
		// Every store bumps the owner's stamp, even if the value has not changed.
		configured = value;
		if(getOwner() instanceof PxStampedConfigurable) {
			((PxStampedConfigurable) getOwner()).bumpConfigStamp();
		}
	}

	
}
