package com.raltetor.PlatformExpressImpl.powerdomain.configurator;

import com.raltetor.PlatformExpressImpl.powerdomain.PxComponentPowerDomain;

import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Lets the component power domain nodes of a power domain tree be dragged. The transfer carries
 * the node's path as text (see CPDAssigningConfigurator.getTransferablePath); TreeDropTarget moves
 * the node.
 */
public class TreeDragSource extends DragSourceAdapter implements DragGestureListener {

	private final JTree sourceTree;

	public TreeDragSource(JTree tree, int actions) {
		sourceTree = tree;
		// Registers this object for drag gestures on the tree; actions is the DnDConstants mask of
		// allowed drag operations.
		DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(sourceTree, actions, this);
	}

	public void dragGestureRecognized(DragGestureEvent dge) {
		// Only the first selected path is dragged; any other selected nodes stay where they are.
		TreePath path = sourceTree.getSelectionPath();
		if (path == null)
			return;
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		// Only component power domains move between design power domains.
		if (!(node.getUserObject() instanceof PxComponentPowerDomain))
			return;
		StringSelection transferable = new StringSelection(CPDAssigningConfigurator.getTransferablePath(node));
		// The drag is offered as a move, since TreeDropTarget moves the node rather than copying
		// it.
		dge.startDrag(DragSource.DefaultMoveDrop, transferable, this);
	}
}
