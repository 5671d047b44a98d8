package com.raltetor.px.api;

/**
 * Hosts a PxConfiguratorPage list, as implemented by an SWT Dialog.
 */
public interface PxSwtDialog {

	/**
	 * Implementations open the dialog and return true when it was confirmed, false when it was
	 * cancelled or closed.
	 */
	boolean showDialog();
}
