/*
 * Stand-in for CDT UI (org.eclipse.cdt.ui, not served on Maven Central): org.eclipse.cdt.internal.ui.util.EditorUtility,
 * opening a file in an editor: the workspace file at the location, else the file outside the workspace.
 */
package org.eclipse.cdt.internal.ui.util;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

public class EditorUtility {

    public static IEditorPart openInEditor(IPath location, ICElement element) throws PartInitException {
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        IFile file = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(location);
        if (file != null && file.exists()) {
            return IDE.openEditor(page, file);
        }
        return IDE.openEditorOnFileStore(page, EFS.getLocalFileSystem().getStore(location));
    }
}
