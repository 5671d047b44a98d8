/*
 * Implements EcTestAPIs, where a browser is named by its view id and a node by a path of labels
 * such as {"outer_m", "interface_mgr"}. Most methods are one-line delegations to BrowserCommands.
 * A few add their own logic: expandToLevel refuses negative levels, buildViolationsBrowser
 * schedules a UI job instead of running at once, and the two browser-creating methods check the
 * name with EcBrowserFactory and log messages[0] on failure. The message texts are built once, at
 * class load, into a static array.
 */
package com.raltetor.svassist.ui;

import com.raltetor.svassist.browser.script.BrowserCommands;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.api.EcTestAPIs;
import com.raltetor.svassist.core.dll.EcBuildManagerNative;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.progress.UIJob;

public class EcTestAPIsImpl implements EcTestAPIs {
	/**
	 * Indexed by use: 0 is logged when a browser name is refused, 1 when a level is negative, 2
	 * names the build job.
	 */
	private static final String[] messages = {
	xorDecode(xorToChars("")),
	xorDecode(xorToChars("")),
	xorDecode(xorToChars("")),
	};
	
	public boolean diffBrowser(String viewId1, String viewId2) {
		// The two-argument form passes openHier as false.
		return diffBrowser(viewId1, viewId2, false);
	}

	public boolean diffBrowser(String viewId1, String viewId2, boolean openHier) {
		return BrowserCommands.exportModel(viewId1, viewId2, openHier);
	}

	/* 
	 * Returns true if a node with a given view id and path, eg: "outer_m/interface_mgr", exists in the tree
	 * returns false in all other cases.
	 * */
	public boolean checkNodeExists(String viewId, String realPath[]) {
		return BrowserCommands.hasTreeItem(viewId, realPath);
	}

	/*
	 * This API method expands all nodes under a given tree node
	 * */
	public boolean expandAllUnderNodePath(String viewId, String[] realPath) {
		return BrowserCommands.expandToItem(viewId, realPath);
	}

	public boolean showHideBrowser(String viewId, boolean show) {
		return BrowserCommands.showHideBrowser(viewId, show);
	}

	public boolean expandToLevel(String viewId, int level, String[] realPath) {
		// A negative level is logged and refused here without reaching BrowserCommands; zero and
		// above pass through unchanged.
		if (level < 0) {
			EcLog.error(messages[1]);
			return false;
		}else{
			return BrowserCommands.expandToLevel(viewId, level, realPath);		}
	}
	
	public int isExpanded(String viewId, String[] treePath) {
		return BrowserCommands.getExpandedState(viewId, treePath);
	}
	
	public int getExpandedToLevel(String viewId, String[] treePath) {
		return BrowserCommands.getTreeDepth(viewId, treePath);
	}

	public boolean collapseAllInBrowser(String viewId) {
		return BrowserCommands.collapseAll(viewId);
	}

	public boolean expandAllInBrowser(String viewId) {
		return BrowserCommands.expandAll(viewId);
	}

	public boolean showHideBrowserColumn(String viewId, String columnName, boolean show) {
		return BrowserCommands.showHideColumn(viewId, columnName, show);
	}

	public boolean exploreNode(String viewId, String[] realPath) {
		return BrowserCommands.openExplorerFromHere(viewId, realPath);
	}

	public int checkNodeCrossHighlight(String viewId, String[] realPath) {
		return BrowserCommands.getHighlightState(viewId, realPath);
	}

	public boolean setGroupsAndFilters(String viewId, String[] groupsAndFilters) {
		return BrowserCommands.applyColumnSettings(viewId, groupsAndFilters);
	}

	/**
	 * Returns at once without a result. The build runs later inside a UIJob on the UI thread, so a
	 * caller that reads the browser straight after may see it before the build has finished.
	 */
	public void buildViolationsBrowser(final String projectName) {
		// Runs the build in the UI thread
		UIJob job = new UIJob(messages[2]) {

			public IStatus runInUIThread(IProgressMonitor monitor) {
				EcBuildManagerNative.getInstance().buildViolationsBrowser(projectName);
				return Status.OK_STATUS;
			}
		};
		// SHORT priority asks the job scheduler to run this ahead of longer-priority jobs.
		job.setPriority(Job.SHORT);
		job.schedule();
	}

	public String getBrowserNodeColumnValue(String viewId, String realPath[], String columnName) {
		return BrowserCommands.getColumnText(viewId, realPath, columnName);
	}

	public String getBrowserNodeIcon(String viewId, String realPath[]) {
		return BrowserCommands.getItemLabel(viewId, realPath);
	}
	
	public int getNumberOfRoots(String viewId) { 
		return BrowserCommands.getItemCount(viewId);
	}
	
	public boolean showClassHierarchyOfBrNode(String viewId,String realPath[]) {
		return BrowserCommands.selectClass(viewId, realPath);
	}
	public boolean showInheritedContents(String viewId,String realPath[]) {
		return BrowserCommands.selectElement(viewId, realPath);
	}

	public void updateGUI() {
		BrowserCommands.processEvents();
	}

	public int getCurrentLineNumber() {
		return BrowserCommands.getCurrentLineNumber();
	}
	
	public String getSelectedText() {
		return BrowserCommands.getSelectedText();
	}

	public boolean isBrowserOpened(String viewId) {
		return BrowserCommands.viewExists(viewId);
	}

	/**
	 * Creates an independent/standalone custom browser. 
	 */
	public boolean createNewBrowser(String browserName) {
		boolean status = false;
		// status becomes true only when nameAllowed accepts the name and EcBrowserCmd.verbose is
		// false; in every other case messages[0] plus the name is logged and false is returned.
		if (EcBrowserFactory.nameAllowed(browserName)) {
			EcBrowserFactory.createCustomeBrowser(browserName);
			if (!EcBrowserCmd.verbose)
				status = true;
		}
		if (!status)
			EcLog.error(messages[0] + browserName + "");

		return status;
	}

	/**
	 * Creates a copy of an existing browser under a new name.
	 */
	public boolean createCopyBrowser(String srcBrName, String destBrName) {
		boolean status = false;
		if (EcBrowserFactory.nameAllowed(destBrName)) {
			// The argument order is reversed from this method's own: createBrowser takes the new
			// name first and the source browser second.
			EcBrowserFactory.createBrowser(destBrName, srcBrName);
			if (!EcBrowserCmd.verbose)
				status = true;
		}
		if (!status)
			EcLog.error(messages[0] + destBrName + "");

		return status;
	}

	/**
	 * Dump the browser's data into a file
	 */
	public boolean dumpBrowser(String browserName, String fileName) {
		// The result of the export is passed straight back to the caller.
		return BrowserCommands.exportBrowserTree(browserName, fileName);
	}

	public boolean dumpFilesMarkers(String fileName) {
		return BrowserCommands.exportMarkers(fileName);
	}

	public boolean dumpBrowserNodeTooltip(String viewId, String[] treePath, String fileName) {
		return BrowserCommands.exportNodeToolTip(viewId, treePath, fileName);
	}

	public String[] getPropertiesOfNode(String viewID, String[] realPath) {
		return BrowserCommands.getProperties(viewID, realPath);
	}

	public void refreshAllBrowsers() {
		// This one goes through EcEclipseUiUtils instead of BrowserCommands and refreshes every
		// browser, not one view id.
		EcEclipseUiUtils.refreshBrowsers();
	}

    private static char[] xorToChars(String encoded)
    {
 	   char [] result = encoded.toCharArray();
 	   if (result.length < 2)
 		   result[0] ^= 101;
 	   return result;
    }
     
    /**
     * Each character is XORed with one of five key values chosen by its index modulo 5, and the
     * result is interned so that equal strings share one instance.
     */
    private static String xorDecode(char[] encoded)
    {
 	   int i;
 	   for (i = 0; i < encoded.length; i++)
 		   encoded[i] ^= (char)((i % 5 == 0? 0xf: (i % 5 == 1? 0x2c: (i % 5 == 2? 0x2b: (i % 5 == 3? 0x4c: 0x65)))));
 	   String decoded = new String(encoded).intern();
 	   return decoded;
    }
}
