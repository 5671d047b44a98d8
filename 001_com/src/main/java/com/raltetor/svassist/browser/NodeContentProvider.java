/*
 * Feeds a JFace tree viewer from an EcNode tree. The input's children become the top-level items,
 * and the children, parent and child-presence queries are delegated to each node. Every element
 * passed in must be an EcNode.
 */
package com.raltetor.svassist.browser;

import com.raltetor.svassist.core.browsers.EcNode;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class NodeContentProvider implements ITreeContentProvider {

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	public Object[] getChildren(Object parentElement) {
		EcNode element = (EcNode)parentElement;
		return element.getChildren().toArray();
	}

	public Object getParent(Object child) {
		EcNode element = (EcNode)child;
		return element.getParent();
	}

	public boolean hasChildren(Object node) {
		EcNode element = (EcNode)node;
		return element.hasChildren();
	}

}
