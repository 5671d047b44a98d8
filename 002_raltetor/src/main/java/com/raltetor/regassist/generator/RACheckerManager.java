package com.raltetor.regassist.generator;

import com.raltetor.internal.regassist.generator.RACheckerManagerImpl;
import com.raltetor.regassist.dm.RAProject;

import java.util.List;

public class RACheckerManager {
    public RACheckerManager() {
    }
	/**
	 * Adds the specified RACheck as a default check.
	 * @param raCheck The check callback to add.
	 */
    public static void addCheck(RACheck raCheck) {
        RACheckerManagerImpl.addCheck(raCheck);
    }

	/**
	 * Clears the set of default RACheck classes.
	 */
    public static void clearChecks() {
        RACheckerManagerImpl.clearChecks();
    }

	/**
	 * Performs checks on the specified RAProject with the given list of checks.
	 * @param raProject the RA project to check.
	 * @param raChecks  A list of client RACheck classes to run on this project. 
	 * @param dbg Whether to run with debug output of check results
	 * @return A status code
	 * @see #clearChecks()
	 * @see #addCheck(com.raltetor.regassist.generator.RACheck)
	 */
    public static int runChecks(List<RACheck> raChecks, RAProject raProject, boolean dbg) {
        return RACheckerManagerImpl.runChecks(raChecks, raProject, dbg);
    }
}
