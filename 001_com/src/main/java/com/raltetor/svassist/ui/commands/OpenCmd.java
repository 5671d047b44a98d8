/*
 * Opens every item in the current selection, choosing the target by the item's type. Workspace
 * files and template files open as editor tabs through the native editor layer, using the file's
 * location and the project or template project name. Translation units and other model elements
 * open through their native tree-node references. Because debugMode stays at zero, grouping
 * containers are skipped and translation units never reach the later type checks.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.cdt.VerilogLanguage;
import com.raltetor.svassist.core.dll.EcEditorNative;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.model.EcGroupingContainer;
import com.raltetor.svassist.core.model.EcTemplateFile;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.cdt.browsers.IColumnAwareBrowser;

import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;

public class OpenCmd extends EcBrowserCmd {

	/* (non-Javadoc)
	 * @see com.raltetor.svassist.ui.EcBrowserCmd#baseExecute(org.eclipse.core.commands.ExecutionEvent, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor)
			throws ExecutionException {

		int debugMode = 0;
		Object[] selections = EcEclipseUiUtils.getSelection().toArray();
		long pRefTreeNode = 0;
		String fileName = "";

		for (int i = 0; i < selections.length; i++) {
			Object first = selections[i];
			// Only the last selected item passes true to openTreeNodeRef; every earlier item
			// passes false.
			boolean isLast = ( (i == (selections.length-1)) ? true : false);
			if ((first instanceof EcGroupingContainer) && (debugMode == 0)) {
				continue;
			}

			if (first instanceof IFile) {
				fileName = ((IFile) first).getRawLocation().toPortableString();
				String projectName = ((IFile) first).getProject().getName();	
				EcEditorNative.getInstance().openEditorTab(fileName, projectName);
				continue;
			} else if (first instanceof ITranslationUnit) {
				// A zero reference means there is no tree node for this unit, so the unit is
				// skipped.
				pRefTreeNode = VerilogLanguage.getTranslationUnitRefrence((ITranslationUnit) first);
				if (pRefTreeNode == 0)
					continue;
				EcModelNative.getInstance().openTreeNodeRef(pRefTreeNode, isLast);
				if (debugMode == 0) {
					continue;
				}
			}

			if (first instanceof EcTemplateFile) {
				EcTemplateFile tempFile =  (EcTemplateFile)first;
				// A template with no resource, or a resource with no raw location, has no file
				// path to open and is skipped.
				if((tempFile.getResource() == null) || (tempFile.getResource().getRawLocation() == null)){
					continue;
				}
				fileName = tempFile.getResource().getRawLocation().toPortableString();
				String ProjectName = ((EcTemplateFile) first).getTemplateProjectName();
				EcEditorNative.getInstance().openEditorTab(fileName, ProjectName);
			} else if (first instanceof IEcElement) {
				pRefTreeNode = ((IEcElement) first).getRefTreeNode();
				// Only a nonzero reference is opened, and after it is opened the active content
				// page, if there is one, is refreshed.
				if(pRefTreeNode != 0L){
					EcModelNative.getInstance().openTreeNodeRef(pRefTreeNode,isLast);
					IColumnAwareBrowser contentPage = EcEclipseUiUtils.getActiveContentPage();
					if(contentPage != null){
						contentPage.refresh();
					}
				}

			}
		}

		return null;

	}

}
