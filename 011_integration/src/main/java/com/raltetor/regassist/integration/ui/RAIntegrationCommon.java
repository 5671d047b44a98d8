/*
 * Sets up the register assistant home and runs a control file against a freshly created project.
 * importFromCtrlFile creates the project from the integration's name and location, clears the
 * previous run, makes the project current and runs the file, refreshing the integration only on
 * success.
 */
package com.raltetor.regassist.integration.ui;

import com.raltetor.regassist.apiprovider.EcScriptAPIProviderFactory;
import com.raltetor.regassist.batch.ctrlfile.CtrlFileHandler;
import com.raltetor.regassist.dm.RADefinitionContainer;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RAProjectfactory;
import com.raltetor.regassist.util.RAHome;
import com.raltetor.svassist.common.IRegisterAssistantIntegrationConfigurer;

import org.eclipse.core.runtime.NullProgressMonitor;

public class RAIntegrationCommon {
	/**
	 * Shared flag toggled by the import commands
	 */
	public static boolean importFlag = false;
	
	public static void init() {
		RAHome.init(RAIntegrationCommon.homePath);
	}

	public static void importFromCtrlFile(
			IRegisterAssistantIntegrationConfigurer integration,
			String ctrlFilePath) {
		// Read once at entry; when non-zero, importFlag is toggled at the end whatever the run
		// returned.
		int controlFlag = RAIntegrationPlugin.SectionNames.controlFlag;
		// prerequisites - create a project
		RAProject project = (RAProject) createRAProject(integration
				.getRAProjectName(), integration.getRAProjectLocation());

		// clean all the existing objects
		CtrlFileHandler.cleanRun();

		// set the new project as current one
		EcScriptAPIProviderFactory.INSTANCE.setCurrentProject(project);

		// A result of 0 or more counts as success and triggers the refresh; -1 or lower skips it.
		if (CtrlFileHandler.runControlFile(project, ctrlFilePath).intValue() > -1) {
			integration.updateAfterGeneration(new NullProgressMonitor());
		}
		if (controlFlag != 0)
			RAIntegrationCommon.importFlag = !RAIntegrationCommon.importFlag;
	}

	/**
	 * importFromCtrlFile casts this result to RAProject, so any other container type fails there
	 * with ClassCastException.
	 */
	public static RADefinitionContainer createRAProject(String name, String location) {
		return RAProjectfactory.createProject(name, location);
	}
	
	private final static String homePath = decodeText(toXorChars(""));


	private static char[] toXorChars(String s) {
		char[] secret = s.toCharArray();
		// single-character strings get an extra XOR on their first char
		if (secret.length < 2) {
			secret[0] ^= 'e';
		}
		
		return secret;
	}
	
	private static String decodeText(final char[] text) {
		char[] secret = text;
            // Index 9, for instance, falls to the default key 'e', the same key toXorChars applies
            // to the first char of a short array.
            for (int i = 0, l = text.length; i < l; i++) {
			char c = secret[i];
			switch(i % 5){
			case 0:
				c ^= 'O';
				break;
			case 1:
				c ^= 23;
				break;
			case 2:
				c ^= 30;
				break;
			case 3:
				c ^= 'V';
				break;
			default:
				c ^= 'e';
				break;
			}
			secret[i] = c;
		}

		return (new String(secret)).intern();
	}
}
