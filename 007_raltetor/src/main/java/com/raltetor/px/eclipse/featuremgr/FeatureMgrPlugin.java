/*
 * Configures the native licensing environment when this Eclipse plugin starts and releases the
 * license when it stops. start first picks an OS directory name, then builds an install directory
 * from a bundle entry plus that name, and passes paths under it to the native layer through
 * JetInitHeap.setEnv. On one platform it then runs an external command and echoes its output. All
 * text comes from encodedStrings, which is built once at class load by xorDecode2. The static
 * init, isMapped and releaseLicense methods forward to HeapLicense.
 */
package com.raltetor.px.eclipse.featuremgr;

import com.raltetor.jeda.comps.JetInitHeap;
import com.raltetor.jeda.comps.JetInitHeapData;
import com.raltetor.px.license.HeapLicense;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class  FeatureMgrPlugin extends Plugin {


	public static final String PLUGIN_ID = xorDecode2(toXorChars2("")); //$NON-NLS-1$
	
	private static final String[] encodedStrings = new String[] {
			xorDecode2(toXorChars2("")),
			xorDecode2(toXorChars2("")),
			xorDecode2(toXorChars2("")),
			xorDecode2(toXorChars2("")),
			xorDecode2(toXorChars2("")),
			xorDecode2(toXorChars2("")),
			xorDecode2(toXorChars2("")),
			xorDecode2(toXorChars2("")),
			xorDecode2(toXorChars2("")),
			xorDecode2(toXorChars2("")),
			xorDecode2(toXorChars2("")),
			xorDecode2(toXorChars2("")),
			xorDecode2(toXorChars2("")),
			xorDecode2(toXorChars2("")),
			xorDecode2(toXorChars2("")),
			xorDecode2(toXorChars2("")),
			xorDecode2(toXorChars2("")),
			xorDecode2(toXorChars2("")),
	};
	
	private static FeatureMgrPlugin instance;
	/**
	 * Static initialisers run in textual order, so encodedStrings is already filled here; start
	 * replaces this value with the result of resolveOsDir.
	 */
	private static String osName = encodedStrings[12];
	/**
	 * Counter shared across classes: JetInitHeapData.setLibPath, start and HeapLicense.printStatus
	 * raise it, stop reads it, and HeapLicense.ensureLicensed checks it.
	 */
	public static int pendingCount; 

	
	/**
	 * getDefault returns null until the framework constructs the plugin, and again after stop.
	 */
	public FeatureMgrPlugin() {
		instance = this;
	}
	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		boolean saved= JetInitHeapData.batchMode;
		super.start(context);
		// resolveOsDir must run before resolveInstallDir, which appends osName; on an unrecognised
		// OS it throws, so start ends before any variable is set.
		osName = resolveOsDir();
		String instDir = resolveInstallDir();
		configureEnv(instDir);
		if (saved) {
			pendingCount++;
		}
	}

	public void stop(BundleContext context) throws Exception {
		boolean saved= JetInitHeapData.batchMode;
		releaseLicense();
		instance = null;
		super.stop(context);
		if (pendingCount != 0) {
			// Inverts batchMode relative to its value on entry to stop, but only once pendingCount
			// is nonzero.
			JetInitHeapData.batchMode= !saved;
		}
	}	

	public static FeatureMgrPlugin getDefault() {
		return instance;
	}
	
	private String resolveInstallDir() {
		
		
		Bundle bundle = getBundle();
		String fsDir = null;
	    
	    
		URL ecUrl = bundle.getEntry(encodedStrings[17]);
		
		try {
			String ecDir = toCanonicalPath( FileLocator.toFileURL(ecUrl) );
			// For example, if ecDir is /opt/app, the result is /opt/app, a separator,
			// encodedStrings[16], a separator, then osName.
			fsDir = ecDir + File.separatorChar + encodedStrings[16] +
				File.separatorChar + osName;    
		}
		catch (Exception e) {
			// On failure only the message is printed and null is returned, and configureEnv then
			// skips all setup.
			System.out.println(e.getMessage());
		}
				
		return fsDir;
	}
	
	private String toCanonicalPath(URL url) throws Exception {
		
		if (url == null) {
			return null;
		}
		try {
			File file = new File(url.getPath());
			return file.getCanonicalPath();
		}
		catch (Exception e) {
			// Any failure is replaced by a new Exception whose message is encodedStrings[3].
			throw new Exception(encodedStrings[3]);
		}
		
	}
	
	private String resolveOsDir() throws Exception {
		
		if ( Platform.getOS().equals( encodedStrings[14] ) ) {
			// Returns a fresh String copy of the matching entry; only two OS values are accepted.
			return (new String(encodedStrings[12]));
		}
		else if ( Platform.getOS().equals( encodedStrings[13] ) ) {
			return (new String(encodedStrings[0]));
		}
		else {
			throw new Exception(Platform.getOS() + encodedStrings[15]);
		}
	}
	
	private void configureEnv(String instDir) {
		
		// A null directory prints encodedStrings[10] and sets no variables.
		if (instDir == null) {
			System.out.println(encodedStrings[10]);
			return;
		}
		
		JetInitHeap.setEnv( encodedStrings[9], instDir + File.separatorChar + encodedStrings[7] +
				File.separatorChar + encodedStrings[5] );
		
		// On this OS a second variable is set, and unless batchMode is on the method returns
		// before encodedStrings[4] is set and before runCommand.
		if (osName.equals(encodedStrings[0])) {
			JetInitHeap.setEnv( encodedStrings[8], instDir + File.separatorChar + encodedStrings[7] +
					File.separatorChar + encodedStrings[11] );
			if (!JetInitHeapData.batchMode) return;
		}

		JetInitHeap.setEnv( encodedStrings[4], instDir );
		
		runCommand(instDir + File.separatorChar + encodedStrings[7] + File.separatorChar +
				encodedStrings[6]);
	}

	private void runCommand(String binDir) {
		
		// On the same OS runCommand does nothing, so even in batch mode no process starts there.
		if (osName.equals(encodedStrings[0])) return;
		
		// Each array element goes to Runtime.exec as a separate argument, so binDir is passed
		// whole even if it holds spaces.
		String[] cmd = { encodedStrings[2], encodedStrings[1], binDir };

		try {
			InputStream is = Runtime.getRuntime().exec(cmd).getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line;
			// Reads only the process's standard output, line by line, until the stream ends.
			while ((line = br.readLine()) != null) {
				System.out.println(line);
			}
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
		}

	}

	public static void init() {
			HeapLicense.initialize();
	}
	
	public static boolean isMapped() {
		return HeapLicense.connect();
	}

	public static void releaseLicense() {
		// isMapped calls HeapLicense.connect, which may request a new handle if none is held
		// before release gives it back.
		if (isMapped()) {
		  HeapLicense.release();
		}
	}
	private static char[] toXorChars2(String xorString) {
		char[] chars = xorString.toCharArray();
		// A one-character string is first XORed with 0x71 before xorDecode2 applies its keys.
		if (chars.length < 2) {
			chars[0] = (char) (chars[0] ^ (byte) 0x71);
		}
		return chars;
	}

	private static String xorDecode2(char[] chars) {
		for (int i = 0, length = chars.length; i < length; i++) {
			int key;
			// The key cycles every five positions, so index 7 uses the key for 7 % 5 = 2, which is
			// 57.
			switch (i % 5) {
			case 0:
				key = 25;
				break;
			case 1:
				key = 88;
				break;
			case 2:
				key = 57;
				break;
			case 3:
				key = 122;
				break;
			default:
				key = 113;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
