/*
 * Hides every selected browser node by turning off filters for the active view preference. A
 * grouping container has all the types of its group switched off at once, by building a list of
 * false states, one per type, and applying it with GroupFilters.applyDefaultStates. Any other
 * selected node that is a model element is passed, as the text of its type, to
 * GroupFilters.enableGroup. Selected nodes of neither kind are skipped, and the method returns
 * null.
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

/**
 * This command hides the selected nodes from the display 
 *
 */
public class HideAllCmd extends EcBrowserCmd{	
		
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {	    
		
		//viewId
		String  viewId  = EcEclipseUiUtils.getActiveViewPrefrenceId();                    
		Object[] objArr = EcEclipseUiUtils.getSelection().toArray();            //browser nodes to hide
		
		int i = 0, valObjNum = objArr.length;
		
		// Each selected node is visited once, and i is advanced as the node is read, so every
		// branch moves on to the next element.
		while(i < valObjNum)
		{
			Object nodeToHide = objArr[i++];
			
			boolean handled= false;
			if(nodeToHide instanceof EcGroupingContainer)
			{
				EcGroupingContainer ecGroupContainer = (EcGroupingContainer)nodeToHide;
				
				List                 filters = EcGroups.getGroupFromGroupId(ecGroupContainer.getGroupId()).getTypes();
				// With three filter types the loop below leaves states as [false, false, false],
				// so the states line up with filters by position; add(j, false) appends because j
				// always equals the current size.
				List <Boolean>       states  = new ArrayList <Boolean> (filters.size());
				   
				//Disable the group by setting states of filters to false
				for(int j = 0; j < filters.size(); j++)
				{
					states.add(j, false);
				}
				
				GroupFilters.applyDefaultStates(viewId, filters, states);
				handled= true;
			}
			
			// The handled flag keeps a grouping container from also taking the element branch if
			// it also implements IEcElement.
			if(!handled &&  nodeToHide instanceof IEcElement)
			{
				IEcElement ecElement = (IEcElement)nodeToHide;                            
				GroupFilters.enableGroup(viewId, ecElement.getType().toString());
			}
		}
		
		return null;
	}
	
}
