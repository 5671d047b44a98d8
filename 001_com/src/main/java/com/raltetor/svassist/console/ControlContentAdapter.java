/*
 * Lets the JFace content-proposal adapter read and change a console StyledText. Reading returns
 * only the text after the prompt on the last line, trimmed. The other methods map the caret,
 * selection and insertion bounds directly onto the widget.
 */
package com.raltetor.svassist.console;

import org.eclipse.jface.fieldassist.IControlContentAdapter;
import org.eclipse.jface.fieldassist.IControlContentAdapter2;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;

public class ControlContentAdapter implements IControlContentAdapter,
    IControlContentAdapter2 {

  public String getControlContents(Control control) {
    return getTextContents((StyledText) control);
  }

  /**
   * The last line is found from the total char count, and its start offset plus the prompt length
   * marks where the input begins. StyledText.getText takes inclusive start and end offsets, so the
   * range begins one char before the input and ends at the last char; trim removes that extra char
   * only when it is whitespace.
   */
  private String getTextContents(StyledText text) {
    int lastLine = text.getLineAtOffset(text.getCharCount());
    int inputOffset = text.getOffsetAtLine(lastLine) + ConsolePage.getPrompt().length();
    return text.getText(inputOffset - 1, text.getCharCount() - 1).trim();
  }

  public void setControlContents(Control control, String contents,
      int cursorPosition) {
    ((StyledText) control).setText(contents);
    ((StyledText) control).setSelection(cursorPosition, cursorPosition);
  }

  public void insertControlContents(Control control, String contents,
      int cursorPosition) {
    Point selection = ((StyledText) control).getSelection();
    ((StyledText) control).insert(contents);

    // The caret is set only when the requested position falls inside the inserted text, measured
    // from the start of the old selection.
    if (cursorPosition < contents.length()) {
      ((StyledText) control).setSelection(selection.x + cursorPosition,
          selection.x + cursorPosition);
    }

  }

  public int getCursorPosition(Control control) {
    return ((StyledText) control).getCaretOffset();
  }

  public Rectangle getInsertionBounds(Control control) {
    StyledText text = (StyledText) control;
    Point location = text.getCaret().getLocation();
    // The bounds sit at the caret, shifted by the client area origin and 3 pixels lower, and are
    // one pixel wide and one line high.
    return new Rectangle(location.x + text.getClientArea().x, location.y
        + text.getClientArea().y + 3, 1, text.getLineHeight());
  }

  public void setCursorPosition(Control control, int index) {
    ((StyledText) control).setSelection(new Point(index, index));
  }

  public Point getSelection(Control control) {
    return ((StyledText) control).getSelection();
  }

  public void setSelection(Control control, Point range) {
    ((StyledText) control).setSelection(range);
  }
}
