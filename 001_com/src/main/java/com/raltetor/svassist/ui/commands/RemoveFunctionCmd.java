/*
 * For each selected model element, asks the native model to remove the lines the element spans,
 * from its start line to one past its end line.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The Class RemoveFunctionCmd removes the selected functions 
 */
public class RemoveFunctionCmd extends EcBrowserCmd {

  public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
    Object[] selectedItems = EcEclipseUiUtils.getSelection().toArray();
    for (Object element : selectedItems) {
      if (element instanceof IEcElement) {
        int startLine;
        try {
          startLine = ((IEcElement) element).getSourceRange().getStartLine();
          int endLine = ((IEcElement) element).getSourceRange().getEndLine()+1;
          EcModelNative.getInstance().removeFunction(startLine, endLine);
        } catch (CModelException e) {
          // A CModelException on any element stops processing of every remaining element, not just
          // that one.
          break;
        }
      }    
    }
    return null;
  }
}
