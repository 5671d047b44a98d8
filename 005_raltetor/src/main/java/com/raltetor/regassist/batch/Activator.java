/*
 * Holds the OSGi bundle context in a static field from start until stop, so getBundleContext
 * returns null outside that span.
 */
package com.raltetor.regassist.batch;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
	private static BundleContext bundleContext;
	public static int activeCount = 0;
	static BundleContext getBundleContext() {
		return bundleContext;
	}
	@Override
	public void start(BundleContext context) throws Exception {
		bundleContext = context;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		bundleContext = null;
	}

}
