/*
 * Editor part whose only real work is in init, which installs a PdfEditorInput, names the part
 * after the file and updates two shared static flags. Saving, controls and focus are no-ops.
 */
package com.raltetor.svassist.ui.editors;

import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.io.File;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

@SuppressWarnings({"unchecked", "deprecation"})
public class PdfViewer extends EditorPart {

    public void doSave(IProgressMonitor progressMonitor) {
    }

    public void doSaveAs() {
    }

    // The flag is captured before init(input) runs, because init(input) may flip
    // invertBrowserCmdFlag before it is tested here. With initializing true and invert false,
    // invert becomes true and initializing false; with both true, invert becomes false and
    // initializing stays true.
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        boolean oldinit = PdfEditorInput.initializing;
        setSite(site);
        init(input);
        if(EcEclipseUiUtils.invertBrowserCmdFlag) {
            PdfEditorInput.initializing = !oldinit;
        }
    }

    // Either branch leaves a PdfEditorInput as the part's input; the invert flag is toggled only
    // when initializing was already set on entry.
    public void init(IEditorInput input) throws PartInitException {
        boolean oldinit = PdfEditorInput.initializing;
        IEditorInput myInput = input;
        // Wrap any other editor input as a file-based PDF input
        if(!(input instanceof PdfEditorInput)) {
            String inputPath = EcEclipseUiUtils.getInputFilePath(input);
            File file = new File(inputPath);
            myInput = new PdfEditorInput(file);
        }
        setInput(myInput);
        setPartName(myInput.getName());
        if(oldinit) {
            EcEclipseUiUtils.invertBrowserCmdFlag = !EcEclipseUiUtils.invertBrowserCmdFlag;
        }
    }

    public boolean isDirty() {
        return false;
    }

    public boolean isSaveAsAllowed() {
        return false;
    }

    public void createPartControl(Composite parent) {
    }

    private void resolvePath(String inputPath) {
    }

    public void setFocus() {
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
