package com.raltetor.svassist.project.wizard;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;
import org.eclipse.ui.internal.editors.text.NonExistingFileEditorInput;

public class NewFileWizard extends Wizard implements INewWizard {
	/**
	 * The workbench window; or <code>null</code> if none.
	 */
	private IWorkbenchWindow workbenchWindow;

	/**
	 * Disposes of this wizard.
	 */
	public void dispose() {
		workbenchWindow = null;
	}

	// generate a temporary file store in the editors plug-in state location
	private IFileStore createTempFileStore() {
		IPath filePath = EditorsPlugin.getDefault().getStateLocation().append(labels[0] + new Object().hashCode());
		return EFS.getLocalFileSystem().getStore(filePath);
	}

	/**
	 * Queries the default editor id for the resource.
	 * 
	 * @param fileStore
	 *            temporary file store location
	 * @return the default editor id, or a fixed id if there is none
	 */
	private String findDefaultEditorId(IFileStore fileStore) {
		IEditorDescriptor editorDesc = workbenchWindow.getWorkbench().getEditorRegistry().getDefaultEditor(fileStore.getName());
		if (editorDesc != null) {
			return editorDesc.getId();
		}
		return labels[3];
	}

	/**
	 * Returns an editor input based on the given file store.
	 * 
	 * @param fileStore
	 * @return IEditorInput
	 */
	private IEditorInput createEditorInput(IFileStore fileStore) {
		return new NonExistingFileEditorInput(fileStore, labels[1]);
	}

	/**
	 * Opens an editor on a new, not yet existing file.
	 */
	@Override
	public boolean performFinish() {

		IFileStore fileStore = createTempFileStore();

		IEditorInput editorInput = createEditorInput(fileStore);
		String editorId = findDefaultEditorId(fileStore);

		IWorkbenchPage page = workbenchWindow.getActivePage();
		try {
			page.openEditor(editorInput, editorId);
		} catch (PartInitException x) {
			EditorsPlugin.log(x);
			return false;
		}
		return true;
	}

	/**
	 * Initializes this wizard.
	 */
	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		workbenchWindow = workbench.getActiveWorkbenchWindow();
	}

	private static char[] decodeChars(String s) {
		char[] temp = s.toCharArray();
		if( temp.length < 2 ) {
			temp[0] ^= 58;	
		}
		return temp;
	}

	private static String decodeString(char[] cs) {
		for( int i = 0, length = cs.length; i < length; i++ ) {
			char c = cs[i];
			switch( i % 5 ) {
			case 0: {
				c ^= 99;
				break;
			}
			case 1: {
				c ^= 86;
				break;
			}
			case 2: {
				c ^= 22;
				break;
			}
			case 3: {
				c ^= 30;
				break;
			}
			default: {
				c ^= 58;
				break;
			}
			}
			cs[i] = c;
		}
		return new String(cs).intern();
	}
	private static final String [] labels = new String[] { decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")) } ;
}
