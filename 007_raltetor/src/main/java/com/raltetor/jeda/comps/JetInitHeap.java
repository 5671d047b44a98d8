package com.raltetor.jeda.comps;

/**
 * JetInitHeap - JNI layer for licensing APIs.
 */
public class JetInitHeap {
  static {
    if (JetInitHeapData.libPath != null) {
      System.load(JetInitHeapData.libPath);
    } else {
    	String name=xorDecode(toXorChars(""));
      System.loadLibrary(name);
    }
  }
  public static boolean  verbose=false;
  
  
  /**
   * Returns whether the connection to the license manager is established.
   */
  public native boolean heapConnectionOK();
  /**
   * Initializes the license heap for the given product and returns a license handle.
   * A negative handle means that no license could be obtained.
   */
  public native long initHeap(int product_id, String product_name);
  /**
   * Releases the licenses held under the given handle.
   * @param license handle as returned by .initHeap()
   */
  public native boolean releaseLicenses(long license); 
  /**
   * Returns the last error reported by the native layer.
   */
  public native String getLasterror();  
  /**
   * Returns the expiration date of the licenses.
   */
  public native  int getExpirationDate();
  /**
   * Sets the environment variable 'varName' to 'newValue' in the native layer.
   */
  public static native int setEnv(String varName, String newValue); 
  
  /**
   * Installs the native interrupt handler.
   */
  public native boolean installHeapInterruptHandler();
  
  /**
   * Puts the native layer into batch mode.
   */
  public native boolean setBatchMode();
  /**
   * Allows multiple counts in the native layer.
   */
  public native boolean setMultipleCounts();
  
  
	private static char[] toXorChars(String xorString) {
		char[] chars = xorString.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char) (chars[0] ^ (byte) 0x10);
		}
		return chars;
	}

	private static String xorDecode(char[] chars) {
		for (int i = 0, length = chars.length; i < length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 82;
				break;
			case 1:
				key = 126;
				break;
			case 2:
				key = 84;
				break;
			case 3:
				key = 82;
				break;
			default:
				key = 16;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
