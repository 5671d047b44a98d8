/*
 * Describes one column's preferences: an id, a display name, a width, a base-column flag, and the
 * label class, which is resolved by name through reflection when the object is built. The two
 * error messages are built once, at class load, by passing constants through toChars and then
 * decode.
 */
package com.raltetor.svassist.ui.preferences;

import com.raltetor.svassist.browser.columns.ColumnLabel;
import com.raltetor.svassist.common.util.EcLog;

public class ColumnLabelProviderPreference {

  /**
   * Entry 0 is placed before the class name when the class is not found. Entry 1 is appended after
   * the class name in the cast-failure branch.
   */
  private static final String[] errorMessages = new String[] {
      decode(toChars("")),
      decode(toChars("")) };

  // preference id
  private String id;
  // column label provider
  private Class<? extends ColumnLabel> classLabel;
  // display name of column
  private String displayName;
  // base column: always shown and kept first
  private boolean baseColumn;
  // column width
  private int columnWidth;

  public int getColumnWidth() {
    return columnWidth;
  }

  public String getId() {
    return id;
  }

  public Class<? extends ColumnLabel> getClassLabel() {
    return this.classLabel;
  }

  public String getDisplayName() {
    return this.displayName;
  }

  /**
   * Package-private, so only code in this package creates these. When the lookup fails, the error
   * is logged and classLabel stays null, but id, name, flag and width are still assigned. Callers
   * of getClassLabel must therefore handle null.
   */
  @SuppressWarnings("unchecked")
  ColumnLabelProviderPreference(String id, String labelProviderClassString,
      String displayName, boolean baseColumn, int columnWidth) {
    try {
      classLabel = (Class<? extends ColumnLabel>) Class
          .forName(labelProviderClassString);
    } catch (java.lang.ClassCastException e1) {
      EcLog.error(labelProviderClassString + errorMessages[1]);
    } catch (ClassNotFoundException e) {
      EcLog.error(errorMessages[0] + labelProviderClassString);
    }
    this.id = id;
    this.displayName = displayName;
    this.baseColumn = baseColumn;
    this.columnWidth = columnWidth;
  }

  /**
   * @return the baseColumn
   */
  public boolean isBaseColumn() {
    return baseColumn;
  }

  // first step of decoding the xor-encoded string constants
  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    // Only strings shorter than two characters get this extra xor on their first character before
    // decode runs.
    if (chars.length < 2) {
      chars[0] ^= 0x6b;
    }
    return chars;
  }

  // xors each char with a key chosen by its position
  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      // The key repeats every five positions. For example, positions 0 and 5 both use 121, and
      // position 6 uses 84.
      switch (i % 5) {
      case 0:
        key = 121;
        break;
      case 1:
        key = 84;
        break;
      case 2:
        key = 14;
        break;
      case 3:
        key = 96;
        break;
      default:
        key = 107;
        break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning makes equal decoded strings share a single instance.
    return new String(chars).intern();
  }

}
