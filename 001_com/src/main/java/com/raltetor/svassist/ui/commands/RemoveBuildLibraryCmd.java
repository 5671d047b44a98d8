/*
 * Deletes a build library when the first selected element is an IEcElement of LIBRARY type. The
 * deletion is keyed by that element's CProject name and element name. The work is bracketed by
 * startProjectOperation and endProjectOperation, and the active browser is refreshed afterwards.
 * Any exception is logged rather than propagated.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.core.utils.EcBuildManager;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * 
 * Handle command for removing a build library
 */
public class RemoveBuildLibraryCmd extends EcBrowserCmd {

  /* Does the Command's work.
   */
  public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
    IStructuredSelection selection = EcEclipseUiUtils.getSelection();
    startProjectOperation(true);
    try {
      // Only the first selected element is considered; any others are ignored.
      Object element = selection.getFirstElement();
      if ( (element instanceof IEcElement)) {
    	  EcElementType t = ((IEcElement) element).getType();
        if (EcElementType.LIBRARY.equals(t)) {
          EcBuildManager.deleteBuildLibrary(((IEcElement)element).getCProject().getElementName()
        		  ,((IEcElement)element).getElementName());
        } 
      }    
      // The browser refresh runs even when nothing was deleted.
      EcEclipseUiUtils.refreshActiveBrowser();
    } catch (Exception e) {
      EcLog.exception(e);
    } finally {
      // Placed in finally so endProjectOperation always pairs with the start call, even after an
      // exception.
      endProjectOperation();
    }
    return null;
  }
}
