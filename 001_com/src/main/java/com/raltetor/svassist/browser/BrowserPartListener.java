/*
 * Mirrors the open state of browser views into their ViewState entries as workbench parts open and
 * close. The lookup key is the view id, with ":" and the secondary id appended when the view has
 * one.
 */
package com.raltetor.svassist.browser;

import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;

class BrowserPartListener implements IPartListener {

	public void partOpened(IWorkbenchPart part) {
		updateViewState(part, true);
	}

	public void partDeactivated(IWorkbenchPart part) {
	}

	public void partClosed(IWorkbenchPart part) {
		updateViewState(part, false);
	}

	private void updateViewState(IWorkbenchPart part, boolean opening) {
		if(part instanceof IViewPart) {
	    	IViewSite site = ((IViewPart) part).getViewSite();
	    	String secondId = site.getSecondaryId();
	    	String id = site.getId();
	    	if(secondId != null) {
	    		id += ":" + secondId;
	    	}
	    	ViewState viewState = BrowserRegistry.getBrowser(id);
	    	if(viewState != null) {
	    		viewState.setPinned(opening);	// pinned reflect the opened state here
	    		// Focus is set only on open, and closing leaves the focused flag as it was.
	    		if(opening) {
	    			viewState.setFocused(opening);
	    		}
	    	}
		}		
	}

	public void partBroughtToTop(IWorkbenchPart part) {
	}

	public void partActivated(IWorkbenchPart part) {}
}
