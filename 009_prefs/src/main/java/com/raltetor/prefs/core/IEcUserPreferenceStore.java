/*
 * Contract for a user-scoped store yielding one JFace IPreferenceStore, with settable qualifier.
 */
package com.raltetor.prefs.core;

import org.eclipse.jface.preference.IPreferenceStore;

public interface IEcUserPreferenceStore {
	public IPreferenceStore getUserPreferenceStore();

	public void setQualifier(final String qualifier);	
}
