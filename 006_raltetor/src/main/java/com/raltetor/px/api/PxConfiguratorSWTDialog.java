/*
 * Shows one configuration page in a JFace dialog with a title area. create builds the widgets,
 * then loads the page's configuration. OK saves, then validates, and closes only if nothing
 * throws; otherwise the message appears in the title area and the dialog stays open. Cancel calls
 * the page's cancel before closing.
 */
package com.raltetor.px.api;

import com.raltetor.PlatformExpress.configurator.api.PxSWTConfiguratorPage;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class PxConfiguratorSWTDialog extends TitleAreaDialog {
	
	private PxSWTConfiguratorPage page;
	
	public PxConfiguratorSWTDialog(Shell shell, PxSWTConfiguratorPage page) {
		super(shell);
		this.page = page;
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite)super.createDialogArea(parent);
		page.initializeWidgets(composite);
		composite.pack();
		return composite;
	}
	
	@Override
	protected Control createContents(Composite parent) {
		Composite composite = (Composite)super.createContents(parent);
		setTitle(page.getTitle());
		return composite;
	}
	
	@Override
	public void create() {
		super.create();
		loadConfigurations();
	}
	
	@Override
	protected void okPressed() {
		// Saving comes before validateSettings so that the check sees the values just entered.
		try {
			saveConfigurations();
			page.validateSettings();
			super.okPressed();	
		} catch (com.raltetor.PlatformExpress.api.PxConfiguratorException e) {
			setErrorMessage(e.getMessage());
		}
	}
	
	@Override
	protected void cancelPressed() {
		cancelConfigurations();
		super.cancelPressed();
	}
	
	private void loadConfigurations() {
		page.loadConfiguration();
	}
	
	private void saveConfigurations() {
		page.saveConfiguration();
	}
	
	private void cancelConfigurations() {
		page.cancelConfiguration();
	}
}
