package com.raltetor.PlatformExpressImpl.configurable;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;

/**
 * Configurables whose stamp changes on each edit, letting callers detect modification.
 */
public interface PxStampedConfigurable extends PxConfigurable {

	/**
	 * Notify this configuration that something has changed and ensure a new stamp is
	 * generated.
	 */
	void bumpConfigStamp();
	
}
