package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Comment or uncomment the selected function
 *
 */
public class CommentFunctionCmd extends EcBrowserCmd {

	/****************************************************************
	 * Overriden Methods
	 ****************************************************************/

	// Toggle comment on selected function

	/**
	 * Execution
	 */
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor progressMonitor) throws ExecutionException {
		for (Object element : EcEclipseUiUtils.getSelection().toArray()) {
			if (element instanceof IEcElement) {
				try {
					int startLine = ((IEcElement)element).getSourceRange().getStartLine() - 1;
					int endLine = ((IEcElement)element).getSourceRange().getEndLine() - 1;
					EcModelNative.getInstance().commentUncommentFunction(startLine, endLine);
				} catch (CModelException e) {
					// A CModelException while reading a source range stops the loop and returns
					// null; elements already toggled stay toggled and later ones are left as they
					// are.
					return null;
				}
			}
		}
		return null;
	}
}
