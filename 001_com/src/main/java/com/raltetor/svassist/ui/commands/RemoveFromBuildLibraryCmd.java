/*
 * Removes the selected sources from their project's build library. Each translation unit is
 * removed by its own path. A virtual folder contributes every translation unit it contains,
 * removed in one batch call. Paths are raw resource locations in portable form, and all work runs
 * inside a project operation with exceptions logged.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.utils.EcBuildManager;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * The Class RemoveFromBuildLibraryCmd command handler removes a file from a build library
 */
public class RemoveFromBuildLibraryCmd extends EcBrowserCmd {
  @Override
  public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
    IStructuredSelection selection = EcEclipseUiUtils.getSelection();
    
    startProjectOperation(true);
    try {
      for (Object element: selection.toArray()) {
        // Stays null unless the item is an ICElement; the value is then passed on unchanged to the
        // build manager.
        String projectName = null;
        if (element instanceof ICElement){
          projectName = ((ICElement)element).getCProject().getElementName();
        }
        if (element instanceof ITranslationUnit) {
          removeUnitFromBuildLibrary(element, projectName);
        }
        else if (element instanceof EcVirtualFolder){
          List<String> paths = new ArrayList<>();
          // Entries that are not translation units are skipped, so only source paths are
          // collected.
          for (Object obj : ((EcVirtualFolder)element).getFilesInVirtualFolder(true)){
            if (obj instanceof ITranslationUnit){
              paths.add(((ITranslationUnit)obj).getResource().getRawLocation().toPortableString());
            }
          }
          // Called even with an empty array when the folder holds no translation units.
          EcBuildManager.removePathFromBuildLibrary(projectName, paths.toArray(new String[0]));
        }
      }
    } catch (Exception e) {
      // An exception stops the loop, so later selected items are not processed.
      EcLog.exception(e);
    } finally {
      endProjectOperation();
    }
    return null;
  }
  
  /**
   * Removes the unit from a build library.
   *
   * @param element the element
   * @param projectName the project name
   */
  private void removeUnitFromBuildLibrary(Object element, String projectName) {
    // The caller only passes ITranslationUnit elements, which makes the cast hold.
    EcBuildManager.removePathFromBuildLibrary(
        projectName, new String[] { ((ITranslationUnit) element).getResource().getRawLocation().toPortableString() });
  }
}
