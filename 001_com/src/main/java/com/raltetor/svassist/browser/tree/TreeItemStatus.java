package com.raltetor.svassist.browser.tree;

/**
 * Result of comparing a browser tree item with its node in a saved view configuration.
 */
public enum TreeItemStatus {
	/**
	 * NONE is no difference; the others name what differs.
	 */
	NONE, DIFFERENT_NAME, DIFFERENT_ICON, DIFFERENT_HIGHLIGHT
}
