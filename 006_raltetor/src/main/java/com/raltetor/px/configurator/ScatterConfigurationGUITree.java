/*
 * Wraps a JTree and its DefaultTreeModel whose root is labelled with the type string, which also
 * selects how selection and removal behave. addSource builds two levels under the root: one group
 * node per file name, created on demand, holding FileNode leaves. getSelectedItems turns selected
 * nodes into FileNode user objects, and a selected group node stands for all of its children.
 * Every insert and removal goes through the model, so the JTree receives the change events it
 * needs to redraw.
 */
package com.raltetor.px.configurator;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ScatterConfigurationGUITree {
      /**
       * Package-visible so subclasses can read it directly; its user object is the type string.
       */
      DefaultMutableTreeNode root;
      private DefaultTreeModel model;
      private JTree tree;     
      private final String type;

      ScatterConfigurationGUITree(String type) {
            this.type=type;
            init();
      }
      
      private void init() {
            root = new DefaultMutableTreeNode (type);
            model = new DefaultTreeModel(root);
            tree = new JTree(model);
            // Discontiguous selection lets several unrelated nodes be selected at once, and
            // getSelectedItems and removeSelectedItems loop over all of them.
            tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
      } 
      
      void clear() {
            int i;
            DefaultMutableTreeNode child;
            // always remove the first child until none is left
            for (i=0; i< root.getChildCount(); ) {
                  child = (DefaultMutableTreeNode) root.getChildAt(i);
                  model.removeNodeFromParent(child);
                  
            }
      }
      
      DefaultMutableTreeNode getRoot() {
            return root;
      }
      
      /**
       * Copies the direct children in child order, filling from the end; a node without children
       * gives a zero-length array. Being static, it lets the validator walk any node.
       */
      static DefaultMutableTreeNode[] getChilds(DefaultMutableTreeNode parent) {
            DefaultMutableTreeNode[] result = new DefaultMutableTreeNode[parent.getChildCount()];
            int i=parent.getChildCount();
            while(--i>=0) {
                  result[i]=(DefaultMutableTreeNode)parent.getChildAt(i);
            }
            return result;
      }   
            
      /**
       * Returns null when nothing is selected and an empty array when only the root is selected.
       * For Execution Regions, a selected load region adds nothing, a selected execution region
       * adds its children, and an empty execution region (a leaf holding an ExecutionRegionNode)
       * is skipped. For other types, a group node stands for all its files, so selecting a group
       * with two files plus one of those files yields two entries, not three.
       */
      FileNode[] getSelectedItems() {
            ArrayList result = new ArrayList();
            TreePath[] subnodes = tree.getSelectionPaths();
            int j;
            if (subnodes==null)
                  return null;
            int count;
            DefaultMutableTreeNode node;
            for (int i=0; i < subnodes.length; i++) {
                  node = (DefaultMutableTreeNode) subnodes[i].getLastPathComponent();
                  if (node.isRoot())
                        continue;
                  if (type=="Execution Regions") {
                        if (!node.isLeaf()) {
                              if (!((DefaultMutableTreeNode)node.getParent()).isRoot()){
                                    DefaultMutableTreeNode child;
                                    for (j =0; j < node.getChildCount(); j++) {
                                          child = (DefaultMutableTreeNode) node.getChildAt(j);
                                          result.add(child.getUserObject());
                                    }
                              }
                        }
                        else {
                              if (!(node.getUserObject() instanceof ExecutionRegionNode))
                                    result.add(node.getUserObject());
                        }
                  }
                  else {
                        if (!node.isLeaf()) {
                              count= node.getChildCount();
                              for (j =0; j < count; j++) {
                                    FileNode child = (FileNode)((DefaultMutableTreeNode) node.getChildAt(j)).getUserObject();
                                    addNodeToList(result, child);
                              }
                        }
                        else {
                              FileNode child = (FileNode)node.getUserObject();
                              addNodeToList(result, child);
                        }
                  }
            }
            return (FileNode[])result.toArray(new FileNode[result.size()]);
      }   
      
      /**
       * Duplicates are judged by list.contains, that is by FileNode equality, and the first
       * occurrence keeps its place.
       */
      private static void addNodeToList(ArrayList list, FileNode node) {
            if (list.contains(node))
                  return;
            list.add(node);
      }
      
      /**
       * For Execution Regions, load regions (direct children of the root) are skipped, so only
       * execution regions and sections can be removed.
       */
      void removeSelectedItems() {
            TreePath[] items = tree.getSelectionPaths();
            if (items==null) return;
            DefaultMutableTreeNode node, parent = null;
            boolean removeParent;
            int i=0;
            for(i=0; i<items.length; i++) {
                  node =(DefaultMutableTreeNode)items[i].getLastPathComponent();
                  if (node.isRoot())
                        continue;
		  if (type.equals("Execution Regions")) {
                        if (((DefaultMutableTreeNode)node.getParent()).isRoot())
                              continue;
                  }
                  removeParent=false;
                  if (type=="Sources") {
                        // The parent is captured before the node is removed, since a removed node
                        // no longer reports it.
                        parent = (DefaultMutableTreeNode) node.getParent();
                        // For Sources, removing the only file of a group also removes the group; a
                        // group with two files loses just the file.
                        if (parent.getChildCount()==1){//only one source for this tree
                              if (!parent.isRoot()) removeParent=true;//its not the root
                        }
                  }
                  model.removeNodeFromParent(node);
                  if (removeParent)
                        model.removeNodeFromParent(parent);
            }
      }   
      
      
      void addSources(FileNode[] nodes) {
            int i=0;
            for (; i< nodes.length; i++) {
                  addSource(nodes[i]);
            }
      }
      
      /**
       * The first file with a given name creates a group node holding FileNode(name, null) at the
       * end of the root, and later files with that name are appended under it.
       */
      void addSource(FileNode node) {
            String name = node.getName();
            int index= hasChild(root, name);
            DefaultMutableTreeNode parent;
            if (index == -1) {
                  final FileNode parentNode = new FileNode (name, null);
                  parent = new DefaultMutableTreeNode (parentNode);
                  model.insertNodeInto (parent, root, root.getChildCount());
            }
            else parent = (DefaultMutableTreeNode) root.getChildAt(index);
            DefaultMutableTreeNode fileNode = new DefaultMutableTreeNode (node);
            model.insertNodeInto(fileNode, parent, parent.getChildCount());
            // Expands the path so the new file is shown at once.
            tree.makeVisible(new TreePath(fileNode.getPath()));
      }
      
      JTree getTree() {
            return tree;
      }
      
      DefaultTreeModel getModel() {
            return model;
      }  
      
      /**
       * Compares the trimmed toString of each child's user object with the trimmed name and
       * returns the first matching index, or -1.
       */
      private int hasChild(DefaultMutableTreeNode parent, String value) {
            int i=0, index=0;
            int count=parent.getChildCount();
            if (count<1) return -1;
            for(; i< count; i++) {
                  DefaultMutableTreeNode child = (DefaultMutableTreeNode) parent.getChildAt(i);
                  if (child.getUserObject().toString().trim().equals(value.trim())) {
                        return i;
                  }
      
            }
            return -1;
      }
     
      
      /**
       * Making every node visible in depth-first order expands the whole tree; with no children,
       * the first leaf is the root itself.
       */
      void expandTree() {
            DefaultMutableTreeNode node;
            Enumeration e = root.depthFirstEnumeration();
            while(e.hasMoreElements()) {
                  node = (DefaultMutableTreeNode) e.nextElement();
                  tree.makeVisible(new TreePath(node.getPath()));
            }
            node = root.getFirstLeaf();
            tree.makeVisible(new TreePath(node.getPath()));
      } 
      
}
