package com.raltetor.PlatformExpressImpl.configurator;

import com.raltetor.PlatformExpress.api.PxPanelConfigurator;
import com.raltetor.PlatformExpress.configurator.api.PxConfiguratorPage;
import com.raltetor.PlatformExpress.configurator.api.PxMultiPageConfigurator;
import com.raltetor.PlatformExpress.configurator.api.PxSWTConfiguratorPage;
import com.raltetor.PlatformExpress.configurator.api.PxSwingConfiguratorPage;
import com.raltetor.PlatformExpressImpl.configSupport.Toolkit;
import com.raltetor.px.api.PxConfigurator;

/**
 * This class acts as a delegate between the grandfathered gui configurators
 * returning an appropriate delegate that can be used to call into the
 * configurator methods for these mechanisms.
 *
 */
public class ConfiguratorBridge {
	/**
	 * Gets appropriate configurator delegate for a particular configurator
	 * mechanism.
	 * @param configurator The configurator for which a delegate is needed.
	 * @param toolkit The toolkit settings passed to multi-page configurators.
	 * @return The delegate configurator for that legacy configurator or 
	 *          null if the configurator is of no known legacy type.
	 */
	public static PxConfigurator getConfiguratorBridge(Object configurator, Toolkit toolkit) {
		// The order of these checks decides which bridge wins when an object implements more than
		// one legacy interface.
		if (configurator instanceof com.raltetor.PlatformExpress.api.PxConfigurator) {
			return new PxConfiguratorBridge((com.raltetor.PlatformExpress.api.PxConfigurator)configurator);
		} else if (configurator instanceof PxPanelConfigurator) {
			return new PxPanelBridge((PxPanelConfigurator)configurator);
		} else if (configurator instanceof PxSWTConfiguratorPage) {
			// An SWT page is wrapped as a general configurator page; that bridge only shows pages
			// that are SWT.
			return new PxConfiguratorPageBridge((PxConfiguratorPage)configurator);
		} else if (configurator instanceof PxSwingConfiguratorPage) {
			return new PxSwingConfiguratorPageBridge((PxSwingConfiguratorPage)configurator);
		} else if (configurator instanceof PxMultiPageConfigurator) {
			return new PxMultiPageConfiguratorBridge((PxMultiPageConfigurator)configurator, toolkit);
		}
		// Returns null for any other object, including null.
		return null;
	}
}
