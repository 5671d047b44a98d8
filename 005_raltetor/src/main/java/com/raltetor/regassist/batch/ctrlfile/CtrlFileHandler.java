/*
 * Creates a new CtrlFile for each control file run, and cleanRun resets checker, custom-data and
 * access-type state. reverseState is a shared flag that CtrlFile, GenDef and the batch runner
 * toggle.
 */
package com.raltetor.regassist.batch.ctrlfile;

import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RACustomDataFactory;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.RACheckerManager;

public class CtrlFileHandler {
	public static boolean reverseState = false;

	public static void cleanRun() {
		RACheckerManager.clearChecks();
		RACustomDataFactory.clear();
		RAAccessType.init();
	}

	public static Integer runControlFile(RAProject project, String controlFileName) {
		return new CtrlFile(controlFileName).run(project);
	}

}
