package com.raltetor.px.api;

/**
 * Hosts a PxConfiguratorPage list, as implemented by an SWT Dialog.
 */
public interface PxSwtDialog {

	/**
	 * Implementations open the dialog and return nothing about how it was closed.
	 */
	void showDialog();
}
