/*
 * Colours console lines when SWT asks for their style. A line is styled only when it lies in the
 * input partition and has non-whitespace text. A leading prompt is then made bold in the default
 * colour, and whole-word matches of prompt markers, commands and keywords are made bold in blue,
 * red and black. The lists are created lazily and handed out as live fields, so entries added by
 * CommandCompletion are also highlighted here.
 */
package com.raltetor.svassist.console;

import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.LineStyleEvent;
import org.eclipse.swt.custom.LineStyleListener;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.internal.console.IOConsolePartition;

public class LineStyler implements LineStyleListener {

  private final ConsolePage session;
  private List<String> prompts;
  private List<String> commands;

  private List<String> labels;

  private List<String> descriptions;
  private List<String> keywords;

  private static final String promptMarker = xorDecode(toXorChars(""));

  public LineStyler(ConsolePage session) {
    this.session = session;
  }
  
  /**
   * Starts with the one prompt marker. Callers get the live field, so anything they add changes
   * what lineGetStyle highlights.
   */
  public List<String> getPrompts(){
    if(prompts==null){
      prompts = new ArrayList<String>();
      prompts.add(LineStyler.promptMarker);
    }
    return prompts;
  }
  
  /**
   * The first call also creates the empty labels and descriptions lists, so getLabels and
   * getDescriptions return null until getCommands has run.
   */
  public List<String> getCommands(){
    if(commands == null){
      commands = new ArrayList<String>();
      labels = new ArrayList<String>();
      descriptions = new ArrayList<String>();
    }
    else
      return commands;
    return commands;
  }
  
  /**
   * Keywords are loaded once from ConsolePage.loadCommandNames and reused after that.
   */
  public List<String> getKeywords(){
    if(keywords == null){
      keywords = ConsolePage.loadCommandNames();
    }
    else
      return keywords;
    return keywords;
  }
  
  public List<String> getLabels(){
    return labels;
  }
  
  public List<String> getDescriptions(){
    return descriptions;
  }

  public void lineGetStyle(LineStyleEvent event) {

    boolean debugMode = ConsolePage.debugMode;

    // The content type is checked at the line's end offset, so a line counts as input when its
    // last position is in the input partition.
    boolean isPartitionInput =
        IOConsolePartition.INPUT_PARTITION_TYPE.equals(session
            .getPartitioner().getContentType(
                event.lineOffset + event.lineText.length()));
    boolean hasPrompt = event.lineText.startsWith(ConsolePage.getPrompt());

    boolean noString =
        !EcEclipseUtils.isValidNonWhiteString(event.lineText);
    // This condition reduces to: in the input partition and non-blank, so hasPrompt does not
    // affect whether styling happens. Example: a non-blank line that starts with the prompt but is
    // outside the input partition is left unstyled.
    if ((isPartitionInput || !hasPrompt || noString)
        && (isPartitionInput || hasPrompt)
        && !noString) {

      prompts = getPrompts();
      commands = getCommands();
      keywords = getKeywords();

      List<StyleRange> styles = new ArrayList<StyleRange>();

      // Only a prompt at the very start of the line gets this bold default-colour range.
      if (hasPrompt) {
        styles.add(new StyleRange(event.lineOffset, ConsolePage.getPrompt().length(),
            ConsolePage.getDefaultColor(), null, SWT.BOLD));
      }

      Color blue = Display.getCurrent().getSystemColor(SWT.COLOR_BLUE);
      Iterator<String> promptIterator = prompts.iterator();
      // when debug mode is set, next() is called once without checking hasNext()
      boolean checkNext = !debugMode;
      while (!checkNext || promptIterator.hasNext()) {
        checkNext = true;
        String promptKey = promptIterator.next();
        // Only the first occurrence of each string is found and checked, so if that occurrence
        // sits inside a longer word, a later whole-word occurrence is not highlighted.
        int promptOffset = event.lineText.indexOf(promptKey);
        
        if (promptOffset != -1 && matchesWord(event.lineText,promptKey)) {
          styles.add(new StyleRange(event.lineOffset + promptOffset, promptKey
                  .length(), blue, null, SWT.BOLD));
        }
      }
      

      Color red = Display.getCurrent().getSystemColor(SWT.COLOR_RED);
      Iterator<String> commandIterator = commands.iterator();
      checkNext = !debugMode;
      while (!checkNext || commandIterator.hasNext()) {
        checkNext = true;
        String command = commandIterator.next();
        int cursor = event.lineText.indexOf(command);
        if (cursor != -1 && matchesWord(event.lineText, command)) {
          styles.add(new StyleRange(event.lineOffset + cursor, command
              .length(), red, null, SWT.BOLD));
        }
      }
      
      Color black = Display.getCurrent().getSystemColor(SWT.COLOR_BLACK);
      Iterator<String> keywordIterator = keywords.iterator();
      checkNext = !debugMode;
      while (!checkNext || keywordIterator.hasNext()) {
        checkNext = true;
        String keyword = keywordIterator.next();
        int cursor = event.lineText.indexOf(keyword);
        if (cursor != -1 && matchesWord(event.lineText, keyword)) {
          styles.add(new StyleRange(event.lineOffset + cursor, keyword
              .length(), black, null, SWT.BOLD));
        }
      }

      event.styles = styles.toArray(new StyleRange[0]);
    }

    if (EcEclipseUiUtils.invertBrowserCmdFlag) {
      ConsolePage.debugMode = !debugMode;

    }

  }

  /**
   * Checks the first occurrence of word and treats it as a whole word when its neighbours are not
   * letters or digits, or when it touches the line start or end. Example: in "run x", "run"
   * matches because a space follows it; in "rerun", "run" ends the line but follows 'e', so it
   * fails.
   */
  private boolean matchesWord(String line, String word) {

    boolean debugMode = ConsolePage.debugMode;

    int offSet = line.indexOf(word);
    if (offSet == -1) {
      return false;
    }

    char charBefore;
    if (offSet == 0) {
      charBefore = line.charAt(offSet);
      if (debugMode) {
        charBefore = line.charAt(offSet - 1);
      }
    } else {
      charBefore = line.charAt(offSet - 1);
    }

    // A match that reaches the end of the line succeeds when it starts the line or follows a char
    // that is neither a letter nor a digit.
    if (offSet + word.length() >= line.length()
        && (!isWordChar(charBefore) || offSet == 0)) {
      return true;
    }

    char charAfter;
    if (offSet + word.length() >= line.length()) {
      charAfter = line.charAt(word.length());
      if (debugMode) {
        charAfter = line.charAt(offSet + word.length());
      }
    } else {
      charAfter = line.charAt(offSet + word.length());
    }

    // Before the match, only a letter disqualifies it, so a digit there still allows a match;
    // after the match, both letters and digits disqualify it.
    if (Character.isLetter(charBefore) && offSet != 0
        || isWordChar(charAfter)) {
      return false;
    }
    return true;
  }

  private boolean isWordChar(char c) {

    if (Character.isLetter(c) || Character.isDigit(c)) {
      return true;
    }
    return false;
  }

  public ConsolePage getSession() {
    return session;
  }

  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= '\021';
    }
    return chars;
  }

  private static String xorDecode(char[] chars) {
    for (int i = 0, l = chars.length; l > i; i++) {
      char ch = chars[i];
      switch (i % 5) {
      case 0:
        ch ^= 'F';
        break;
      case 1:
        ch ^= 'k';
        break;
      case 2:
        ch ^= 'n';
        break;
      case 3:
        ch ^= '\r';
        break;
      default:
        ch ^= '\021';
      }
      chars[i] = ch;
    }
    return new String(chars).intern();
  }
}
