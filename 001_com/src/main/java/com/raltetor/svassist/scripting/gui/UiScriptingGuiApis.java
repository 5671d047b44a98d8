/*
 * Implements the scripting GUI API on the workbench: scripts can add a node to a browser, open a
 * file in an editor, or open a project. Adding a node finds the browser by id, locates the target
 * node below its root, creates the new node there and hands the root back to the browser. The
 * public static refreshEditor flag is read at the start of each add, and when it is set a
 * successful add flips EcEclipseUiUtils.invertBrowserCmdFlag.
 */
package com.raltetor.svassist.scripting.gui;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.api.EcScriptingGUIAPIs;
import com.raltetor.svassist.core.browsers.EcNode;
import com.raltetor.svassist.core.browsers.EcNodeFactory;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.strings.Messages;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcBrowser;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;

import org.eclipse.osgi.util.NLS;

public class UiScriptingGuiApis implements EcScriptingGUIAPIs {
    public static boolean refreshEditor;

    /**
     * @see com.raltetor.svassist.core.api.EcScriptingGUIAPIs#onNodeSelected(java.lang.String, java.lang.String)
     */
    @Override
    public void onNodeSelected(String browserID, String nodeID) {
    }

    /**
     * @see com.raltetor.svassist.core.api.EcScriptingGUIAPIs#addNodeToBrowser(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void addNodeToBrowser(String browserID, String nodeName, String parentName) {
    	// Read once before any work, so a change made during the add does not decide whether the
    	// toggle happens.
    	boolean tmpCriticalSection = refreshEditor;
    	EcBrowser browser = EcBrowserFactory.findBrowser(browserID);
        if (browser == null) {
        	EcLog.error(NLS.bind(Messages.ScriptingGUIAPIs_0, parentName, browserID));
        	return;
        }
        EcNode rootNode = browser.getRoot();
        // The existing node is looked up through getHierChild by nodeName, and the new node is
        // then created under it from parentName.
        EcNode parent = rootNode.getHierChild(nodeName);
        if (parent == null) {
    		String message = Messages.ScriptingGUIAPIs_1 + parentName + 
			lookupStrings[0] + browserID +
			lookupStrings[2] + nodeName +
			lookupStrings[1];
        	EcLog.error(message);
        	return;
        }

        EcNodeFactory.createNode(parentName, parent);
        // Runs only after the node is created, so the browser receives the tree with the new child
        // already in place.
        browser.setData(rootNode);
        // The toggle happens only on a successful add; both early returns leave the flag
        // untouched.
        if(tmpCriticalSection) {
        	EcEclipseUiUtils.invertBrowserCmdFlag = !EcEclipseUiUtils.invertBrowserCmdFlag;
        }
    }

    /**
     * @see com.raltetor.svassist.core.api.EcScriptingGUIAPIs#openFile(java.lang.String)
     */
    @Override
    public void openFile(String fileName) {
    	EcEclipseUiUtils.openFileInEditor(fileName);
    }

    /**
     * @see com.raltetor.svassist.core.api.EcScriptingGUIAPIs#openProjectOp(java.lang.String)
     */
    @Override
    public void openProjectOp(String projectName) {
    	EcProjectManager.openProject(projectName);
    }

	private static final String[] lookupStrings = new String[]{
		xorDecrypt(toXorChars("")),
		xorDecrypt(toXorChars("")),
		xorDecrypt(toXorChars(""))
	};

	/**
	 * XORs each character in place with a mask picked by its index modulo 5, then interns the
	 * result.
	 */
	private static String xorDecrypt(char[] chars)
	{
		for(int i = 0, len = chars.length; i < len;)
		{
			int xorMask;
			switch(i % 5) {
			case 1:
				xorMask = 0x58;
				break;
			case 2:
				xorMask = 0x19;
				break;
			case 3:
				xorMask = 0x03;
				break;
			case 4:
			default:
				xorMask = 0x49;
				break;
			case 0:
				xorMask = 0x4b;
				break;
			}
			chars[i] = (char) (chars[i] ^ xorMask);
			i++;
		}
		return new String(chars).intern();
	}

	private static char[] toXorChars(final String str)
	{
		char[] result = str.toCharArray();
		if (result.length < 2) // single-character strings get an extra mask
		{
			result[0] ^= 0x49;
		}
		return result;
	}
}
