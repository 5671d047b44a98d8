/*
 * Removes each selected file from its project's file list. It returns Boolean.FALSE when
 * EcProjectManager disallows a refresh for the selected project. Translation units and plain
 * workspace files are both mapped to their EcProject and removed by portable location path inside
 * a project operation; exceptions are logged. The command is enabled only when the native core is
 * initialized, a view is active and the base enablement passes.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcCoreNative;
import com.raltetor.svassist.core.project.EcProject;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The Class RemoveFileCmd removes a file from a CDT project 
 */
public class RemoveFileCmd extends EcBrowserCmd {
  
  /**
   * Instantiates a new removes the file cmd.
   */
  public RemoveFileCmd() {
    // Turns on the inherited project-edit check, as RemoveVirtualFolderCmd also does.
    projectEditCheckEnabled = true;
  }
  
  @Override
  public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
    // The gate is checked once, against the selected project name, before any item is processed.
    if (!EcProjectManager.allowRefresh(EcEclipseUiUtils.getSelectedProjectName())){
      return Boolean.FALSE;
    }
    
    Object[] selectedItems = EcEclipseUiUtils.getSelection().toArray();
    if (selectedItems != null && selectedItems.length > 0) {
      startProjectOperation(true);
      try{
        for (Object element: selectedItems) {
          if (element instanceof ITranslationUnit) {
            EcProject project = EcProjectManager.getProject(((ICElement) element).getCProject().getProject());
            // Each item is removed in its own call with a one-element path array.
            project.removeFilePathFromProject(new String[] { ((ITranslationUnit) element).getLocation().toPortableString() });
          }

          else if (element instanceof IFile) {
            EcProject project = EcProjectManager.getProject(((IFile) element).getProject());
            project.removeFilePathFromProject(new String[] { ((IFile) element).getLocation().toPortableString() });
          }
        }
      } 
      catch (Exception e) {
        // An exception stops the loop, so items after the failing one are not removed.
        EcLog.exception(e);
      } finally {
        endProjectOperation();
      }
    }
    return null;
  }

  @Override
  public boolean isEnabled()
  {
    // Native initialization is checked first, so the view lookup happens only once the core is
    // ready.
    if (!EcCoreNative.getInstance().isInitialized()){
      return false;
    }

    if (EcEclipseUiUtils.getActiveView() != null) {
      return super.isEnabled();
    }
    else {
      return false;
    }
  }
}
