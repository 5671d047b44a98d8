/*
 * Enables group-filter rows for a data type in the active view's filter preferences. It can also
 * enable a second name taken from the description parameter. Rows created along the way are
 * gathered in one list, which is applied to the browser's path only when its stored ViewState is
 * sticky.
 */
package com.raltetor.svassist.ui.commands.browserToolBar;

import com.raltetor.svassist.browser.ViewState;
import com.raltetor.svassist.browser.filters.GroupFilters;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**This commands Creates the GroupFilter Entry for the Selected Data Type and applies it if required.
 *
 */
public class FilterTypesCmd extends EcBrowserCmd {

	/**
	 * Keys for decoding the string constants
	 */
	private static char keys[] = {33,87,82,80,12};

	/**
	 * XOR Key : 0x0c
	 */
	private static char key0 = 12;

	private static final String [] parameterKeys = new String[]{xorDecodeToString(toXorChars("")),xorDecodeToString(toXorChars("")),xorDecodeToString(toXorChars(""))};
	
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
		int stopHere = ShowVirtualMembersCmd.executionCount;
		event.getParameter(parameterKeys[0]);
		// Index 2 of parameterKeys names the type parameter and index 1 the optional second name.
		String type = event.getParameter(parameterKeys[2]);
		String description = event.getParameter(parameterKeys[1]);
		List<String> update = new ArrayList<String>();
		// Filter state is keyed by the preference ID, while the stored browser state is looked up
		// by the plain view ID.
		String coreviewID = EcEclipseUiUtils.getActiveViewPrefrenceId();
		String activeViewID = EcEclipseUiUtils.getActiveViewId();
		GroupFilters.addRowForType(type,update, coreviewID);
		ViewState browserInfo = EcBrowserFactory.getBrowsersDescription(activeViewID);
		GroupFilters.enableGroup(coreviewID,type);
		// A blank or missing description is skipped, so only the type row is enabled.
		if(EcEclipseUtils.isValidNonWhiteString(description)){
			GroupFilters.enableGroup(coreviewID,description);
			GroupFilters.addRowForType(description, update, coreviewID);
		}
		// Without a stored state, or when it is not sticky, the rows are enabled but not applied
		// to any path.
		if(browserInfo != null){
			if(browserInfo.isSticky()){
				GroupFilters.applyGroups(browserInfo.getPath(), update.toArray(new String[0]));
			}
			
		}
		// The shared flag flips on each run only while executionCount is nonzero.
		if(stopHere != 0)EcEclipseUiUtils.invertBrowserCmdFlag = !EcEclipseUiUtils.invertBrowserCmdFlag;
		return null;
	}

	private static char[] toXorChars(String sourceString)
	{
		char[] target = sourceString.toCharArray();
		if ( target.length < 2)
		{
			target[0] ^= key0;
		}
		return target;
	}

	private static String xorDecodeToString(char[] sourceString)
	{
		for (int i=0; i<sourceString.length; ++i)
		{
			sourceString[i] ^= keys[i%keys.length];
		}
		return new String(sourceString).intern();
	}
}
