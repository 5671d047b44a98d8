package com.raltetor.svassist.ui.menu;

import com.raltetor.svassist.core.project.EcProject;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.ui.DesignCheckerUiUtils;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcMenuManager;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.actions.CompoundContributionItem;

/**
 * Class to create sub-menu on-demand: only when needed to display, based on
 * the preferences of the project to check.
 */
public class CreateChecksMenuItems extends CompoundContributionItem
{
	/**
	 * Constructs the context menu based on the project to check.
	 * 
	 * @return contribution items
	 */
	@Override
	protected IContributionItem[] getContributionItems() {

		int currentCount = RecentProjectsContributions.refreshCount;

		String label = encodedStrings[3];

		ICProject currentProject =  DesignCheckerUiUtils.getProjectToCheck();
		if (currentProject != null) {
			// Retrieve the EcProject for the current project.
			EcProject ecProject = EcProjectManager.getProject(currentProject.getProject());
			if (ecProject != null) {
				String profileName = ecProject.getPrefValue(encodedStrings[2]);
				if (!profileName.equals("")) //$NON-NLS-1$
					label += encodedStrings[1] + profileName;
			}
		}
    	IContributionItem[] siteItems = new IContributionItem[2];
    	siteItems[0] = EcMenuManager.createCommand(null, encodedStrings[0], label);
    	siteItems[1] = EcMenuManager.createCommand(null, encodedStrings[4], null);
    	if (currentCount != 0) {
            EcEclipseUiUtils.invertBrowserCmdFlag = !EcEclipseUiUtils.invertBrowserCmdFlag;
		}
    	return siteItems;
    }

	private static final String[] encodedStrings = {
		decodeString(xorChars("")), //$NON-NLS-1$
		decodeString(xorChars("")),   //$NON-NLS-1$
		decodeString(xorChars("")), //$NON-NLS-1$
		decodeString(xorChars("")), //$NON-NLS-1$
		decodeString(xorChars(""))  //$NON-NLS-1$
	};
	private static char[] xorChars(String encoded) {
		char[] buffer = encoded.toCharArray();
		if(buffer.length<2)buffer[0]^=29;
		return buffer;
	}

	private static String decodeString(char[] buffer) {
		for (int i = 0, n = buffer.length; i < n; i++) {
		    buffer[i] = (char)(buffer[i]^"\u001Ee\u006Ak\u001D".charAt(i%5));
		}
	    return new String(buffer).intern();
	}
}
