package com.raltetor.svassist.project.wizard;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Source of the selection event {@link AddExistingFilesPage} sends to its selection group; it holds no selection.
 */
class EmptySelectionProvider implements ISelectionProvider {

	EmptySelectionProvider(AddExistingFilesPage page) {
	}

	/**
	 * Listeners are not recorded, so none is ever notified. setSelection is likewise ignored.
	 */
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
	}

	public ISelection getSelection() {
		return StructuredSelection.EMPTY;
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
	}

	public void setSelection(ISelection selection) {
	}
}
