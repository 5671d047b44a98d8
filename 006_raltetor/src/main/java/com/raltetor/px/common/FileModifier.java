/*
 * Reads a text file into an in-memory buffer and lets callers move a cursor, currentPosition,
 * through it to insert, replace or search text. The result goes to a sibling file named with "~"
 * appended, and finishModification then moves that file over the original. The required call order
 * is: construct, edit, writeOutput, then finishModification. indentLevel controls how many spaces
 * newLine inserts after each newline at the cursor. A missing file is created, along with its
 * parent directories, and starts as an empty buffer.
 */
package com.raltetor.px.common;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.common.utility.StringUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/** 
 *
 * FileModifier - Utility to modify and insert strings in a
 * file.
 */

public class FileModifier {

  private StringBuffer buffer = null;
  private String location = null;
  private int currentPosition = -1;
  private String currentLine = null;
  private FileReader aReader = null;
  private BufferedReader lineReader = null;
  private FileWriter aWriter = null;
  private static String newLine = System.getProperty("line.separator");

  //Indent level for formatting
  private int indentLevel;


  /**
   * When delete is true, an existing file is removed first, so the buffer starts empty and a new
   * blank file is created.
   */
  public FileModifier(String fileLocation, boolean delete) {
    File source = new File(fileLocation);
    if (source.exists() && delete) FileUtility.delete(source);
    initializer(fileLocation);
  }


  public FileModifier(String fileLocation) {
    initializer(fileLocation);
  }


  private void initializer(String fileLocation) {
    location = fileLocation.trim();
    buffer = new StringBuffer();
    currentPosition = 0;
    try {
      File source = new File(location);
      if (source.exists()) {
        aReader = new FileReader(location);
        lineReader = new BufferedReader(aReader);
        lineReader.mark(0);
        // To fill the whole file in the buffer.
        while ((currentLine = lineReader.readLine()) != null) {
          buffer.append(currentLine);
          // readLine strips line endings and each line is re-terminated with the platform
          // separator. A last line without a newline gains one, and line endings become the
          // platform's.
          buffer.append(this.newLine);
        }
        lineReader = new BufferedReader(aReader);
	lineReader.mark(0);
      } else {
        File parent = source.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        if (source.createNewFile()) {
          aReader = new FileReader(location);
          lineReader = new BufferedReader(aReader);
          lineReader.mark(0);
          while ((currentLine = lineReader.readLine()) != null) {
            buffer.append(currentLine);
            buffer.append(this.newLine);
          }
          lineReader = new BufferedReader(aReader);
          lineReader.mark(0);
        }
      }
      // Opening this writer creates or empties the "~" file at once, for example "a.txt~". The
      // original file is left untouched until finishModification.
      aWriter = new FileWriter(location + "~");
      currentLine = null;
      currentPosition = 0;
    }
    catch (Exception e) {
      PxLog.exception(this, e);
    }
  }

  
  public String addAfter(String word, String addition) {
    if (currentPosition == -1)
      return null;
    String remaining = buffer.substring(currentPosition);
    int index = remaining.indexOf(word);
    if (index == -1)
      return null;
    // The cursor moves past the match and then past the inserted text. For example, with buffer
    // "ab=1" and cursor 0, addAfter("=", "x") gives "ab=x1", returns "x1" and leaves the cursor at
    // 4. If the word is not found, it returns null and the cursor stays where it was.
    currentPosition += index + word.length();
    buffer.insert(currentPosition, addition);
    int store = currentPosition;
    currentPosition += addition.length();
    return (buffer.substring(store));
  }
  

  public String addAfter(String addition) {
    if (currentPosition == -1)
      return null;
    if (addition == null)
      return null;
    int store = currentPosition;
    buffer.insert(currentPosition, addition);
    currentPosition += addition.length();
    return (buffer.substring(store));
  }

  
  public String replace(String findString, String repString) {
    String line = buffer.substring(currentPosition);
    int index = line.indexOf(findString);
    if (index == -1) return null;
    // The cursor stops at the start of the replacement, not after it. For example, "aXb" with
    // replace("X", "YY") becomes "aYYb", returns "YYb" and sets the cursor to 1.
    currentPosition += index;
    buffer.replace(currentPosition,
        currentPosition + findString.length(), repString);
    return buffer.substring(currentPosition);
  }


  /**
   * Scans the whole buffer from index 0, whatever the cursor position, and continues after each
   * inserted replacement so that replacement text is not rescanned. The cursor does not change.
   */
  public String replaceAll(String findString, String repString) {
    String wholeText = buffer.substring(0);
    int position = 0;
    int size = findString.length();
    try {
      if (lineReader != null) {
        lineReader.reset();
      }
      while ((position = wholeText.indexOf(findString,
          position)) != -1) {
        buffer.replace(position, position + size, repString);
        position += repString.length();
        wholeText = buffer.substring(0);
      }
    }
    catch (Exception e) {
      PxLog.exception(this, e);
    }
    return buffer.toString();
  }


  public String search(String word) {
    String wholeText = buffer.substring(0);
    try {
      // The cursor is reset to 0 before the lookup, so if the word is missing the method returns
      // null and the cursor stays at 0.
      reset();
      int found = wholeText.indexOf(word);
      if (found == -1) return null;
      currentPosition = found;
      if (lineReader != null) lineReader.reset();
    }
    catch (Exception e) {
      PxLog.exception(this, e);
    }
    return buffer.substring(currentPosition);
  }


  public int search(int position, String word) {
    currentPosition = position;
    String wholeText = buffer.substring(position);
    try {
      currentPosition += wholeText.indexOf(word);
      // A miss gives indexOf -1, which puts the cursor at position-1, and the clamp then returns
      // it to position. So a miss returns the same value as a match found exactly at position.
      if (currentPosition < position) currentPosition = position;
    }
    catch (Exception e) {
      PxLog.exception(this, e);
    }
    return currentPosition;
  }


  private void reset() {
    currentPosition = 0;
    currentLine = null;
  }


  public int getCurrentPosition() {
    return currentPosition;
  }


  public void writeOutput() {
    try {
      aWriter.write(buffer.toString());
      // The writer is closed here, so writeOutput can usefully run only once.
      aWriter.flush();
      aWriter.close();
    }
    catch (Exception e) {
      PxLog.exception(this, e);
    }
  }


  public int incrementPosition(int increments) {
    if (currentPosition + increments <= buffer.length()) {
      currentPosition += increments;
      return currentPosition;
    }
    else return -1;
  }


  public int decrementPosition(int decrements) {
    // Only computes the value and does not move the cursor. It returns -1 if the result would fall
    // before 0.
    if (currentPosition - decrements >= 0)
      return currentPosition - decrements;
    return -1;
  }


  public String getCurrentLine() {
    char n = new String("\n").charAt(0);
    String remaining = buffer.substring(currentPosition);
    int start = currentPosition;
    int end = start;
    if (remaining.indexOf(n) == -1) end = buffer.length();
    else end += remaining.indexOf(n);
    // Walks back to the previous '\n' or to index 0. For example, with "ab\ncd" and cursor 4, the
    // end is 5 and the start stops at 2, so it returns "\ncd" and moves the cursor to 2.
    while (start > 0 && (start == buffer.length() || buffer.charAt(start) != n)) {
      start--;
    }
    if (start < 0) return null;
    currentPosition = start;
    return buffer.substring(start, end);
  }
  

  public String getNextLine() {
    char n = '\n';
    String remaining = buffer.substring(currentPosition);
    // The cursor moves to the next newline and the returned text starts with it; with no newline
    // left, indexOf gives -1 and start falls one back; at the start of the buffer null is returned.
    int start = remaining.indexOf(n) + currentPosition;
    if (start < 0) return null;
    int end = start + 1;
    int limit = buffer.length();
    while (end < limit && buffer.charAt(end) != n) { end++; }
    // The cursor lands on the newline itself, so a second call returns the same line unless the
    // cursor is moved past it first, for example with incrementPosition(1).
    currentPosition = start;
    return buffer.substring(start, end);
  }


  public boolean finishModification() {
    try {
      aWriter.close();
      if (aReader != null) {
        lineReader.close();
        aReader.close();
      }
      File output = new File(location + "~");
      File target = new File(location);
      if (target.exists()) target.delete();
      // Without a prior writeOutput, the "~" file is still the empty one created at construction,
      // and renaming it empties the target. It returns false if the rename fails or anything
      // throws.
      return output.renameTo(target);
    }
    catch (Exception e) {
      System.out.println(e.getMessage());
      return false;
    }
  }


  public boolean exists() {
    File fileLocation = new File(location);
    return fileLocation.exists();
  }


  public int size() {
    return buffer.length();
  }
  
  public boolean newLine() {
  	// Each insert advances the cursor, so the newline and then indentLevel spaces end up in order
  	// before the cursor.
  	addAfter(StringUtility.newline);
  	int j = getIndent();
  	for(int i = 0; i < j; i++){
  		addAfter(" ");
  	}
  	return true;
  }
  
  public boolean newLine(int i) {
  	for(int j = 0; j < i; j++) {
  		newLine();
  	}
  	return true;
  }
  
  public void indent(int increase) {
  	indentLevel += increase;
  }
	
  public void unIndent(int decrease) {
  	indentLevel -= decrease;
  	// A decrease of 0 resets the level to 0. For example, a level of 4 drops to 3 with unIndent(1)
  	// and to 0 with unIndent(0).
  	if (decrease == 0) {
  		indentLevel = 0;
  	}
  }

  private int getIndent() {
  	return indentLevel;
  }

  public void pad(int totalLength, int stringLength) {
  	
  	// Inserts the gap as spaces at the cursor, or 4 spaces when the string is not shorter than the
  	// total. For example, pad(10, 7) inserts 3 spaces and pad(5, 8) inserts 4.
  	int size = 4;
  	if(totalLength > stringLength) {
  		size = totalLength - stringLength;
  	}
  	for(int k = 0; k < size; k++) {
  		addAfter(" ");
  	}
  }

}
