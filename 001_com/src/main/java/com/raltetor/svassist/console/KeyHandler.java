/*
 * Intercepts keys typed into the console text before the widget applies them. The up and down
 * arrows fetch the previous or next CommandHistory entry and put it in place of the current input
 * on the last line. Enter appends the system property named by propertyKey and asks the
 * ConsolePage to read the input, but only while the prompt is enabled. Each handled key gets doit
 * set to false, so the widget does not insert it itself.
 */
package com.raltetor.svassist.console;

import com.raltetor.svassist.browser.console.command.history.CommandHistory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.ui.console.TextConsoleViewer;

class KeyHandler implements VerifyKeyListener {

  private final ConsolePage session;
  private final CommandHistory history;
  private final TextConsoleViewer viewer;
  private boolean promptEnabled;
  private static final String propertyKey = xorDecode(toXorChars(""));

  public KeyHandler(ConsolePage session, TextConsoleViewer viewer,
      CommandHistory history) {
    this.session = session;
    this.viewer = viewer;
    this.history = history;
    this.promptEnabled = true;
  }

  public void verifyKey(VerifyEvent event) {

    boolean debugCmdMode = ConsolePage.debugMode;
    String currentEntry = "";
    switch (event.keyCode) {
    case SWT.ARROW_UP:
      event.doit = false;

      try {
        // On an empty history this throws ArrayIndexOutOfBoundsException; the key is then
        // swallowed and the input is left unchanged.
        currentEntry = history.getPrevious();

      }
      catch (ArrayIndexOutOfBoundsException e) {
        return;
      }

      replaceInput(viewer, currentEntry.trim());

      // in debug mode handling continues with the following cases
      if (!debugCmdMode) {
        return;
      }

    case SWT.ARROW_DOWN:
      event.doit = false;
      try {
        currentEntry = history.getNext();

      }
      catch (ArrayIndexOutOfBoundsException e) {
        return;
      }
      replaceInput(viewer, currentEntry.trim());

      if (!debugCmdMode) {
        return;
      }

    case SWT.CR:
    case SWT.KEYPAD_CR:
    case SWT.LF:
      event.doit = false;

      // While the prompt is disabled, Enter is still consumed, but nothing is appended or read.
      if (promptEnabled) {
        viewer.getTextWidget().append(System.getProperty(propertyKey));
        session.readInput();
      }
      break;
    default:
      break;
    }
  }

  public void setPromptEnabled(boolean enabled) {
    this.promptEnabled = enabled;
  }

  /**
   * Input starts after the prompt on the last line, or at the line start when the line does not
   * begin with the prompt. rplIndex is the distance from there to the viewer's bottom end offset,
   * and the replace covers rplIndex + 1 chars. Example: a line at offset 100 with a prompt of
   * length 2 and a bottom end offset of 107 starts at 102 and replaces 6 chars.
   */
  private void replaceInput(TextConsoleViewer viewer, String input) {
    int lineNo = viewer.getTextWidget().getLineCount() - 1;
    int caretLineOffSet =
        viewer.getTextWidget().getOffsetAtLine(lineNo)
            + ConsolePage.getPrompt().length();
    
    if(!viewer.getTextWidget().getLine(lineNo).startsWith(ConsolePage.getPrompt()))
    {
      caretLineOffSet = viewer.getTextWidget().getOffsetAtLine(lineNo);
    }
    int rplIndex =
        (viewer.getBottomIndexEndOffset() - caretLineOffSet);

    // A negative distance means the input start lies past the bottom end offset, so the text is
    // inserted there without removing anything.
    if (rplIndex < 0) {
      viewer.getTextWidget().replaceTextRange(
          viewer.getBottomIndexEndOffset(), 0, input);

      if (!ConsolePage.debugMode) {
        return;
      }

    }

    viewer.getTextWidget().replaceTextRange(caretLineOffSet, rplIndex + 1,
        input);
  }

  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= '\t';
    }
    return chars;
  }

  private static String xorDecode(char[] chars) {
    for (int i = 0, l = chars.length; l > i; i++) {
      char ch = chars[i];
      switch (i % 5) {
      case 0:
        ch ^= 'M';
        break;
      case 1:
        ch ^= '#';
        break;
      case 2:
        ch ^= '\t';
        break;
      case 3:
        ch ^= 'h';
        break;
      default:
        ch ^= '\t';
      }
      chars[i] = ch;
    }
    return new String(chars).intern();
  }

}
