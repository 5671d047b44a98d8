/*
 * Shows configuration pages as tabs of a JFace title-area dialog and reports whether the user
 * confirmed it. showDialog opens the inner dialog on a new shell; building the dialog area gives
 * each page its own tab, creates its widgets and then loads it, and OK saves every page before the
 * dialog closes.
 */
package com.raltetor.px.api;

import com.raltetor.PlatformExpress.configurator.api.PxConfiguratorPage;
import com.raltetor.PlatformExpress.configurator.api.PxSWTConfiguratorPage;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * Shows a PxConfiguratorPage list using tabs.
 */
public class PxSwtTabDialog implements PxSwtDialog {

	private PxConfiguratorPage []pages;

	public PxSwtTabDialog (PxConfiguratorPage [] pages) {
		this.pages = pages;
	}

	public boolean showDialog () {
		Shell shell = new Shell (Display.getDefault ());
		TabbedDlg dlg = new TabbedDlg (shell);
		return dlg.open () == Window.OK;
	}
	
	private class TabbedDlg extends TitleAreaDialog {

		public TabbedDlg (Shell shell) {
			super (shell);
		}

		/**
		 * Every page is saved before super.okPressed closes the dialog with the OK return code,
		 * which is what makes showDialog return true.
		 */
		protected void okPressed () {
			for (PxConfiguratorPage page: pages) {
				page.saveConfiguration ();
			}
			super.okPressed ();
		}

		protected Control createDialogArea(Composite parent) {
			Composite	composite	= (Composite)super.createDialogArea(parent);
			TabFolder	folder		= new TabFolder (composite, SWT.NONE);

			for (PxConfiguratorPage page: pages) {
				TabItem tabItem = new TabItem (folder, SWT.NONE);
				tabItem.setText (page.getTitle ());
				Composite holder = new Composite (folder, SWT.NONE);
				holder.setLayout (new GridLayout (1, false));
				((PxSWTConfiguratorPage)page).initializeWidgets (holder);
				holder.pack ();
				page.loadConfiguration ();
				tabItem.setControl (holder);
			}

			return composite;
		}
	}
}
