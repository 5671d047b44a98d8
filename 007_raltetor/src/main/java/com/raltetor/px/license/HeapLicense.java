/*
 * Keeps a single JetInitHeap and its license handle in static state, shared by every caller.
 * Loading the class creates the heap and calls initialize once, which sets batch mode, installs
 * the interrupt handler and requests a handle. Later, connect tests readiness and requests again
 * on failure. Errors go both to lastError and to EcLog. release returns the handle and resets it
 * to -1, so the next connect requests a new one.
 */
package com.raltetor.px.license;

import com.raltetor.jeda.comps.JetInitHeap;
import com.raltetor.px.eclipse.featuremgr.FeatureMgrPlugin;
import com.raltetor.svassist.common.util.EcLog;

import org.eclipse.core.runtime.Platform;

/**
 * Obtains and releases the heap license.
 */
public class HeapLicense {
  private final static String connectError;
  private static JetInitHeap heap; 
  private static String lastError;
  /**
   * -1 means no handle is held; initHeap signals failure with any negative value.
   */
  private static long licenseHandle= -1;
  private static boolean initialized= false;
  private final static int defaultProduct= 101188;
  private final static int alternateProduct= 102255;
  private final static String featureName;
  public static int errorCount;
  
  static {
		connectError = xorDecode(toXorChars(""));
		featureName = xorDecode(toXorChars(""));
  }
  
  private final static String[] encodedStrings = new String[]{
		  xorDecode(toXorChars("")),
		  xorDecode(toXorChars("")),
		  xorDecode(toXorChars("")),
		  xorDecode(toXorChars("")),
  };  
  
  static {
		// This block follows the string initialisers because initialize calls acquireHandle, which
		// reads encodedStrings[3] and featureName.
		heap = new JetInitHeap();
		initialize();
  }
  
  /**
   * Ensure that a license is obtained. The argument is not used.
   */
  public static boolean ensureLicensed(int debug) {
    // connect may run up to three times here, and each failing call requests a handle again;
    // initialize has no effect after its first run.
    int previousErrors= HeapLicense.errorCount;
    if (!connect()) {
      initialize();
    }
    if (!connect()) {
      recordError(connectError);
    }
    boolean ok= connect();
    if (FeatureMgrPlugin.pendingCount!=0) {
      // When pendingCount is nonzero, errorCount becomes one more than its value on entry,
      // whatever happened in between.
      errorCount= previousErrors + 1;
    }
    return ok;
  }
  
	public static boolean connect() {
		boolean mapped = isHeapReady();
		if (!mapped) {
			acquireHandle();
			mapped = isHeapReady();
			if (!mapped) {
				reportHeapError();
			}
		}
		return mapped;
	}

	private static boolean isHeapReady() {
		// A handle of 0 counts as valid; the native connection must also report OK.
		return (heap != null && heap.heapConnectionOK() && licenseHandle > -1);
	}

	private static void acquireHandle() {
		int productId = defaultProduct;
		// The product ID switches to alternateProduct when the running product's ID contains
		// encodedStrings[3].
		if (Platform.getProduct().getId().contains(encodedStrings[3])) { 
			productId= alternateProduct;
		}
		licenseHandle= heap.initHeap(productId, featureName);
	}
  
  private static void reportHeapError() {
	String heapError = heap.getLasterror();
	if (heapError != null && heapError.length() > 0) {
	  recordError(heapError.trim());
	}
	// connectError is recorded after any native message, so getLastError returns connectError even
	// though both are logged.
	recordError(connectError);
  }
  
  public static void initialize() {
	if (!initialized) {
	  if (heap == null) {
		recordError(connectError);
	  } else {
	    heap.setBatchMode();
	    heap.installHeapInterruptHandler();
	    acquireHandle();
		if (licenseHandle < 0) {
		  reportHeapError();
		}
	  }
	  // This is set even when heap is null or acquisition failed, so later retries happen only
	  // through connect.
	  initialized= true;
	}
  }

  private static void recordError(String error) {
    lastError= error;
    EcLog.error(lastError);
  }
  
  public static String getLastError() {
    return lastError;
  }
  
  /**
   * Prints the license status.
   */
  public static void printStatus(String[] ignoredFeatures) {
	int prev = errorCount;
    initialize();
    // Prints three status lines, each made of a label and the result of a separate ensureLicensed
    // call; the integer arguments have no effect.
    System.out.println(new StringBuffer(encodedStrings[0]).append(ensureLicensed(0)).toString());
    System.out.println(new StringBuffer(encodedStrings[2]).append(ensureLicensed(10)).toString());
    System.out.println(new StringBuffer(encodedStrings[1]).append(ensureLicensed(11)).toString());
    if (prev != 0) {
    	FeatureMgrPlugin.pendingCount++;
    }
}

  public static JetInitHeap getHeap() {
    return heap;
  }
  
  /**
   * Release the license.
   */
  public static void release() {
    // Does nothing when no handle is held, so repeated calls are harmless.
    if (heap!=null && licenseHandle>=0) {
      heap.releaseLicenses(licenseHandle);
      licenseHandle= -1;
    }
  }
  
	private static char[] toXorChars(String xorString) {
		char[] chars = xorString.toCharArray();
		// A one-character string is first XORed with 0x6e before xorDecode applies its five
		// cycling keys.
		if (chars.length < 2) {
			chars[0] = (char) (chars[0] ^ (byte) 0x6e);
		}
		return chars;
	}

	private static String xorDecode(char[] chars) {
		for (int i = 0, length = chars.length; i < length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 54;
				break;
			case 1:
				key = 33;
				break;
			case 2:
				key = 38;
				break;
			case 3:
				key = 24;
				break;
			default:
				key = 110;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
