package com.raltetor.regassist.apiprovider;

import com.raltetor.regassist.dm.RAProject;

/**
 * Script API provider of the register tools: holds the project that the control-file
 * and wizard runs work on.
 */
public class EcScriptAPIProviderFactory {

	/** The one provider instance. */
	public static final EcScriptAPIProviderFactory INSTANCE = new EcScriptAPIProviderFactory();

	/**
	 * Null until the first setCurrentProject call; each call replaces it.
	 */
	private RAProject currentProject;

	/**
	 * Makes the given project the current one.
	 */
	public void setCurrentProject(RAProject project) {
		currentProject = project;
	}
}
