/*
 * Declares what a tree browser with configurable columns exposes: refresh and expansion control,
 * showing, hiding and reordering columns, and access to its viewer, tree and ids.
 */
package com.raltetor.svassist.ui.cdt.browsers;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Tree;

public interface IColumnAwareBrowser {
	void refresh();
	void maintainExpansion();
	Tree getTree();
	void expandAll();
	void collapseAll();
	void reOrderColumns();
	TreeViewer getViewer();
	String getId();
	String getPrefrenceId();
	void showHideColumn(boolean show, String colID);
	void changeColumnIndex(int oldIndex, String colID);
	void hideAllColumns();
}
