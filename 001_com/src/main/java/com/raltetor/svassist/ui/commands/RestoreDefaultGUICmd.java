package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;

/**
 * The Class RestoreDefaultGUICmd opens an information dialog 
 */
public class RestoreDefaultGUICmd extends EcBrowserCmd {

  private static final String[] labels = { xorDecodeToString(toXorChars("")), 
    xorDecodeToString(toXorChars("")), 
    xorDecodeToString(toXorChars(""))};

  /**
   * Instantiates a new restore default gui cmd.
   */
  public RestoreDefaultGUICmd() {
  }

  public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
    ErrorDialog errorDialog = new ErrorDialog(EcEclipseUiUtils.getActiveShell(), labels[1], labels[2],
        new Status(IStatus.INFO, labels[0], null), IStatus.INFO);
    errorDialog.open();
    return null;
  }

  /**
   * To xor chars.
   *
   * @param string the string
   * @return the char[]
   */
  private static char[] toXorChars(String string) {
    char[] chars = string.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 56;
    }
    return chars;
  }

  /**
   * Xor decode to string.
   *
   * @param chars the chars
   * @return the string
   */
  private static String xorDecodeToString(char[] chars) {
    for (int i = 0, length = chars.length; i < length; i++) {
      char xor = 56;
      switch (i % 5) {
      case 0:
        xor = 2;
        break;
      case 1:
        xor = 85;
        break;
      case 2:
        xor = 54;
        break;
      case 3:
        xor = 14;
        break;
      }
      chars[i] ^= xor;
    }
    return new String(chars).intern();
  }
}
