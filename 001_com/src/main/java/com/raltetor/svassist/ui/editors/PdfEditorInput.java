/*
 * Wraps a java.io.File as an Eclipse editor input, taking the editor name from the file name and
 * the tooltip from its absolute path; no image, persistable form or adapter is offered.
 */
package com.raltetor.svassist.ui.editors;

import java.io.File;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

@SuppressWarnings({"unchecked"})
public class PdfEditorInput implements IEditorInput {

    private final File file;

    // Shared by all instances: PdfViewer.init reads it and, when
    // EcEclipseUiUtils.invertBrowserCmdFlag is set, stores its negation.
    public static boolean initializing = false;

    public PdfEditorInput(File file){
        this.file = file;
    }

    public boolean exists() {
        return file.exists();
    }

    public ImageDescriptor getImageDescriptor() {
        return null;
    }

    @Override
    public String getName() {
        return file.getName();
    }

    public IPersistableElement getPersistable() {
        return null;
    }

    public String getToolTipText() {
        return file.getAbsolutePath();
    }

    @Override
    public Object getAdapter(Class adapter) {
        return null;
    }

    public final File getFile() {
        return file;
    }
}
