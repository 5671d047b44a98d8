/*
 * Shows the IDE's standard open-resource dialog over the given container and type mask, with help
 * enabled and this plug-in's context help. The constructor sets TrayDialog's static help flag,
 * which applies to tray dialogs created later. createDialogArea binds OPN_RESOURCE_DLG to the
 * shell before the inherited area is built.
 */
package com.raltetor.svassist.dialogs;

import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;

import org.eclipse.core.resources.IContainer;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.internal.ide.dialogs.OpenResourceDialog;

public class ResourceSearchDialog extends OpenResourceDialog {

	public ResourceSearchDialog(Shell parent, IContainer container,	int typeMask) {
		super(parent, container, typeMask);
		TrayDialog.setDialogHelpAvailable(true);
	}
	
	protected Control createDialogArea(Composite parent) {
		EcEclipseUiUtils.setContextHelp(getShell(), EcHelpContexts.OPN_RESOURCE_DLG);
		return super.createDialogArea(parent);
	}

}
