/*
 * Reloads the selected source files. Each selected item (a workspace file, a template file or a
 * translation unit) is resolved to a translation unit. Its workspace resource is refreshed from
 * disk, and then the native project layer reloads it by project name and portable path. When the
 * multi-item selection is empty, the single selected resource is used instead, provided it is a
 * file; every path returns null.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.core.jni.EcProjectNative;
import com.raltetor.svassist.core.model.EcTemplateFile;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The Class ReloadFileCmd reloads SV files (IFile) or TranslationUnits (ITranslationUnit) 
 */
public class ReloadFileCmd extends EcBrowserCmd {

  @Override
  public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {    
    Object selectedElement = null;
    // The multi-item selection takes priority: the single-resource fallback further down runs only
    // when this array is empty.
    Object[] selectedFiles = EcEclipseUiUtils.getSelection().toArray();
    if (selectedFiles.length > 0){
      for (Object file : selectedFiles){
        ITranslationUnit tu = null;
        if (file instanceof IFile){
          tu = EcCoreUtilities.getTranslationUnit((IFile)file);
        } 
        else if (file instanceof EcTemplateFile){
          tu = ((EcTemplateFile)file).getTranslationUnit();
        }
        else if (file instanceof ITranslationUnit){
          tu = (ITranslationUnit)file;  
        }
        // Items of any other type leave tu null, and reloadTranslationUnit then does nothing for
        // them.
        reloadTranslationUnit(tu);
      }
      return null;
    }    
    
    IResource selectedResource = EcEclipseUiUtils.getSelectedResource();
    if (selectedResource != null && selectedResource instanceof IFile){
      reloadTranslationUnit(EcCoreUtilities.getTranslationUnit((IFile)selectedResource));
      return null;
    }
    
    return selectedElement;
  }
  
  /**
   * Reload translation unit.
   *
   * @param unit the unit
   */
  private void reloadTranslationUnit(ITranslationUnit unit) {
    // A null unit is ignored, so unresolved selections are skipped without error.
    if (unit != null){
      IResource resource = unit.getResource();
      if (resource != null){
        try {
          // Refreshes the resource and everything below it; a CoreException is swallowed so the
          // native reload still runs.
          resource.refreshLocal(IResource.DEPTH_INFINITE, EcEclipseUtils.NPM);
        }
        catch (CoreException e) {
        }
      }
      // Runs even when the unit has no workspace resource, so the native layer is told to reload
      // regardless of the refresh.
      String projName = unit.getCProject().getElementName();
      EcProjectNative.getInstance().reloadFilePath(projName, unit.getLocation().toPortableString());
    }
    
  }
}
