package com.raltetor.regassist.dm;

import com.raltetor.regassist.apis2.dm.RAContainerII;

/**
 * Creates register projects.
 */
public class RAProjectfactory {

	private RAProjectfactory() {
	}

	/**
	 * Creates an empty project.
	 *
	 * @param name the project name
	 * @param location the project folder; relative paths of the project resolve against it
	 */
	public static RAProject createProject(String name, String location) {
		// The project is an RAContainerII; CSVImport casts the project to that class.
		return new RAContainerII(name, location);
	}
}
