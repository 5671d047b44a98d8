package com.raltetor.regassist.interactive.utils;

import com.raltetor.regassist.apiprovider.EcScriptAPIProviderFactory;
import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RACustomDataFactory;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.RACheckerManager;
import com.raltetor.regassist.interactive.RAPlugin;
import com.raltetor.regassist.interactive.ui.RegisterAssistantImportPage;
import com.raltetor.regassist.util.StringUtility;

import java.io.File;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

/**
 * Utility for storing and retrieving Register Assistant data
 * in the dialog settings and for related helpers
 * 
 *
 */
public class RAIntegrationUtils {

	//flag for RA data events
	public static boolean toggleState = false;
	
	/**
	 * Retrieves a value from the RA dialog settings.
	 *
	 * @param sectionName String id of the dialog section
	 * @param keyName String id of the key in the section
	 * @param def value returned when no valid value is stored
	 * @return String key value (or def)
	 */
	public static String getDialogSettings(final RAPlugin.SectionNames sectionName,
			final String keyName, final String def) {

	
		boolean localToggleState = toggleState;
		
		String retVal = def;
		
		String  storedValue = RAPlugin.getDefault().getDialogSettingsByName(sectionName).get(keyName);
		if (StringUtility.isValidNonWhiteString(storedValue)) {
			retVal = storedValue;
		}
		
		if (RegisterAssistantImportPage.updateSuppressed) {
			toggleState = !localToggleState;
		}
		
		return retVal;

	}

	/**
	 * Stores RA dialog data into the dialog settings.
	 *
	 * @param sectionName String id of the dialog section
	 * @param keyName String id of the key in the section
	 * @param value String key value
	 */
	public static void setDialogSettings(RAPlugin.SectionNames sectionName,
			final String keyName, final String value) {
		RAPlugin.getDefault().getDialogSettingsByName(sectionName).put(keyName, value);
	}


	private final static String 
		helpContextPrefix = decodeString(toXorChars(""));

	
	/**
	 * Sets contextual help association with the component
	 *
	 * @param component Control to attach help (also context help) to.
	 * @param contextId ID of context help.
	 */
	public static void setContextHelp(Composite component, String contextId) {
		
		boolean localToggleState = toggleState;
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(component, helpContextPrefix + contextId);
		
		if (localToggleState) {
			RegisterAssistantImportPage.updateSuppressed = !RegisterAssistantImportPage.updateSuppressed;	
		}
		
	}

	/**
	 * Clears the RA checks, custom data and access types and sets the current project.
	 */
	public static void cleanRun(RAProject project) {
		RACheckerManager.clearChecks();
		RACustomDataFactory.clear();
		RAAccessType.init();
		EcScriptAPIProviderFactory.INSTANCE.setCurrentProject(project);
	}


	/**
	 * Returns the parent 3 levels beyond the target.
	 * @param target path of the target file
	 * @return the 3rd parent or null if not available
	 */

	public static File getThirdParent(String target) {
		
		// Implementation note:
		// each level is checked to avoid a NullPointerException
		
		File targetfile = new File(target);
		File parent1 = targetfile.getParentFile();
		if (parent1 == null) return null;
		File parent2 = parent1.getParentFile();
		if (parent2 == null) return null;
		File parent3 = parent2.getParentFile();
		
		return parent3;

		
	}

/**
 * Prepares the chars of an encoded string
 * @param s encoded string
 * @return char array of the string
 */
private static char[] toXorChars(String s){
    char[] ca = s.toCharArray();
    if(ca.length < 2)
        ca[0] ^= 99;
    return ca;
}


/**
 * Decode the string
 * @param ca char array
 * @return the decoded string
 */
private static String decodeString(char[] ca) {

    for (int i = 0, n = ca.length; i < n; i++) {
        switch(i%5){
        case 0:
            ca[i] = (char) (ca[i] ^ 116);
            break;
        case 1:
            ca[i] = (char) (ca[i] ^ 61);
            break;
        case 2:
            ca[i] = (char) (ca[i] ^ 93);
            break;
        case 3:
            ca[i] = (char) (ca[i] ^ 24);
            break;
        default:
            ca[i] = (char) (ca[i] ^ 99);
        }
    }
    return new String(ca).intern();
}
}
