/*
 * Eclipse plugin activator that keeps one shared static instance. start stores this instance after
 * the superclass start, and stop clears it before the superclass stop, so getDefault returns null
 * before start and after stop. PLUGIN_ID is built once, when the class loads, by passing a literal
 * through dc0 and then decode.
 */
package com.raltetor.svassist.common;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class CommonPlugin extends Plugin {
	
	public static final String PLUGIN_ID = decode(dc0("")); //$NON-NLS-1$
	// The shared instance
	private static CommonPlugin plugin;
	
	/**
	 * The constructor
	 */
	public CommonPlugin() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// From here on getDefault returns this instance.
		plugin = this;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static CommonPlugin getDefault() {
		return plugin;
	}
	
	/**
	 * First decoding step for encoded strings.
	 */	
	private static final char[] dc0(final String cipherText) {
		// toCharArray gives a new array, so the caller's string is left unchanged; only a
		// one-character input has its character XORed with 4.
		char[] cipherValue =  cipherText.toCharArray();
		final int c_xor = 4;
		if (cipherValue.length < 2) {
			cipherValue[0] = (char)  ( (int) cipherValue[0] ^ c_xor);
		}
		return cipherValue;
	}
	
	/**
	 * Second decoding step for encoded strings.
	 */	
	private static final String decode(final char[] cipherValue) {
		// Each character is XORed with a key chosen by its index modulo 5: 0 uses 123, 1 uses 72,
		// 2 uses 52, 3 uses 22 and 4 uses 4, then the cycle repeats; for example index 7 gives 7 %
		// 5 = 2 and so key 52.
		final int k = 5;
		final int k0 = 4;
		final int k1 = 123;
		final int k2 = 72;
		final int k3 = 52;
		final int k4 = 22;

		final int l = cipherValue.length;
		char[] cv = cipherValue;
		
	    if (l > 0) {
	        int i = 0;
	        for (i = 0; i < l; i++) {
	        	switch (i % k) {
	        	case 0:
					cv[i] = (char)  ( (int) cv[i] ^ k1);
					break;
	        	case 1:
	        		cv[i] = (char)  ( (int) cv[i] ^ k2);
	        		break;
	        	case 2:
	        		cv[i] = (char)  ( (int) cv[i] ^ k3);
	        		break;
	        	case 3:
	        		cv[i] = (char)  ( (int) cv[i] ^ k4);
	        		break;
	        	default:
	        		cv[i] = (char)  ( (int) cv[i] ^ k0);
	        		break;
	        	}
	        }
	    }
	    // The array is changed in place before it becomes the string, and intern returns the
	    // canonical instance of that text.
	    return new String(cv).intern();
	}
}
