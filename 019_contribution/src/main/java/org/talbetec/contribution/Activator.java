package org.talbetec.contribution;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends Plugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "org.talbetec.contribution"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;

	private Properties contributionProperties;

	/**
	 * The constructor
	 */
	public Activator() {
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		
		// Keys missing from ac_path.properties fall back to these built-in defaults.
		contributionProperties = new Properties(TalbeTecContribution.getDefaultProperties());
		if (getContributionRoot() != null) {
			File pathsFile = new File(new File(getContributionRoot()),
					"ac_path.properties");
			if (pathsFile.exists() && pathsFile.canRead()) {
				contributionProperties.load(new FileInputStream(pathsFile));

			} else {
				System.out.println("popfile does not exist");
			}
		} else {
			// Without a contribution root, every path lookup returns an empty string.
			contributionProperties = null;
		}

	}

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
	public static Activator getDefault() {
		return plugin;
	}

	public String getContributionRoot() {
		// FileLocator replaces $os$ with the running platform's segment, so each OS has its own
		// talbetec directory.
		URL platformRootUrl = FileLocator.find(getBundle(), new Path(
				"$os$/talbetec"), null);
		if (platformRootUrl == null) {
			return null;
		}
		try {
			platformRootUrl = FileLocator.resolve(platformRootUrl);
			return platformRootUrl.getPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getPathProperty(final String prop) {
		
		if(this.contributionProperties == null){
			return "";
		}
		final String root = getContributionRoot();
		// prop must be a key of the file or of the defaults.
		String fileName = contributionProperties.getProperty(prop).trim();
		// Relative names resolve under the root, e.g. org.talbetec.path.wordlist gives
		// <root>/wordlist.txt.
		File contribFile = new File(new File(root), fileName);
		
		return contribFile.getAbsolutePath();
		
	}

}
