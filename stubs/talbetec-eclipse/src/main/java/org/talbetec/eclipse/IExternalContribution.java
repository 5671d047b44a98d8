/*
 * Stand-in for the interface org.talbetec.eclipse.IExternalContribution of the outside
 * org.talbetec Eclipse plug-in, which is not served by any package repository. It carries only
 * the three members that 019_contribution implements.
 */
package org.talbetec.eclipse;

public interface IExternalContribution {

	String getInfo();

	String getPluginLocation();

	String getPathFor(String property);
}
