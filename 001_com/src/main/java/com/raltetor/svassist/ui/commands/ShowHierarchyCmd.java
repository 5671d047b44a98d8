/*
 * Asks the native model to show the hierarchy of the tree node selected in the browser that sent
 * the event.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.ui.EcBrowserCmd;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This command shows the hierarchy of the selected tree node
 */
public class ShowHierarchyCmd extends EcBrowserCmd {
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor)throws ExecutionException {
		long nId = getSelectedNodeRef(event);
		// A node reference of 0 means no node is selected, and then the command does nothing.
		if(nId != 0){
			EcModelNative.getInstance().showHierarchyOfTreeNode(nId);
		}
		return null;
	}
}
