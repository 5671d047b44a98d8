/*
 * Shows a single-selection tree whose only root is the given C project's underlying project, with
 * the project's virtual folders from the folders manager below it and each folder's own
 * sub-folders below that. The content provider builds the tree from the project's name when asked,
 * and the label provider names and icons each node. The caller reads the one chosen element after
 * the dialog closes.
 */
package com.raltetor.svassist.gui.controls.dialogs;

import com.raltetor.svassist.core.model.IEcVirtualFolder;
import com.raltetor.svassist.core.project.EcVirtualFoldersManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.ide.IDE;

/**
 * Lets the user pick a project or one of its virtual folders.
 */
public class FolderSelectionDialog extends ElementTreeSelectionDialog {

	public FolderSelectionDialog(Shell parent, Object initialFolder, ICProject project) {
		super(parent, new FolderLabelProvider(), new FolderContentProvider());
		setAllowMultiple(false);
		setInput(project);
		// A null initial folder leaves the dialog with no preselected node.
		if (initialFolder != null) {
			setInitialSelection(initialFolder);
		}
	}

	/**
	 * Sets the name shown as the dialog's title.
	 */
	public void setInitialName(String name) {
		setTitle(name);
	}

	/**
	 * @return the chosen project or virtual folder, or null
	 */
	public Object getSelectedElement() {
		return getFirstResult();
	}

	private static class FolderContentProvider implements ITreeContentProvider {
		public Object[] getElements(Object input) {
			if (input instanceof ICProject) {
				return new Object[] { ((ICProject) input).getProject() };
			}
			return new Object[0];
		}

		public Object[] getChildren(Object element) {
			if (element instanceof IProject) {
				// Only virtual folders among the project's children are kept; any other child is
				// left out of the tree.
				List<Object> folders = new ArrayList<Object>();
				for (Object child : EcVirtualFoldersManager.getProjectChildren(((IProject) element).getName())) {
					if (child instanceof IEcVirtualFolder) {
						folders.add(child);
					}
				}
				return folders.toArray();
			}
			if (element instanceof IEcVirtualFolder) {
				return ((IEcVirtualFolder) element).getFolderOnly().toArray();
			}
			return new Object[0];
		}

		public Object getParent(Object element) {
			return null;
		}

		public boolean hasChildren(Object element) {
			// Builds the full child list just to test for emptiness, so a project's children are
			// fetched from the manager again on each call.
			return getChildren(element).length > 0;
		}
	}

	private static class FolderLabelProvider extends LabelProvider {
		public String getText(Object element) {
			if (element instanceof IProject) {
				return ((IProject) element).getName();
			}
			if (element instanceof ICElement) {
				return ((ICElement) element).getElementName();
			}
			return super.getText(element);
		}

		public Image getImage(Object element) {
			if (element instanceof IProject) {
				return PlatformUI.getWorkbench().getSharedImages().getImage(IDE.SharedImages.IMG_OBJ_PROJECT);
			}
			// Every node that is not a project gets the shared folder icon.
			return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FOLDER);
		}
	}
}
