package com.raltetor.PlatformExpressImpl.powerdomain.configurator;

import com.raltetor.PlatformExpressImpl.powerdomain.PxDesignPowerDomain;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Accepts a component power domain node dragged from the same tree and moves it under the design
 * power domain it is dropped on (or under the design power domain of the node it is dropped on).
 * The design is changed only when the configurator panel is saved.
 */
public class TreeDropTarget extends DropTargetAdapter {

	private final JTree targetTree;

	public TreeDropTarget(JTree tree) {
		targetTree = tree;
		// The DropTarget registers itself on the tree, so no reference to it needs to be kept.
		// Only move drops are offered.
		new DropTarget(targetTree, DnDConstants.ACTION_MOVE, this, true);
	}

	/**
	 * The design power domain node at the location, or null if there is none.
	 */
	private DefaultMutableTreeNode getTargetNode(Point location) {
		TreePath path = targetTree.getPathForLocation(location.x, location.y);
		if (path == null)
			return null;
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		// A drop on a component node counts as a drop on its parent, so a node can also be dropped
		// onto any node already under the target.
		if (!(node.getUserObject() instanceof PxDesignPowerDomain))
			node = (DefaultMutableTreeNode) node.getParent();
		// The root, or a node whose parent is not a design power domain, gives no target and the
		// drag is refused.
		if (node == null || !(node.getUserObject() instanceof PxDesignPowerDomain))
			return null;
		return node;
	}

	public void dragOver(DropTargetDragEvent dtde) {
		if (getTargetNode(dtde.getLocation()) == null)
			dtde.rejectDrag();
		else
			dtde.acceptDrag(DnDConstants.ACTION_MOVE);
	}

	public void drop(DropTargetDropEvent dtde) {
		DefaultMutableTreeNode target = getTargetNode(dtde.getLocation());
		DefaultMutableTreeNode node;
		try {
			if (target == null || !dtde.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				dtde.rejectDrop();
				return;
			}
			String transferablePath = (String) dtde.getTransferable().getTransferData(DataFlavor.stringFlavor);
			node = CPDAssigningConfigurator.getNodeFromTransferablePath(transferablePath, targetTree);
			// A null node means the dragged path was not found in this tree. Dropping on the
			// node's current parent would move nothing, so it is refused.
			if (node == null || node.getParent() == target) {
				dtde.rejectDrop();
				return;
			}
			dtde.acceptDrop(DnDConstants.ACTION_MOVE);
		} catch (Exception e) {
			dtde.rejectDrop();
			return;
		}
		// The tree is changed only after the drop has been accepted.
		DefaultTreeModel model = (DefaultTreeModel) targetTree.getModel();
		// Removing first makes the model fire a removal event for the old parent before the
		// insertion event for the new one. The node goes in as the target's last child.
		model.removeNodeFromParent(node);
		model.insertNodeInto(node, target, target.getChildCount());
		targetTree.scrollPathToVisible(new TreePath(node.getPath()));
		dtde.dropComplete(true);
	}
}
