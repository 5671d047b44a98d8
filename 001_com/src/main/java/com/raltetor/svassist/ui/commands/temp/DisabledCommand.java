/*
 * Handler that does nothing when invoked and returns null, so a command bound to it has no effect.
 */
package com.raltetor.svassist.ui.commands.temp;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class DisabledCommand extends AbstractHandler {
  public DisabledCommand() {}

  public Object execute(ExecutionEvent event) throws ExecutionException {
    return null;
  }
}
