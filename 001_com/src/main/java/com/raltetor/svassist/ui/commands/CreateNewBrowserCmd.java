/*
 * Opens a dialog to name a new browser and creates it through EcBrowserFactory, taking the browser
 * id and display name from command parameters. Before the dialog opens, if the triggering widget's
 * contribution item id contains one fixed key, the toolbar manager records the browser id and
 * display name. After OK, a browser id equal to another fixed key creates a custom browser and
 * stops. Otherwise a browser is created only when the factory allows the chosen name. The keys are
 * built at class load by a position-keyed XOR.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.dialogs.NewBrowserDialog;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.ToolbarMgr;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.internal.menus.DynamicMenuContributionItem;
import org.eclipse.ui.menus.CommandContributionItem;

/****************************************************************
* Object Definition 
****************************************************************/

/**
* Create new browser or diagram
*
*/
public class CreateNewBrowserCmd extends EcBrowserCmd
{
	/****************************************************************
	* Constants 
	****************************************************************/

	// Browser parameters IDs

	private static final String[] browserParamKeys = {
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars(""))
	};
	
	/****************************************************************
	* Overriden Methods 
	****************************************************************/

	// Create new browser

	/**
	* Execution
	*/
	@Override
	public Object baseExecute (ExecutionEvent event, IProgressMonitor progressMonitor) throws ExecutionException
		{
		// Get browser details
		String browserID = event.getParameter(browserParamKeys[2]);
		// Key array roles: index 2 looks up the browser id and index 0 the display name, index 1
		// is compared with the id, and index 3 is matched against the contribution item id.
		String displayName = event.getParameter(browserParamKeys[0]);

		// The toolbar is updated before the dialog opens, so it records this browser even when the
		// dialog is cancelled.
		updateToolbarBrowser(event, browserID, displayName);
		
		// Create new dialog
		NewBrowserDialog dialog = new NewBrowserDialog(EcEclipseUiUtils.getActiveShell(), displayName);
		// Cancelling the dialog skips all creation and returns null.
		if (dialog.open() == Window.OK)
			{
			String browserName = dialog.getName();
			// If custom browser, create it and stop
			if (browserID.equals(browserParamKeys[1]))
			{
				// Custom browsers bypass the nameAllowed check that other kinds go through.
				EcBrowserFactory.createCustomeBrowser(browserName);
				return null;
			}
			// A name that nameAllowed rejects creates nothing, and no message is shown here.
			if (EcBrowserFactory.nameAllowed(browserName))
				EcBrowserFactory.createBrowser(browserName, browserID);
			}

		return null;
		}

	private void updateToolbarBrowser(ExecutionEvent event, String browserID, String displayName) {
			// The trigger is cast to an SWT Event, so the command must be run from a widget event.
			Widget widget = ((Event)event.getTrigger()).widget;
			Object data = widget.getData();

			ContributionItem contributionItem = null;
			// Only command and dynamic menu items are accepted; any other widget data leaves
			// contributionItem null and the toolbar unchanged.
			if (data instanceof CommandContributionItem) 
			{
				contributionItem = (CommandContributionItem) data;
			}
			else if (data instanceof DynamicMenuContributionItem) 
			{
				contributionItem = (DynamicMenuContributionItem) data;
			}
			if ((contributionItem != null) && contributionItem.getId().contains(browserParamKeys[3]))
			{
				ToolbarMgr.getInstance().setBrowserID(browserID);
				ToolbarMgr.getInstance().setBrowserDisplayName(displayName);
			}
	}

	/*
	 * String deobbing
	 */

	private static char [] toXorChars( String pText )
	{
		// When the text has fewer than two characters, the first char is XORed with 0x4B before
		// the array is decoded.
		char []l_chars = pText.toCharArray();
		if( l_chars.length < 2 )
			{
			l_chars[0] ^= 0x4B; 
			}
	
		return l_chars;
	}
	
	
	private static String xorDecodeToString( char[] pEncodedChars )
	{
		for( int ix = 0; ix < pEncodedChars.length; ix++ )
			{
			// The key for each index modulo 5 is 0x30, 0x3E, 0x33, 0x09 or 0x4B; index 6 gives 6 %
			// 5 = 1 and key 0x3E. The array is changed in place.
			pEncodedChars[ix] ^= switch( (ix % 0x5) )
								{
								case 0 -> 0x30; 
								case 1 -> 0x3E; 
								case 2 -> 0x33; 
								case 3 -> 0x09; 
								default -> 0x4B; 
								};
			}
	
		// Interning lets equal key strings share one String instance.
		return new String( pEncodedChars ).intern();
	}
}
