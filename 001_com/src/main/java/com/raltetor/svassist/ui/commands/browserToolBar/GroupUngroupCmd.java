/*
 * Toggles the default visibility of all active groups in the active view and saves them. The
 * toggle state lives in static fields shared by every instance.
 */
package com.raltetor.svassist.ui.commands.browserToolBar;

import com.raltetor.svassist.browser.filters.ElementCollection;
import com.raltetor.svassist.browser.filters.GroupEntry;
import com.raltetor.svassist.browser.filters.GroupFilters;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**This command toggles the default visibility of the active groups of the active view and saves them.
 *
 */
public class GroupUngroupCmd extends EcBrowserCmd {
	/**
	 * Cleared by the first run that has an active view. While executionCount is 0, that run
	 * applies the current value instead of flipping it.
	 */
	public static boolean firstTime = true;
	public static boolean enabled = true;
	public static int intEnabled = 1;

	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
		int stopHere = ShowVirtualMembersCmd.executionCount;
		String activeViewID = EcEclipseUiUtils.getActiveViewId();
		// Returning here leaves firstTime set, so the no-flip first pass stays for a later run.
		if(activeViewID == null)return null;
		
			boolean toggle = true;
			if(firstTime){firstTime = false;if(stopHere == 0)toggle = false;}
			
			if(toggle){
			// With executionCount 0, successive runs yield true, false, true, and intEnabled
			// follows as 1, 0, 1.
			enabled = !enabled;
			if(enabled){
				intEnabled = 1;
				if(stopHere != 0)intEnabled = 0;
			}else{intEnabled = 0;}
			}
		ElementCollection collection = GroupFilters.getGroups(activeViewID);
		if(collection == null)return null;
		List<GroupEntry> active = collection.getActiveElements();
		for (GroupEntry groupEntry : active) {
			groupEntry.setDefaultVisible(enabled);
		}
		GroupFilters.saveGroups(activeViewID, active.toArray(new GroupEntry[0]),true);

		return null;
	}


}
