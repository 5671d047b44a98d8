/*
 * Build tools preference page that shows no settings of its own. It binds the plugin's preference
 * store, hides the Restore Defaults and Apply buttons, and builds an empty single-column root
 * composite tagged with the build settings help context.
 */
package com.raltetor.svassist.ui.projectsettings.buildsettings;

import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;
import com.raltetor.svassist.ui.EcUiPlugin;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class BuildToolsPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	public BuildToolsPreferencePage(String title) {
		super(title);
		setPreferenceStore(EcUiPlugin.getDefault().getPreferenceStore());
		// Removes the Restore Defaults and Apply buttons, so getDefaultsButton later has no button
		// to return.
		noDefaultAndApplyButton();
	}

	@Override
	public void init(IWorkbench workbench) {

	}

	@Override
	protected Control createContents(final Composite parent) {
		EcEclipseUiUtils.setContextHelp(parent, EcHelpContexts.PROJ_SET_BUILD_SET_DLG);
		Composite rootComposite = new Composite(parent, SWT.NONE);

		GridLayout rootLayout = new GridLayout(1, false);
		rootLayout.horizontalSpacing = 10;
		rootLayout.verticalSpacing = 10;
		rootLayout.marginHeight = 0;
		rootLayout.marginWidth = 0;

		rootComposite.setLayout(rootLayout);
		rootComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		// The parent is returned rather than rootComposite, which only sets up an empty grid.
		return parent;
	}
	
      protected void applyDialogFont(Composite composite) {
    	super.applyDialogFont(composite);
    	// The null check matters because the constructor suppresses the defaults button; when one
    	// does exist, it is disabled.
    	Button defaultButton = getDefaultsButton();
    	if (defaultButton != null) {
    	    defaultButton.setEnabled(false);
    	}
       }
}
