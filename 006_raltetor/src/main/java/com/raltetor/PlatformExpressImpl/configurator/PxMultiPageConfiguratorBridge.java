/*
 * Adapts a multi-page configurator to PxConfigurator by treating all of its pages as one unit.
 * configure shows every page in a single dialog whose kind comes from the toolkit's page group.
 * initialize gives each page the same owner and parameter list. isConfigurable and requiresConfig
 * are true when any page reports true. Each method calls getConfiguratorPages again instead of
 * keeping the array, so the pages seen are whatever the wrapped configurator returns at that
 * moment.
 */
package com.raltetor.PlatformExpressImpl.configurator;

import com.raltetor.PlatformExpress.configurator.api.PxConfiguratorPage;
import com.raltetor.PlatformExpress.configurator.api.PxMultiPageConfigurator;
import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.configSupport.Toolkit;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.api.PxConfigurator;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxSwtDialog;
import com.raltetor.px.api.PxSwtTabDialog;
import com.raltetor.px.api.PxSwtTreeDialog;
import com.raltetor.px.api.PxSwtWizardDialog;
import com.raltetor.px.configurator.Configurator;

/**
 * Wraps a traditional old style configurator page and translates it into the new form.
 *
 */
public class PxMultiPageConfiguratorBridge implements PxConfigurator {

	private PxMultiPageConfigurator mpConfigurator;
	/**
	 * May be null; configure then uses the tree dialog.
	 */
	private Toolkit toolkit;

	public PxMultiPageConfiguratorBridge(PxMultiPageConfigurator mpConfigurator, Toolkit toolkit) {
		this.mpConfigurator = mpConfigurator;
		this.toolkit = toolkit;
	}

	/*
	 * Shows all pages in a tab, tree or wizard dialog as chosen by the
	 * toolkit's page group; a tree dialog is the default.
	 */
	public boolean configure() throws PxConfiguratorException {
		// Every page goes into the one dialog, in the order the configurator returns them.
		PxConfiguratorPage[] pages = mpConfigurator.getConfiguratorPages();
		Toolkit.pageGroups pageGroup = null; 
		if (toolkit != null) {
			pageGroup = toolkit.getPageGroup();
		}
		PxSwtDialog dlg; 			
		// For example, a null toolkit, or a toolkit whose getPageGroup returns null, selects TREE
		// here. The default branch also gives a tree dialog for any other constant.
		switch (pageGroup != null ? pageGroup : Toolkit.pageGroups.TREE) {
			case TAB:
		        dlg = new PxSwtTabDialog(pages);
		        break;
			case TREE:
		        dlg = new PxSwtTreeDialog(pages);
		        break;
			case WIZARD:
		        dlg = new PxSwtWizardDialog(pages);
		        break;
			default:
		        dlg = new PxSwtTreeDialog(pages);
		        break;
		}
		// True only when the dialog was confirmed; cancelling or closing it gives false.
		return dlg.showDialog();
	}

	public void initialize(Configurator config) throws PxConfiguratorException {
		PxConfiguratorPage[] configuratorPages = mpConfigurator.getConfiguratorPages();
		Configurable owner = config.getOwner();
		// One list instance is built and passed to every page.
		PxParameterList pl = new PxParameterListImpl(config.getConfiguratorProperty().getProperty().getElement(), 
				PxConfigurationDataImpl.getOwner(config));
		for (PxConfiguratorPage configuratorPage : configuratorPages) {
			// The owner test gives the same result for every page, so a non-PxDesignPart owner
			// leaves all pages uninitialized.
			if (owner instanceof PxDesignPart) {
				configuratorPage.initialize((PxDesignPart)owner, pl);
			}
		}
	}

	public boolean isConfigurable() {
		PxConfiguratorPage[] pages = mpConfigurator.getConfiguratorPages();
		// Stops at the first page that reports true. For pages answering false, true, false, the
		// result is true after asking two pages. An empty array gives false.
		for (PxConfiguratorPage page : pages) {
			if (page.isConfigurable())
				return true;
		}
		return false;
	}

	public boolean requiresConfig() {
		PxConfiguratorPage[] pages = mpConfigurator.getConfiguratorPages();
		// Uses the same early exit as isConfigurable, and gives false when no page requires
		// configuration.
		for (PxConfiguratorPage page : pages) {
			if (page.requiresConfig())
				return true;
		}
		return false;
	}

	public PxConfigurationPanel[] getPanels() {
		// Always an empty array; the pages are shown only through configure.
		return new PxConfigurationPanel[0];
	}
}
