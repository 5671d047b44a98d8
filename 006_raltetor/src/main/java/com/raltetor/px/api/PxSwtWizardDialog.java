/*
 * Shows configuration pages as steps of a JFace wizard and reports whether it finished. showDialog
 * wraps each page in a wizard page, in array order, hands them to a wizard and opens it on a new
 * shell; each step builds and loads its widgets when its control is created, and Finish saves all
 * pages.
 */
package com.raltetor.px.api;

import com.raltetor.PlatformExpress.configurator.api.PxConfiguratorPage;
import com.raltetor.PlatformExpress.configurator.api.PxSWTConfiguratorPage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows a PxConfiguratorPage list using a Swt wizard.
 */
public class PxSwtWizardDialog implements PxSwtDialog {

	private PxConfiguratorPage []pages;

	public PxSwtWizardDialog (PxConfiguratorPage [] pages) {
		this.pages = pages;
	}

	public boolean showDialog() {
		Shell shell = new Shell (Display.getDefault());
		
		List<ConfigurationPage> list = new ArrayList<ConfigurationPage> ();
		for (PxConfiguratorPage page: pages) {
			ConfigurationPage configurationPage = new ConfigurationPage (page);
			list.add (configurationPage);
		}
		Wizard wz = new LocalWizard (list.toArray (new WizardPage [list.size ()]));
		WizardDialog dlg = new WizardDialog (shell, wz);
		return dlg.open () == Window.OK;
	}

	private class ConfigurationPage extends WizardPage {
		
		private PxConfiguratorPage page;

		/**
		 * Constructor for the ConfigurationPage
		 * 
		 * @param page
		 */
		public ConfigurationPage (PxConfiguratorPage page) {
			super (page.getTitle ());
			this.page = page;
		}

		/**
		 * This method must be defined to create the controls on this wizard
		 * page.
		 * 
		 * @see WizardPage#createControl(Composite)
		 */
		public void createControl(Composite parent) {
			// A composite is set as the control even for pages that are not SWT pages, since a
			// wizard page must supply a control; such pages stay empty and are not loaded.
			Composite composite = new Composite (parent, SWT.NONE);
			if (page instanceof PxSWTConfiguratorPage) {
				composite.setLayout (new GridLayout (1, false));
				((PxSWTConfiguratorPage)page).initializeWidgets (composite);
				composite.pack ();
				page.loadConfiguration ();
			}
			setControl (composite);
		}
	}

	private class LocalWizard extends Wizard {

		public LocalWizard (WizardPage [] pages) {
			for (WizardPage page: pages) addPage (page);
			setWindowTitle ("Window Title");
		}

		/**
		 * Saves every page and returns true, letting the dialog close with OK so showDialog
		 * returns true.
		 */
		public boolean performFinish() {
			for (PxConfiguratorPage page: pages)
				page.saveConfiguration ();
			return true;
		}
	}
}
