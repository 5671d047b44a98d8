/*
 * Compiles a single selected translation unit by passing its project name and file path to the
 * build manager; any other selection is ignored.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.utils.EcBuildManager;
import com.raltetor.svassist.core.utils.EcCoreUtilities;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

public class CompileFileCmd extends EcBaseBuildCmd {

	/*****************************************************************
	 * Overriden Methods
	 *****************************************************************/

	// Compile selected file

	/**
	 * Execution
	 */
	@Override
	public Object doExecute(ExecutionEvent event, IProgressMonitor progressMonitor) throws ExecutionException {
		// selectedElement is a field set outside this method rather than a value read from the
		// selection here.
		ICElement element = selectedElement;
		if (element != null && element instanceof ITranslationUnit) {
			String projName = element.getCProject().getElementName();
			// A null project name ends the command before the file path is looked up.
			if (projName == null)
				return null;
			String filePath = EcCoreUtilities.getFilePath(element);
			EcBuildManager.compileFile(projName, new String[] {filePath});
		}

		return null;
	}
}
