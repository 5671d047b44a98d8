/*
 * Static entry points for workbench setup that pass layout, view and browser-state work to
 * ExtensionPoints and EcBrowserFactory. A shared flag is set by initLayout and cleared by
 * doneInitLayout, so isFreshLayout tells callers whether a layout was just built.
 */
package com.raltetor.svassist.ui;

import com.raltetor.svassist.internal.ui.ExtensionPoints;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;

import java.io.File;

import org.eclipse.ui.IPageLayout;

public class EcGUI {

	private static boolean freshLayout = false; 
		
	public static boolean isFreshLayout() {
		return freshLayout;
	}

	public static void doneInitLayout() {
		freshLayout = false;
	}
	
	public static void initLayout(IPageLayout layout) {
		ExtensionPoints.initLayout(layout);	
		freshLayout = true;
	}
	
	public static void initDefaultViews() { 
		ExtensionPoints.initDefaultViews();
	}
	
	public static void addView(String viewID) {
		ExtensionPoints.addView(viewID);
	}
		
	public static void initializeBrowserState() {
		EcBrowserFactory.initializeBrowserState();
	}

	public static void initCustomViews() {
		EcBrowserFactory.initCustomViews();
	}

	/**
	 * Walks up parent directories until one exists, e.g. "/a/b/c" with only "/a" on disk returns
	 * "/a"; a path with no existing ancestor returns "".
	 */
	public static String getNearestExisitingLocation(String location) {
		File fLocation = new File(location);
		if(fLocation.exists())
			return location;
		if(fLocation.getParent() != null)
			return getNearestExisitingLocation(fLocation.getParent());
		return "";
	}
}
