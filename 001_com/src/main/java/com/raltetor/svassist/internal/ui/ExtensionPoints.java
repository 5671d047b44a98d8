package com.raltetor.svassist.internal.ui;

import com.raltetor.svassist.ui.EcUiPluginConstants;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;

/**
 * Extension points of the UI plug-in and the layout of its perspective: browsers to the left of the
 * editor area, consoles and problems below it, the outline to its right.
 */
public class ExtensionPoints {

	/** Extension point holding the browser descriptions (read by BrowserRegistry.loadExtensions). */
	public static final String BROWSERS = EcUiPluginConstants.PLUGIN_ID + ".browsers";

	/**
	 * Set by initLayout. initDefaultViews and addView dereference them, so initLayout has to run
	 * first.
	 */
	private static IFolderLayout browsersFolder;
	private static IFolderLayout bottomFolder;
	private static IFolderLayout outlineFolder;

	private ExtensionPoints() {
	}

	/**
	 * Creates the perspective's folders around the editor area.
	 */
	public static void initLayout(IPageLayout layout) {
		String editorArea = layout.getEditorArea();
		layout.setEditorAreaVisible(true);
		// Each ratio places the divider from the left or top of the editor area's space. Browsers
		// take 25% of the width, consoles the bottom 30%, the outline the right 25%. Each folder
		// splits only what the editor area has left.
		browsersFolder = layout.createFolder("browsers", IPageLayout.LEFT, 0.25f, editorArea);
		bottomFolder = layout.createFolder("consoles", IPageLayout.BOTTOM, 0.7f, editorArea);
		outlineFolder = layout.createFolder("outline", IPageLayout.RIGHT, 0.75f, editorArea);
		// ":*" matches any secondary id, so every instance of the browser view opens in this
		// folder.
		browsersFolder.addPlaceholder(EcBrowserFactory.getBrowserId() + ":*");
	}

	/**
	 * Puts the default views into the folders created by {@link #initLayout(IPageLayout)}.
	 */
	public static void initDefaultViews() {
		browsersFolder.addView(EcBrowserFactory.VIEWS_PROJECT_EXPLORER);
		bottomFolder.addView(EcBrowserFactory.VIEWS_INTERACTIVE_CONSOLE);
		bottomFolder.addView(EcBrowserFactory.VIEWS_PROBLEMS_VIEW);
		bottomFolder.addView(EcBrowserFactory.VIEWS_TASK_LIST);
		bottomFolder.addView(EcBrowserFactory.VIEWS_BOOKMARK_VIEW);
		bottomFolder.addView(EcBrowserFactory.VIEWS_PROPERTIES_VIEW);
		outlineFolder.addView(EcBrowserFactory.VIEWS_CONTENT_OUTLINE);
	}

	/**
	 * Adds a view to the browsers' folder.
	 */
	public static void addView(String viewID) {
		browsersFolder.addView(viewID);
	}
}
