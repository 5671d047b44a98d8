/*
 * Stand-in for the activator of the outside org.talbetec.eclipse plug-in, which is not served by any
 * package repository. When the plug-in starts, it creates each contribution registered at its extension
 * point org.talbetec.eclipse.contributions and writes to the platform log what the contribution answers:
 * getInfo(), getPluginLocation() and getPathFor(key) for each key of the contribution class's static
 * getDefaultProperties().
 */
package org.talbetec.eclipse;

import java.util.Properties;
import java.util.TreeSet;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	public static final String CONTRIBUTIONS = "org.talbetec.eclipse.contributions"; //$NON-NLS-1$

	@Override
	public void start(BundleContext context) {
		ILog log = ILog.of(context.getBundle());
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(CONTRIBUTIONS)) {
			String name = element.getContributor().getName() + ": " + element.getAttribute("class"); //$NON-NLS-1$ //$NON-NLS-2$
			try {
				IExternalContribution contribution = (IExternalContribution) element.createExecutableExtension("class"); //$NON-NLS-1$
				StringBuilder answers = new StringBuilder(name);
				answers.append("\n  getInfo() = \"").append(contribution.getInfo()).append('"'); //$NON-NLS-1$
				answers.append("\n  getPluginLocation() = ").append(contribution.getPluginLocation()); //$NON-NLS-1$
				Properties keys = (Properties) contribution.getClass().getMethod("getDefaultProperties").invoke(null); //$NON-NLS-1$
				for (String key : new TreeSet<String>(keys.stringPropertyNames()))
					answers.append("\n  getPathFor(").append(key).append(") = ").append(contribution.getPathFor(key)); //$NON-NLS-1$ //$NON-NLS-2$
				log.info(answers.toString());
			} catch (Exception | LinkageError e) {
				log.error(name + " does not answer", e); //$NON-NLS-1$
			}
		}
	}

	@Override
	public void stop(BundleContext context) {
	}
}
