/*
 * Removes cross-highlight annotations through EcBrowsersUtils. The command is enabled only when
 * the base enablement and EcBrowsersUtils both allow it.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.browsers.EcBrowsersUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The Class RemoveCrossHeighLightCmd removes the cross highlight annotations
 */
public class RemoveCrossHeighLightCmd extends EcBrowserCmd {

  @Override
  public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
    EcBrowsersUtils.removeCrossHighLight();
    return null;
  }

  @Override
  public boolean isEnabled()
  {
    // check base impl.
    if (super.isEnabled() && EcBrowsersUtils.isRemoveCrossHighlightEnabled()){
      return true;
    }
    else {
      return false;
    }
  }
}
