/*
 * Builds a filterable, multi-select, virtual SWT tree whose viewer draws an EcNode tree through
 * NodeContentProvider and NodeLabelProvider. createControl must run before setRoot, because
 * setRoot hands the root to the viewer created there.
 */
package com.raltetor.svassist.browser;

import com.raltetor.svassist.core.browsers.EcNode;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.dialogs.FilteredTree;
import org.eclipse.ui.dialogs.PatternFilter;

public class BrowserView {

	private TreeViewer viewer;
	private EcNode root;
	
	public BrowserView() {
	}
	
	public void createControl(Composite parent) {
		PatternFilter patternFilter = new PatternFilter();
		FilteredTree tree = new FilteredTree(parent,
			      SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.VIRTUAL, patternFilter);
		viewer = tree.getViewer();
		NodeContentProvider contentProvider = new NodeContentProvider();
		viewer.setContentProvider(contentProvider);
		NodeLabelProvider lp = new NodeLabelProvider();
		viewer.setLabelProvider(lp);
	}
	
	public void setRoot(EcNode root) {
		// The content provider returns the root's children as the top-level items, so the root
		// node itself is not shown.
		viewer.setInput(root);
		this.root = root;
	}

	public EcNode getRoot() {
		return root;
	}
}
