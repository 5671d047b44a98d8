/*
 * Opens the Eclipse local history for one file. The file comes from the active editor's input or
 * from the first selected element, chosen by a flag parameter. It is wrapped in a one-element
 * selection and passed to the team UI's ShowLocalHistory delegate, which gets the selection first
 * and is then run.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.team.internal.ui.history.ShowLocalHistory;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;

/**This command Shows the file local changes.
 *
 */
public class ShowLocalHistoryCmd extends EcBrowserCmd {

	/**
	 * Keys for decoding the string constants
	 */
	private static char keys[] = {21,123,73,24,31};

	/**
	 * XOR Key : 0x1f
	 */
	private static char key0 = 31;

	/**
	 * Name of the event parameter whose value, read as a boolean string, picks the active editor's
	 * input over the current selection.
	 */
	private static final String selectionFlagKey = xorDecodeToString(toXorChars(""));

	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
	
		IStructuredSelection selection = selectionFromParameters(event.getParameters());
		if (selection != null)
		{
			// The delegate gets the selection before run, so run acts on this file. When no file
			// can be resolved, nothing is shown.
			historyDelegate.selectionChanged(null, selection);
			historyDelegate.run(null);
		}
		return null;
	}
	
	private IStructuredSelection selectionFromParameters(@SuppressWarnings("rawtypes") Map parameters)
	{
		IStructuredSelection selection = null;
		Object selectionFlagObj = parameters.get(selectionFlagKey);

		IEditorPart currentEditor = EcEclipseUiUtils.getActiveEditor();
		// The editor path is taken only when the value is "true" in any case and an editor is
		// open. A missing parameter or any other value falls back to the first selected element.
		if ((selectionFlagObj != null) && Boolean.valueOf((String)selectionFlagObj) && (currentEditor != null))
		{
			selection = selectionFromAdaptable(currentEditor.getEditorInput());
		}
		else
		{
			Object selectedObj = EcEclipseUiUtils.getSelection().getFirstElement();
			// A first element that is not IAdaptable gives no selection.
			if (selectedObj instanceof IAdaptable)
			{
				IAdaptable selectedAdaptable = (IAdaptable)selectedObj;
				selection = selectionFromAdaptable(selectedAdaptable);
			}
		}
		
		return selection;
	}
	
	private IStructuredSelection selectionFromAdaptable(IAdaptable adaptableObj)
	{
		IStructuredSelection selection = null;
		// The IFile adapter is tried first. The IFileEditorInput and direct IFile checks run only
		// when no adapter is returned.
		Object selectedObject = adaptableObj.getAdapter(IFile.class);
		
		if (selectedObject != null)
		{
			selection = new StructuredSelection(selectedObject);
		}
		else if (adaptableObj instanceof IFileEditorInput)
		{
			selection = new StructuredSelection(((IFileEditorInput)adaptableObj).getFile());			
		}
		else if(adaptableObj instanceof IFile) {
			selection = new StructuredSelection(adaptableObj);
		}
		
		return selection;
	}
	
	/**
	 * One delegate per command object, reused on every execution.
	 */
	ShowLocalHistory historyDelegate = new ShowLocalHistory();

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
