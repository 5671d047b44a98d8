/*
 * Keeps one shared command history in a static HistoryList, reached through getInstance or
 * getInstanceWithCapacity. Callers add entries and walk backward and forward through them, and
 * once the list holds more entries than the capacity, the oldest one is dropped.
 */
package com.raltetor.svassist.browser.console.command.history;

public class CommandHistory {

  private static CommandHistory instance = new CommandHistory();

  private static int capacity = 100;
  private static HistoryList history;
  public static boolean toggled = false;

  public static CommandHistory getInstance() {
    return getInstanceWithCapacity(100);
  }

  /**
   * The list is built only on the first call after reset, so a later capacity changes only the
   * trim limit used by addEntry, not the Vector's initial capacity.
   */
  public static CommandHistory getInstanceWithCapacity(int newCapacity) {

    if (instance == null) {
      instance = new CommandHistory();
    }
    if (history == null) {
      history = new HistoryList(newCapacity);
    }
    capacity = newCapacity;

    return instance;
  }

  public void addEntry(String entry) {
    history.pushItem(entry);

    // The trim runs after the push, so the list briefly holds capacity + 1 entries. resetIndex
    // then parks the cursor past the newest entry again.
    if (history.size() > capacity) {
      history.remove(0);
      history.resetIndex();
    }
  }

  public String getPrevious() {
    return (String) history.previousItem();
  }

  public String getNext() {
    return (String) history.nextItem();
  }

  @Override
  public String toString() {
    return history.toString();
  }

  public Object getEntry(int index) {
    return history.get(index);
  }

  /**
   * Clears both statics, so the next getInstance call builds a fresh instance with an empty list.
   */
  public static void reset() {
    instance = null;
    history = null;
  }

}
