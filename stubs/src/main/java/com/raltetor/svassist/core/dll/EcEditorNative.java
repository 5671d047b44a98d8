/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.dll.EcEditorNative,
 * the engine's editor services. openEditorTab opens the file in the workbench's editor; the engine's parse data
 * (elements under a word, re-parsing) is absent.
 */
package com.raltetor.svassist.core.dll;

import java.io.File;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.Path;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

public class EcEditorNative {

    private static final EcEditorNative instance = new EcEditorNative();

    public static EcEditorNative getInstance() {
        return instance;
    }

    /** Opens the file in an editor of the active workbench window. */
    public void openEditorTab(String filePath, String projectName) {
        if (!PlatformUI.isWorkbenchRunning() || !new File(filePath).isFile()) {
            return;
        }
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (window == null || window.getActivePage() == null) {
            return;
        }
        try {
            IDE.openEditorOnFileStore(window.getActivePage(), EFS.getLocalFileSystem().getStore(new Path(filePath)));
        } catch (PartInitException e) {
            // the file stays closed
        }
    }

    public Object getEcElementFromWord(String word, int lineNumber) {
        return null;
    }

    public void updateFilesParsing(String projectName) {
    }
}
