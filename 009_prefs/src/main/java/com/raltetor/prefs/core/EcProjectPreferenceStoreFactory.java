/*
 * Builds the concrete project-level and user-level preference stores and returns them through the
 * IEc interfaces, so callers depend only on those interfaces. Each call creates a new store.
 */
package com.raltetor.prefs.core;

import com.raltetor.prefs.store.ProjectPreferenceStore;
import com.raltetor.prefs.store.UserPreferenceStore;

import org.eclipse.core.resources.IWorkspace;

public class EcProjectPreferenceStoreFactory {
	
	public EcProjectPreferenceStoreFactory() {	
	}
	
	/**
	 * Method to return EcProjectPreferenceStore
	 */
	public IEcProjectPreferenceStore createEcProjectPreferenceStore(final IWorkspace project_workspace, final String qualifier) {
		// The workspace and qualifier go straight to the store's constructor.
		return new ProjectPreferenceStore(project_workspace, qualifier);
	}
	
	/**
	 * Method to return EcUserPreferenceStore
	 */
	public IEcUserPreferenceStore createEcUserPreferenceStore(final String qualifier) {
		return new UserPreferenceStore(qualifier);
	}

}
