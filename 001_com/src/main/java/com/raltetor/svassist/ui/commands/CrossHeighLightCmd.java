/*
 * Navigation command that takes the C element selected for the triggering event and hands it to
 * the cross-highlight command helper. It runs inside the base class's two location marks.
 */
package com.raltetor.svassist.ui.commands;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The Class CrossHeighLightCmd.
 */
public class CrossHeighLightCmd extends EcBaseNavigateableCmd {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.raltetor.svassist.ui.commands.EcBaseNavigateableCmd#doExecute(org.eclipse.core.commands.ExecutionEvent
	 * , org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public Object doExecute(final ExecutionEvent event, final IProgressMonitor monitor) throws ExecutionException {
		final ICElement element = getSelectedICElement(event);

		// When nothing is selected, the helper is skipped and null is still returned.
		if (element != null) {
			EcEclipseCommandUtils.executeCrossHeighLightCmd(element);
		}

		return null;
	}
}
