/*
 * Bundle activator for the plug-in: the OSGi framework calls start and stop, which publish and
 * withdraw the running instance that getDefault returns. The plug-in ID constant is built by the
 * two static helpers when the class is initialised.
 */
package com.raltetor.prefs.core;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class Activator extends Plugin {
	
	public static final String PLUGIN_ID = unscrambleString(toScrambledChars(""));
	
	//The shared instance
	private static Activator instance = null;
	
	/**
	 * The constructor.
	 */
	public Activator() {
		super();
	}
	
	/* (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after the superclass start completes, so getDefault returns null until the
		// bundle has started.
		instance = this;
	}
	
	/* (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass stop runs, so callers see null rather than a stopping
		// plug-in.
		instance = null;
		super.stop(context);
	}
	
	/**
	 * Returns the shared instance.
	 */
	public static Activator getDefault() {
		return instance;
	}
	
    // Decodes the obfuscated string constants
    private static char[] toScrambledChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length < 2) cs[0] ^= 113;
        return cs;
    }

    private static String unscrambleString(char[] scrambled) {
        final char[] SCRAMBLE_CONSTANTS = new char[] { (char)120, (char)65, (char)61, (char)51, (char)113 };
        char[] x = scrambled;
        for (int i = 0, max = x.length; i < max; i++) {
            // Each character is XORed with the key entry at its index modulo five, so index 7 uses
            // entry 2.
            x[i] ^= SCRAMBLE_CONSTANTS[i % 5];
        }
        return new String(x).intern();
    }

}
