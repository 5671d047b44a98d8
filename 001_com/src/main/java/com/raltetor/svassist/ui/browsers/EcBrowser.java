package com.raltetor.svassist.ui.browsers;

import com.raltetor.svassist.browser.BrowserView;
import com.raltetor.svassist.core.browsers.EcNode;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * View part that delegates its root node and its controls
 * to a {@link BrowserView}.
 */

public class EcBrowser extends ViewPart {
	
	private BrowserView browserView = new BrowserView();

	/**
	 * Constructor for EcBrowser.
	 */
	public EcBrowser() {
		super();
	}
	
	/**
	 * Set the title of the browser.
	 * @param name
	 */
	public void setName(String name){
		setPartName(name);
	}
	
	/**
	 * Set the object the browser will hold.
	 * @param data
	 */
	public void setData(EcNode data){
		browserView.setRoot(data);
	}
	
	/**
	 * Get the object the browser is holding
	 * @return the root node
	 */
	public EcNode getRoot() {
		return browserView.getRoot();
	}

	/**
	 * This is a callback that will allow us
	 * to create the browser and initialize it.
	 */
	public void createPartControl(Composite parent) {
		// create the viewer
		browserView.createControl(parent);
	}

	/**
	 * Focus requests are ignored.
	 */
	public void setFocus() {
	}

}
