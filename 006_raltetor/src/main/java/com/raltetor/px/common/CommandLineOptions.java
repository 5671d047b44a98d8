package com.raltetor.px.common;

import java.util.HashMap;

public class CommandLineOptions {

  /**
   * The map that holds the options
   */
  static private HashMap map = new HashMap();

  /**
   * Set the value of the option with the string given.  Return false if a
   * conflicting value is found
   */
  static public boolean set(String key, Object value) {
    // The first value set for a key wins; a different later value is put back out and reported as
    // a conflict.
    Object prev = map.put(key, value);
    // Setting the same value again counts as success.
    if ((prev != null) && (!prev.equals(value))) {
      map.put(key, prev);
      return false;
    }
    return true;
  }
    
  static private boolean set(String key, boolean value) {
    return set(key, new Boolean(value));
  }
    
  static public boolean set(String key, int value) {
    return set(key, new Integer(value));
  }
  
  static public boolean set(String key) {
    return set(key, true);
  }
  
  static public Object get(String key) {
    return map.get(key);
  }
      
  static public boolean getBool(String key) {
    // A key set with a value of another type makes this cast throw; a missing key gives false.
    Boolean result = (Boolean) map.get(key);
    return (result == null) ? false : result.booleanValue();
  }
      
  static public int getInt(String key) {
    Integer result = (Integer) map.get(key);
    // A missing key reads as 0.
    return (result == null) ? 0 : result.intValue();
  }  
}
