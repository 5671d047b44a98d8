/*
 * Adapts an old-style configurator page to PxConfigurator. Only SWT pages can be shown: configure
 * opens them in a PxConfiguratorSWTDialog on a new shell. Any other page type returns false
 * without showing anything. initialize always builds the parameter list, but passes it to the page
 * only when the owner is a PxDesignPart.
 */
package com.raltetor.PlatformExpressImpl.configurator;

import com.raltetor.PlatformExpress.configurator.api.PxConfiguratorPage;
import com.raltetor.PlatformExpress.configurator.api.PxSWTConfiguratorPage;
import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.api.PxConfigurator;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxConfiguratorSWTDialog;
import com.raltetor.px.configurator.Configurator;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Wraps a traditional old style configurator page and translates it into the new form.
 *
 */
public class PxConfiguratorPageBridge implements PxConfigurator {

	private PxConfiguratorPage page;
	/**
	 * Null until configure shows an SWT page; it then holds the default display.
	 */
	Display display;

	public PxConfiguratorPageBridge(PxConfiguratorPage configuratorPage) {
		this.page = configuratorPage;
	}

	/*
	 * If SWT, show this with an SWTConfiguratorDialog.
	 * Other page types are not shown and return false.
	 */
	public boolean configure() throws PxConfiguratorException {
		if (this.page instanceof PxSWTConfiguratorPage) {
			// Display.getDefault returns the existing default display or creates one on the first
			// call.
			display = Display.getDefault();
			// A new top-level shell is made on each call to serve as the dialog's parent.
			Shell shell = new Shell(display);
			PxConfiguratorSWTDialog dlg = new PxConfiguratorSWTDialog(shell, (PxSWTConfiguratorPage)this.page);
			// Only a return code of 0 counts as configured; any other code gives false.
			int ret = dlg.open();
		    return ret == 0; 			
		}
		return false;
	}

	public void initialize(Configurator config) throws PxConfiguratorException {
		Configurable owner = config.getOwner();
		// getOwner yields null for owners that are not PxConfigurable, so the list may have no
		// configurable.
		PxParameterList pl = new PxParameterListImpl(config.getConfiguratorProperty().getProperty().getElement(), 
				PxConfigurationDataImpl.getOwner(config));
		if (owner instanceof PxDesignPart) {
			// A non-PxDesignPart owner leaves the page uninitialized without any error.
			page.initialize((PxDesignPart)owner, pl);
		}
	}

	public boolean isConfigurable() {
		return this.page.isConfigurable();
	}

	public boolean requiresConfig() {
		return this.page.requiresConfig();
	}

	public PxConfigurationPanel[] getPanels() {
		return new PxConfigurationPanel[0];
	}
	/**
	 * Gives callers direct access to the wrapped page.
	 */
	public PxConfiguratorPage getPage() {
		return this.page;
	}
}
