/*
 * Contract for a project-scoped store that gives a JFace IPreferenceStore per node, with workspace
 * and qualifier settable.
 */
package com.raltetor.prefs.core;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.jface.preference.IPreferenceStore;

public interface IEcProjectPreferenceStore {
	public IPreferenceStore getProjectPreferenceStore(final String node);
	public void setProjectWorkspace(final IWorkspace workspace);	
	public void setQualifier(final String qualifier);	
}
