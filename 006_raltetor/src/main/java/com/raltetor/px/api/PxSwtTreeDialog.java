/*
 * Shows configuration pages as nodes of a JFace preference dialog tree and reports whether it
 * closed with OK. showDialog wraps each page, adds it as a root node of the shared
 * PreferenceManager and opens the dialog on a new shell. Each wrapper builds and loads its page's
 * widgets when shown, and Apply or OK on a wrapper saves all pages.
 */
package com.raltetor.px.api;

import com.raltetor.PlatformExpress.configurator.api.PxConfiguratorPage;
import com.raltetor.PlatformExpress.configurator.api.PxSWTConfiguratorPage;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows a PxConfiguratorPage list using a tree.
 */
public class PxSwtTreeDialog implements PxSwtDialog {

	PreferenceManager	pm;
	private PxConfiguratorPage []pages;

	public PxSwtTreeDialog (PxConfiguratorPage [] pages) {
		this.pages = pages;
		pm = new PreferenceManager ();
	}
	
	public boolean showDialog () {
		Shell shell = new Shell (Display.getDefault());
		// Nodes are added to pm on each call, in the order of the pages array.
		for (PxConfiguratorPage page: pages) {
			ConfigurationPage configurationPage = new ConfigurationPage (page);
			PreferenceNode pn = new PreferenceNode ("Test", configurationPage);
			pm.addToRoot (pn);
		}
		String title = "Configuration ..";
		PreferenceDialog dlg = new TreeDlg (shell, pm, title);
		return dlg.open() == Window.OK;
	}

	private class ConfigurationPage extends PreferencePage {
		
		private PxConfiguratorPage page;

		public ConfigurationPage (PxConfiguratorPage page) {
			this.page = page;
			setTitle (page.getTitle ());
		}

	    protected Control createContents(Composite parent) {
			// Pages that are not SWT pages get no widgets and are not loaded; the parent is
			// returned either way.
			if (page instanceof PxSWTConfiguratorPage) {
				parent.setLayout (new GridLayout (1, false));
				((PxSWTConfiguratorPage)page).initializeWidgets (parent);
				parent.pack ();
				page.loadConfiguration ();
			}
	        return parent;
	    }
	    
	    protected void	performApply () {
	    	save ();
	    	super.performApply ();
	    }

	    public boolean	performOk () {
	    	save ();
	    	return super.performOk ();
	    }

	    /**
	     * Saves every page of the enclosing dialog, not just the one this wrapper holds.
	     */
	    private void	save () {
	    	for (PxConfiguratorPage page: pages)
	    		page.saveConfiguration ();
	    }
	}

	private class TreeDlg extends PreferenceDialog {

		@Override
		protected Control createContents(Composite composite) {
			Control contents = super.createContents(composite);
			// The title is applied after super.createContents so the shell exists; the field is
			// set in the constructor, before open triggers this method.
			getShell ().setText (title);
			return contents;
		}

		public TreeDlg(Shell shell, PreferenceManager pm, String title) {
			super (shell, pm);
			this.title = title;
		}

		private String title;
	}
}
