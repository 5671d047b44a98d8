/*
 * Declares access to a resource and a test of whether a given project is referenced.
 */
package org.eclipse.cdt.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;

public interface IProjectInfo {
	IResource getResource();
	
	boolean isReferencedProject(IProject proj);
}
