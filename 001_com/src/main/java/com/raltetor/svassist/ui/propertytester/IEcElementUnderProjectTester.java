/*
 * Decides from the currently selected CDT project and ignores the receiver. With a project
 * selected, it reads the node property keyed by nodeKeys[0] and passes unless the value equals
 * nodeKeys[1], ignoring case; a missing value counts as passing. With no selection it returns
 * false and, if OpenedProjectsPropertyTester.toggleOnNoSelection is set, flips the shared
 * EcEclipseUiUtils.invertBrowserCmdFlag.
 */
package com.raltetor.svassist.ui.propertytester;

import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.expressions.PropertyTester;

public class IEcElementUnderProjectTester extends PropertyTester {

	/**
	 * Index 0 holds the node property key and index 1 the value that makes a project fail the
	 * test.
	 */
	private static final String[] nodeKeys;

	public IEcElementUnderProjectTester() {
		super();
	}

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {

		boolean toggleResultFlag = OpenedProjectsPropertyTester.toggleOnNoSelection;

		boolean isUnderProject = false;

		ICProject subProject = EcEclipseUiUtils.getSelectedProject();

		if (subProject != null) {
			String nodeValue = EcModelNative.getInstance().getNodePropertyWithProjectName(subProject.getElementName(), "", nodeKeys[0]);

			if (nodeValue != null) {
				isUnderProject = !nodeValue.equalsIgnoreCase(nodeKeys[1]);
			}
			else {
				isUnderProject = true;
			}
		}
		else if (toggleResultFlag) {
			// This runs on every evaluation with no selection, so two such evaluations leave the
			// flag as it was before them.
			EcEclipseUiUtils.invertBrowserCmdFlag = !EcEclipseUiUtils.invertBrowserCmdFlag;
		}
		return isUnderProject;
	}

	static {
		String __nodeKey = "";
		String __nodeValue = "";

		nodeKeys = new String[] { IEcElementUnderProjectTester.xorDecode(IEcElementUnderProjectTester.toXorChars(__nodeKey)), //
				IEcElementUnderProjectTester.xorDecode(IEcElementUnderProjectTester.toXorChars(__nodeValue)), };
	}

	private static char[] toXorChars(String key) {
		char[] keyChars = key.toCharArray();
		if (keyChars.length < 2) {
			keyChars[0] ^= 0x5b;
		}
		return keyChars;
	}

	private static String xorDecode(char[] string) {
		int index = string.length;
		for (int i = 0; i < index; i++) {
			switch (i % 5) {
				case 0:
					string[i] ^= 'y';
					break;
				case 1:
					string[i] ^= 0x56;
					break;
				case 2:
					string[i] ^= 0x16;
					break;
				case 3:
					string[i] ^= ']';
					break;
				default:
					string[i] ^= '[';
					break;
			}
		}
		return new String(string).intern();
	}
}
