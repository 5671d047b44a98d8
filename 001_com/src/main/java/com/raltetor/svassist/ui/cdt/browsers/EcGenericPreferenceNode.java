/*
 * Serves as the base preference node for browser views. Its id is the view's preference id
 * followed by a suffix from the subclass. createPage builds the page through the abstract
 * createPreferencePage and gives it the node's label and image.
 */
package com.raltetor.svassist.ui.cdt.browsers;

import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.resource.ImageDescriptor;

abstract class EcGenericPreferenceNode extends PreferenceNode {

	protected final String browserPrefrenceId;

	public EcGenericPreferenceNode(String viewId, String ID, String labelText,
			ImageDescriptor image) {
		super(EcEclipseUiUtils.getBrowserPrefrenceID(viewId) + ID, labelText,
				image, null);
		int temp = EcGenericBrowser.instanceCount;

		browserPrefrenceId = EcEclipseUiUtils.getBrowserPrefrenceID(viewId);
		// While invertBrowserCmdFlag is set, each construction adds one to
		// EcGenericBrowser.instanceCount.
		if (EcEclipseUiUtils.invertBrowserCmdFlag) {
			temp += 1;
			EcGenericBrowser.instanceCount = temp;
		}
	}

	public void createPage() {
		IPreferencePage page = createPreferencePage();
		page.setTitle(getLabelText());
		page.setImageDescriptor(getImageDescriptor());
		setPage(page);
	}

	protected abstract IPreferencePage createPreferencePage();
}
