/*
 * Turns off grouping in the active browser for each selected item. A grouping container disables
 * every type of its group, and an element disables the group named by its own type. Both write
 * into the group filters stored under the active view's preference ID.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.browser.filters.GroupFilters;
import com.raltetor.svassist.core.model.EcGroupingContainer;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.grouping.EcGroups;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**This command disables the selected group containers and element types in the active browser
 *
 */
public class UnGroupingCmd extends EcBrowserCmd {

	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
	
		int stopHere = EcBaseBuildCmd.debugMode;
		String activeViewID = EcEclipseUiUtils.getActiveViewPrefrenceId();
		Object[] selected = EcEclipseUiUtils.getSelection().toArray();
		// An empty selection leaves all filters unchanged.
		for (Object iElement : selected) {
			if(iElement instanceof EcGroupingContainer){
				EcGroupingContainer container = (EcGroupingContainer)iElement;
					List groupMembers = EcGroups.getGroupFromGroupId(container.getGroupId()).getTypes();
					// One FALSE per group member, in the same order, so applyEnabledStates can
					// pair each type with its state.
					List<Boolean> enable = new ArrayList<Boolean>(groupMembers.size());
					for(int j = 0;j < groupMembers.size();j++){
						enable.add(j,Boolean.FALSE);
				}
					GroupFilters.applyEnabledStates(activeViewID, groupMembers, enable);
					// a handled group container is not treated as an element type too
					if(stopHere == 0)continue;

			}
			if(iElement instanceof IEcElement){
					// The type's string form is the group name passed to disableGroup.
					GroupFilters.disableGroup(activeViewID,((IEcElement)iElement).getType().toString());
				}
		

		}
		return null;
	}

}
