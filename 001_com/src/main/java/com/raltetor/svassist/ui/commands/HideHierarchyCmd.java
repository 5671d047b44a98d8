/*
 * Hides the hierarchy of the selected tree node through the native model singleton. When the node
 * reference is 0 it does nothing, and it returns null either way.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.ui.EcBrowserCmd;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Executes Hide Hierarchy command.
 *
 */
public class HideHierarchyCmd extends EcBrowserCmd
{	
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException 
	{	
		long nodeRef = getSelectedNodeRef(event);
				
		if(nodeRef != 0)
		{
			EcModelNative modelNativesrv = EcModelNative.getInstance();
			modelNativesrv.hideHierarchyOfTreeNode(nodeRef);	
		}
		
		return null;
	}
}
