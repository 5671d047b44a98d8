/*
 * Shows the design's power domains as a Swing tree and writes the user's edits back to the design.
 * The root holds one node per design power domain, with its component power domains as leaf
 * children. fillPanel rebuilds the tree from the design, and savePanel makes each design power
 * domain's component list match the children now under its node. initializeComponents must run
 * before either, since both use rootNode and powerDomainTree. The static path helpers turn a node
 * into a separator-joined string of names and find it again by matching each name against its
 * children's user objects.
 */
package com.raltetor.PlatformExpressImpl.powerdomain.configurator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpressImpl.design.PxDesignII;
import com.raltetor.PlatformExpressImpl.powerdomain.PxComponentPowerDomain;
import com.raltetor.PlatformExpressImpl.powerdomain.PxDesignPowerDomain;
import com.raltetor.PlatformExpressImpl.powerdomain.PxDesignPowerDomainImpl;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDConstraints;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPowerDomain;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxSingleConfigurator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class CPDAssigningConfigurator extends PxSingleConfigurator {

	private PowerDomainTree powerDomainTree;

	private DefaultTreeModel treeModel;

	protected DefaultMutableTreeNode rootNode;

	private String POWER_DOMAIN="Power Domains";
	private static String SEPERATOR="$#$";

	protected void initializeComponents() throws PxConfiguratorException {


		JPanel main = new JPanel(new BorderLayout());
		main.setBorder(new EmptyBorder(10, 10, 10, 10));


		// The root's user object is a plain label string, so the renderer below gives it no
		// tooltip.
		rootNode =	new DefaultMutableTreeNode(POWER_DOMAIN);
	  treeModel = new DefaultTreeModel(rootNode);
	  // With this set, a node counts as a leaf by its allowsChildren flag rather than by its child
	  // count, so a design power domain with no components still shows as a folder.
	  treeModel.setAsksAllowsChildren(true);

	  powerDomainTree = new PowerDomainTree(treeModel);
	  powerDomainTree.setOpaque(true);
	  powerDomainTree.setEnabled(true);

	  JScrollPane treeView = new JScrollPane(powerDomainTree);

	  treeView.setAutoscrolls(false);

	  main.add(treeView, BorderLayout.CENTER);

	  main.setAutoscrolls(false);

	  this.setLayout(new BorderLayout());

	  this.add(main, BorderLayout.CENTER);

	}
	public void fillPanel() {


		// Clearing first keeps repeated calls from adding the same domains twice.
		powerDomainTree.clear();

	  PxDesignPowerDomain[] designPDs=((PxDesignII)getDesign()).getDesignPDs();

	  for (int i = 0; i < designPDs.length; i++) {
			PxDesignPowerDomain designPD = designPDs[i];

			DefaultMutableTreeNode dpdNode=powerDomainTree.addObject(rootNode,designPD);
			PxComponentPowerDomain[] componentPDs = designPD.getComponentPDs();
			for (int j = 0; j < componentPDs.length; j++) {
				PxComponentPowerDomain componentPD = componentPDs[j];
				powerDomainTree.addObject(dpdNode,componentPD);

			}
		}
	}

	/**
	 * Covers only design power domain nodes directly under the root; each must hold a
	 * PxDesignPowerDomain that is also a PxDesignPowerDomainImpl, or the casts throw.
	 */
	public void savePanel() {
		int childCount=rootNode.getChildCount();

		for (int i = 0; i < childCount; i++) {
			DefaultMutableTreeNode dpdNode=(DefaultMutableTreeNode)(rootNode.getChildAt(i));

			PxDesignPowerDomain dpd=(PxDesignPowerDomain)(dpdNode.getUserObject());
			// This array is read before any additions, so the removal loop below only looks at
			// components the domain held at the start.
			PxComponentPowerDomain[] existingComponentPDs = dpd.getComponentPDs();
			List existingCPDList=Arrays.asList(existingComponentPDs);

			ArrayList foundCPDs=new ArrayList();
			for (int j = 0; j < dpdNode.getChildCount(); j++) {
				DefaultMutableTreeNode cpdNode=(DefaultMutableTreeNode)(dpdNode.getChildAt(j));
				PxComponentPowerDomain componentPD = (PxComponentPowerDomain)(cpdNode.getUserObject());
				foundCPDs.add(componentPD);
				if(!existingCPDList.contains(componentPD))
					try {
						dpd.addComponentPD(componentPD);
					} catch (PxDesignException e) {
						// A component the design refuses to add is skipped, but it is still in
						// foundCPDs, so it is never taken for a removed one.
						continue;
					}
			}
			//Component PD removed
			for (int j = 0; j < existingComponentPDs.length; j++) {
				PxComponentPowerDomain existedComponentPD = existingComponentPDs[j];
				// Example: the domain held {B, C} and its node now holds {C, D}, so D is added
				// above and B is removed here.
				if(!foundCPDs.contains(existedComponentPD))
					dpd.removeComponentPD(existedComponentPD);
			}

			((PxDesignPowerDomainImpl)dpd).save();

		}


	}
	/**
	 * Joins the toString of each node from the root down to this one, each followed by SEPERATOR,
	 * e.g. "Power Domains$#$A$#$B$#$" for component B under design domain A.
	 */
	static String getTransferablePath(DefaultMutableTreeNode node)
	{
	  String transferablePath="";
	  TreeNode[] path=node.getPath();
	  for (int i = 0; i < path.length; i++) {
			TreeNode treeNode = path[i];
			transferablePath+=treeNode.toString()+SEPERATOR;
		}
	  return transferablePath;
	}

	/**
	 * Reverses getTransferablePath by walking down from the model root one name at a time.
	 */
	static DefaultMutableTreeNode getNodeFromTransferablePath(String transferablePath, JTree tree)
	{
	  DefaultMutableTreeNode root=(DefaultMutableTreeNode)tree.getModel().getRoot();

	  DefaultMutableTreeNode currentNode=root;

	  StringTokenizer stringTokenizer=new StringTokenizer(transferablePath,SEPERATOR);
	  // The first token is the root's own name, so it is skipped and matching starts at the root's
	  // children.
	  stringTokenizer.nextElement();
	  while(stringTokenizer.hasMoreTokens())
	  {
			String token=stringTokenizer.nextToken();
			currentNode=getChild(currentNode,token);
	  }
	  return currentNode;
	}
	  /**
	   * Returns the first child whose user object's toString equals childName, or null when none
	   * matches or parent has no children.
	   */
	  private static DefaultMutableTreeNode getChild(DefaultMutableTreeNode parent, String childName)
	  {
			int count=parent.getChildCount();
			if(count<1)
				return null;
			for (int i = 0; i < count; i++) {
				DefaultMutableTreeNode child = (DefaultMutableTreeNode)parent.getChildAt(i);
				if(child.getUserObject()!=null&&child.getUserObject().toString().equals(childName))
				{
					return child;
				}
			}
			return null;
		}

	/**
	 * Single-selection tree that acts as its own selection listener and as the Autoscroll target
	 * for drag and drop.
	 */
	private  class PowerDomainTree extends JTree implements TreeSelectionListener,Autoscroll
	{

	  TreeDragSource ds;
	  TreeDropTarget dt;

	  DefaultTreeModel innerTreeModel;


	  private int margin = 12;

	  public PowerDomainTree(DefaultTreeModel treeModel)
	  {
			super(treeModel);
			innerTreeModel=(DefaultTreeModel)getModel();


			PxLog.debug(this,"Inside configure tree of PowerDomain.");
			ToolTipManager.sharedInstance().registerComponent(this);
			setCellRenderer(new CPDRenderer());
			setAutoscrolls(false);

			// The drag source and drop target are built with this tree; the drag source is limited
			// to move actions.
			ds= new TreeDragSource(this, DnDConstants.ACTION_MOVE);
			dt= new TreeDropTarget(this);
			addTreeSelectionListener(this);
	    setExpandsSelectedPaths(true);
	    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		}

		public void clear() {
		  rootNode.removeAllChildren();
		  innerTreeModel.reload();
		}

		/**
		 * Appends child as the last child of parent and returns its new node for adding
		 * grandchildren.
		 */
		public DefaultMutableTreeNode addObject(DefaultMutableTreeNode parent, Object child) {

		  DefaultMutableTreeNode childNode =	new DefaultMutableTreeNode(child);

		  // Children of the root are design power domains and may hold components; all deeper
		  // nodes are component leaves.
		  if (parent.equals(rootNode))
		  {
				childNode.setAllowsChildren( true);

		  }
		  else
		  {
				childNode.setAllowsChildren( false);
		  }


		  // Inserting through the model, not on the node, fires the event the tree needs to show
		  // the new row.
		  innerTreeModel.insertNodeInto(childNode, parent,parent.getChildCount());

		  //Make sure the user can see the lovely new node.
		  scrollPathToVisible(new TreePath(childNode.getPath()));
		  return childNode;
	  }
	  public void valueChanged(TreeSelectionEvent e) {
	  }

	  class CPDRenderer extends DefaultTreeCellRenderer
	  {
			/**
			 * Sets a tooltip listing the constraints of any node whose user object is a
			 * PxPowerDomain and clears it for any other node, because one renderer instance is
			 * reused for every row.
			 */
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
			{
				super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				DefaultMutableTreeNode node=(DefaultMutableTreeNode)(value);
				if(node.getUserObject() instanceof PxPowerDomain)
				{
					PxPowerDomain pd = (PxPowerDomain)(node.getUserObject());
					PxPDConstraints pdConstraints = pd.getConstraints();
					setToolTipText("Switchable: "+pdConstraints.isSwitchable()+"; Scalable: "+pdConstraints.isScalable()+"; Max.Voltage: "+pdConstraints.getMaxVoltage()+"; Min.Voltage:"+pdConstraints.getMinVoltage());
				}

		  	else
					setToolTipText(null); //no tool tip

				return this;
			}
	  }
		/* (non-Javadoc)
		 * @see java.awt.dnd.Autoscroll#getAutoscrollInsets()
		 */
		public Insets getAutoscrollInsets() {
			// The tree's bounds relative to its parent, whose y is negative once the view scrolls
			// down; the insets are the hidden part on each side plus the 12-pixel margin.
			Rectangle outer=getBounds();
	    Rectangle inner=getParent().getBounds();
	    return new Insets(inner.y  - outer.y + margin, inner.x - outer.x + margin, outer.height - inner.height - inner.y + outer.y + margin, outer.width  - inner.width - inner.x + outer.x + margin);

		}

		/* (non-Javadoc)
		 * @see java.awt.dnd.Autoscroll#autoscroll(java.awt.Point)
		 */
		public void autoscroll(Point cursorLocn) {

	    int realrow=this.getRowForLocation(cursorLocn.x, cursorLocn.y);
	    Rectangle outer=getBounds();

	    // Adding outer.y turns the cursor's tree coordinate into a position within the visible
	    // area, so this checks for the top margin band.
	    if (cursorLocn.y + outer.y <= margin) {
	      // Need to scroll up.
	      realrow=(realrow<1 ? 0 : realrow-1);
	    } else {
	      // Otherwise moves one row down, stopping at the last row; e.g. with the cursor on row 5,
	      // row 6 is scrolled into view, or row 4 in the top band.
	      realrow=(realrow < getRowCount()-1 ? realrow+1 : realrow);
	    }
	    scrollRowToVisible(realrow);
		}


	}
}
