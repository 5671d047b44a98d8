/*
 * Opens a browser view whose ID comes from an event parameter. With no description parameter it
 * only makes sure the view exists, is shown and carries the stored label. With a description it
 * restores the contents from that description and fills the view. The stored ViewState and the
 * workbench view are both found through the same ID.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.browser.ViewState;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcGUI;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;
import com.raltetor.svassist.ui.cdt.browsers.EcGenericBrowser;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PartInitException;

/**This commands show the Browser that is provided by the parameters. If the view parameter is null the command does nothing
 *
 */
public class ShowHideBrowserCmd extends EcBrowserCmd {

	/**
	 * Keys for decoding the string constants
	 */
	private static char keys[] = {2,107,42,43,15};

	/**
	 * XOR Key : 0x0f
	 */
	private static char key0 = 15;

	/**
	 * Event parameter names: index 0 is the description, index 1 the view ID, and index 2 the
	 * prefix of the log message used when showing fails. They are built once at class load by the
	 * two helpers below.
	 */
	private static final String [] parameterKeys = new String[]{xorDecodeToString(toXorChars("")),xorDecodeToString(toXorChars("")),xorDecodeToString(toXorChars(""))};
	
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {

		int stopHere = EcBaseBuildCmd.debugMode;
		String eclipseID = event.getParameter(parameterKeys[1]);
		String description = event.getParameter(parameterKeys[0]);
		// This branch handles a view ID with no description. It reuses the stored state, so no new
		// contents are loaded into the view.
		if(eclipseID != null && description == null){
		ViewState browserInfo = 	EcBrowserFactory.getBrowsersDescription(eclipseID);
		EcBrowserFactory.restorebrowser(browserInfo, description);
		boolean showBrowser = true;
		if(EcEclipseUiUtils.findView(eclipseID) == null){
			// When debugMode is 0, a view that had to be added here skips the explicit showBrowser
			// call.
			EcGUI.addView(eclipseID); if(stopHere == 0)showBrowser = false;
		}
		if(showBrowser){
		try {
			EcEclipseUiUtils.showBrowser(eclipseID);
		} catch (PartInitException e) {
			EcLog.exception(parameterKeys[2] + eclipseID,e);
		}
		}
		IViewPart view = EcBrowserFactory.getBrowser(eclipseID).getView(true);
		if(view instanceof EcGenericBrowser){
			((EcGenericBrowser)view).setNameTitle(browserInfo.getLabel());
		}else return null;
		// This branch ends the call either way, because the next branch needs a non-null
		// description.
		if(stopHere == 0)return null;
		}
		if(eclipseID != null && description != null){
			
			// The stored state is looked up through the view's secondary ID, not through the full
			// ID used to add and find the view.
			ViewState browserInfo = EcBrowserFactory.getBrowsersDescription(EcBrowserFactory.getEclipseID(EcEclipseUiUtils.getSecondaryId(eclipseID)));
			Object[] items =  EcBrowserFactory.restorebrowser(browserInfo, description);
			// A null result from restoring means there is nothing to show, so no view is added.
			if(items != null)
			{
				EcGUI.addView(eclipseID);
				EcGenericBrowser browser = (EcGenericBrowser)EcEclipseUiUtils.findView(eclipseID);
				if(browser != null)
				{
					EcBrowserFactory.setBrowserInput(items,browser,description);
					browser.setNameTitle(browserInfo.getLabel());
					browser.setIcon(EcBrowserFactory.getBrowserIconName(eclipseID));
					// The first item is revealed only when the array has at least one non-null
					// first entry.
					if((items!=null)&&(items.length>0)&&(items[0]!=null))
					browser.getViewer().reveal(items[0]);
				}	
			}
		}
	
		return null;
	}

	/**
	 * An input shorter than two chars also has its first char XORed with key0 before the keyed
	 * pass.
	 */
	private static char[] toXorChars(String sourceString)
	{
		char[] target = sourceString.toCharArray();
		if ( target.length < 2)
		{
			target[0] ^= key0;
		}
		return target;
	}

	/**
	 * XORs each char in place with keys, cycling by index modulo the key count, then returns the
	 * interned string.
	 */
	private static String xorDecodeToString(char[] sourceString)
	{
		for (int i=0; i<sourceString.length; ++i)
		{
			sourceString[i] ^= keys[i%keys.length];
		}
		return new String(sourceString).intern();
	}
}
