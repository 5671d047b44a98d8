package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * This class extends the ScatterConfigurationGUITree with load and
 * execution regions.
 * It offers the methods for explicitly adding an execution region or
 * an execution file and for loading a linked execution file.
 */
public class ScatterExecutionGUITree extends ScatterConfigurationGUITree
{
      /**
       * Numbers the generated load region names. It only grows until clear() resets it.
       */
      private int loadCounter = 0; //Tracks number of load regions


      /**
       * Default Constructor
       * @param type tree type, maps to the label on the root node
       */
      public ScatterExecutionGUITree (String type)
      {
            super(type);
      }

      void clear()
      {
            super.clear();
            // After clearing, new load regions are named from "LoadRegion_1" again.
            loadCounter = 0;
      }

      /**
       * Add a file selected from somewhere in the project
       * @param properties the file element
       * @return the sections that could not be placed
       */
      FileNode[] addExecutionFile(XmlElementNS properties)
      {
            Assert.pxAssert(properties,
                        "No file property passed to addExecutionFile");
            String value = properties.getValue();
            // Replaces the extension with ".o", e.g. "src/main.c" becomes "src/main.o". The value
            // must contain a dot.
            value = value.substring(0, value.lastIndexOf(".")) + ".o";
            String flatName = properties.getAttribute("flatName",
                        "http://www.raltetor.com/platform_ex/Namespace/IP");
            // The flat name is prefixed so equal file names from different instances stay
            // distinct.
            value = flatName + value;
            FileNode RW = new FileNode(value, "DATA");
            FileNode ZI = new FileNode(value, "BSS");
            FileNode RO = new FileNode(value, "CODE");
            FileNode RO_DATA = new FileNode(value, "CONST");
            // One node per memory section of the object file: data, bss, const and code.
            FileNode[] sections = {RW, ZI, RO_DATA, RO};

            boolean boot = false;
            // Files in the "bootSw" group mark all their sections as boot.
            if (properties.hasAttribute("group", "http://www.raltetor.com/platform_ex/Namespace/IP")
                        && properties.getAttribute("group",
                                    "http://www.raltetor.com/platform_ex/Namespace/IP").equals(
                                    "bootSw"))
            {
                  boot = true;
            }

            String exportedName = properties.getAttribute(
                        "exportedName", "http://www.raltetor.com/platform_ex/Namespace/IP");
            boolean hasExportedName = false;
            if (StringUtility.isValidString(exportedName))
            {
                  hasExportedName = true;
            }

            for (FileNode section : sections)
            {
                  section.setFlatName(flatName);
                  if (boot)
                  {
                        section.setBoot();
                  }
                  if (hasExportedName)
                  {
                        section.setExportedName(exportedName);
                  }
            }
            return addExecutionFileSections(sections);
      }

      /**
       * Add a file representing a memory section of a executionfile
       * Try to place the execution file in the first Application region. Otherwise,
       * the sections are left unplaced.
       * @param sections FileNode[] of the memory layout of the execution file
       * @return the unused filenodes
       */
      FileNode[] addExecutionFileSections(FileNode[] sections)
      {
            // Null or empty input yields an empty array, never null.
            if (sections == null || sections.length == 0)
                  // nothing passed, do nothing
            {
                  return new FileNode[0];  // return empty list of FileNodes
            }
            DefaultMutableTreeNode[] loadRegions = getLoadRegions();

            if (loadRegions == null || loadRegions.length == 0)
            { //no regions, do nothing
                  return sections;
            }
            DefaultMutableTreeNode firstExecutionRegion = null;
            ArrayList<FileNode> dataSections = new ArrayList<FileNode>();
            ArrayList<FileNode> codeSections = new ArrayList<FileNode>();
            ArrayList<FileNode> sourceSections = new ArrayList<FileNode>();

            // Entries that are null or have no section count as unplaced and are returned to the
            // caller. Iterating backwards reverses each list, and addSectionsToRegion inserts from
            // the end, so the original order is restored. Example: {RW, ZI, RO_DATA, RO} gives
            // data [ZI, RW], which is inserted as RW then ZI.
            int j = sections.length;
            while (--j >= 0)
            {
                  if (sections[j] == null
                              || !StringUtility.isValidString(sections[j].getSection()))
                  {
                        sourceSections.add(sections[j]);
                  }
                  else if (sections[j].getSection().equals("CODE")
                              || sections[j].getSection().equals(
                                          "CONST"))
                  {
                        codeSections.add(sections[j]);
                  }
                  else
                  {
                        dataSections.add(sections[j]);
                  }
            }
            // Only the first application region receives the data sections. The first boot region
            // takes all code sections and empties the list, so later boot regions receive nothing.
            for (DefaultMutableTreeNode loadRegion : loadRegions)
            {

                  if (((ExecutionRegionNode) loadRegion.getUserObject()).isApplication()
                              && firstExecutionRegion == null)
                  { // get or make application loader region
                        // The execution region name is built from the load region address, e.g.
                        // "Application" + "0x1000".
                        firstExecutionRegion =
                                    addSectionsToRegion(loadRegion, "Application" + ((ExecutionRegionNode) loadRegion.getUserObject()).getBaseAddress(), dataSections);
                  }
                  else if (((ExecutionRegionNode) loadRegion.getUserObject()).isBoot()
                              && codeSections.size() > 0)
                  { // get or make Boot region
                        addSectionsToRegion(loadRegion, "Root", codeSections);
                  }
            }
            if (codeSections.size() == 0 && dataSections.size() == 0)
            {
                  // nothing added, nothing to report back
                  return sourceSections.toArray(new FileNode[0]);
            }
            // Without an application region, the unplaced source, data and code entries are returned.
            if (firstExecutionRegion == null)
            { // no Application Regions exist
                  if (codeSections.size() > 0)
                  {// put code sections in data sections (no other place for them)
                        dataSections.addAll(codeSections);
                  }
                  sourceSections.addAll(dataSections);
                  return sourceSections.toArray(new FileNode[sourceSections.size()]);
            }
            else
            {
                  //place un-added code memory sections in first application region
                  int i = codeSections.size();
                  while (--i >= 0)
                  {
                        getModel().insertNodeInto(new DefaultMutableTreeNode(codeSections.get(i)),
                                    firstExecutionRegion, firstExecutionRegion.getChildCount());
                  }
                  return sourceSections.toArray(new FileNode[0]);
            }
      }


      /**
       * Add list of sections to a loadRegion. The execution is created if it does
       * not exist
       * @param loadRegion the node to which the sections will be added
       * @param execution - the suggested name for the new or missing execution region
       * @param sections - the sections that wil be added
       * @return - the execution region that was added to
       */
      private DefaultMutableTreeNode addSectionsToRegion(
                  DefaultMutableTreeNode loadRegion, String execution,
                  ArrayList<FileNode> sections)
      {
            // Any existing child of the load region with the same base address is reused, whatever
            // its name. The given name is only used when a new region has to be created.
            ExecutionRegionNode executionRegion =
                        new ExecutionRegionNode(execution,
                                    ((ExecutionRegionNode) loadRegion.getUserObject()).getBaseAddress());
            DefaultMutableTreeNode rootNode;
            int index = hasChildRegion(loadRegion, executionRegion.getBaseAddress());
            if (index == -1)
            { // no execution node exists for the regions
                  rootNode = new DefaultMutableTreeNode(executionRegion);
                  getModel().insertNodeInto(rootNode, loadRegion, loadRegion.getChildCount());
            }
            else
            { //Otherwise, connect to existing executionNode
                  rootNode =
                              (DefaultMutableTreeNode) loadRegion.getChildAt(index);
            }
            int k = sections.size();
            while (--k >= 0)
            {
                  getModel().insertNodeInto(new DefaultMutableTreeNode(sections.get(k)),
                              rootNode, rootNode.getChildCount());
                  // Placed sections are removed from the caller's list; addExecutionFileSections
                  // relies on this to tell what was placed.
                  sections.remove(k); // added sections are removed from the passed list
            }
            return rootNode;
      }


      /**
       * Return the child load region nodes
       */
      DefaultMutableTreeNode[] getLoadRegions()
      {
            // Load regions are exactly the direct children of the root.
            return getChilds(root);
      }


      /**
       * Find a loadRegion with the given address
       * @param base - the suggested address of the load region
       * @return the load region mode, or null if none exists
       */
      DefaultMutableTreeNode getLoadRegion(String base,
                  DefaultMutableTreeNode parent)
      {
            int index = hasChildRegion(parent, base);
            if (index == -1)
            {
                  return null;
            }
            else
            {
                  return (DefaultMutableTreeNode) parent.getChildAt(index);
            }
      }

      /**
       * Get the first selected execution region
       */
      ExecutionRegionNode getSelectedMemoryRegion()
      {
            return getSelectedMemoryRegion(false);
      }

      ExecutionRegionNode getSelectedLoadRegion()
      {
            return getSelectedMemoryRegion(true);
      }


      /**
       * Get the first selected load or exeuction region
       * @param load - true if a load region is wanted
       * @return the node selected, or null if a node of that type is not selected
       */
      private ExecutionRegionNode getSelectedMemoryRegion(boolean load)
      {
            // Only the first selected path is checked.
            TreePath[] subnodes = getTree().getSelectionPaths();
            if (subnodes == null)
            {
                  return null;
            }
            DefaultMutableTreeNode node =
                        (DefaultMutableTreeNode) subnodes[0].getLastPathComponent();
            Object o = node.getUserObject();
            if (o instanceof ExecutionRegionNode)
            {
                  // A load region is an execution-region node whose parent is the root. Any deeper
                  // region node counts as an execution region.
                  if ((load
                              && ((DefaultMutableTreeNode) node.getParent()).isRoot())
                              || (!load && !((DefaultMutableTreeNode) node.getParent()).isRoot()))
                  {
                        return (ExecutionRegionNode) o;
                  }
                  else
                  {
                        return null;
                  }
            }
            return null;
      }

      /**
       * Add a load region node
       * @param p property from which to extract region information
       */
      void addLoadRegion(XmlElementNS p)
      {
            // The counter is incremented before use, so the first region is "LoadRegion_1".
            loadCounter++;
            String name = "LoadRegion_" + loadCounter;
            String base = p.getAttribute("address", "http://www.raltetor.com/platform_ex/Namespace/IP");

            ExecutionRegionNode execNode = new ExecutionRegionNode(name, base);
            // The group attribute decides the role: "bootSw" makes a boot region, "application" an
            // application region, and any other value neither.
            if (p.hasAttribute("group", "http://www.raltetor.com/platform_ex/Namespace/IP")
                        && p.getAttribute("group",
                                    "http://www.raltetor.com/platform_ex/Namespace/IP").equals("bootSw"))
            {
                  execNode.setBoot();
            }
            else if (p.hasAttribute("group", "http://www.raltetor.com/platform_ex/Namespace/IP")
                        && p.getAttribute("group",
                                    "http://www.raltetor.com/platform_ex/Namespace/IP").equals("application"))
            {
                  execNode.setApplication();
            }

            if (p.hasAttribute("access", "http://www.raltetor.com/platform_ex/Namespace/IP"))
            {
                  execNode.setAccess(p.getAttribute("access",
                              "http://www.raltetor.com/platform_ex/Namespace/IP"));
            }

            addChild(execNode, getRoot());
      }

      /**
       * Add execution region node
       * @param node - the new node...
       * @param parent - ...to be added to this parent node (matched by
       * base address).
       */
      void addNewExecution(ExecutionRegionNode node, ExecutionRegionNode parent)
      {
            // The parent load region is found by base address. Nothing is added if no load region
            // has that address.
            int execIndex = hasChildRegion(root, parent.getBaseAddress());
            if (execIndex == -1)
            {
                  return;
            }
            DefaultMutableTreeNode parentNode =
                        (DefaultMutableTreeNode) root.getChildAt(execIndex);
            addChild(node, parentNode);
      }

      /**
       * Add execution node
       * @param node - the new node...
       * @param parent - ...to be added to the execution region of the load
       * region that matches this node's base address.
       * @param loadRegion - the load region to search
       * @return true if the node was added
       */
      boolean addLoadedExecutionFile(FileNode node,
                  ExecutionRegionNode parent, DefaultMutableTreeNode loadRegion)
      {
            int index = hasChildRegion(loadRegion, parent.getBaseAddress());
            if (index == -1)
            {//if none exists
                  return false;
            }
            // a non-boot section only fits a boot region with matching access
            if (node.isBoot() != parent.isBoot() && parent.isBoot()
                        && StringUtility.isValidString(node.getSection())
                        && !node.getSection().equals(parent.getAccess()))
                  return false;
            // Nodes without a section are never placed.
            if (!StringUtility.isValidString(node.getSection())) return false;
            DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) loadRegion.getChildAt(index);
            // File section nodes are added as leaves that cannot take children.
            addChild(node, parentNode,false);
            return true;
      }

      void addExecutions(FileNode[] nodes, ExecutionRegionNode parent)
      {
            // Adds only when the first selected node's text equals the given region's text.
            // Otherwise, or with no selection, nothing changes.
            TreePath[] subnodes = getTree().getSelectionPaths();
            if (subnodes == null)
                  return;
            DefaultMutableTreeNode parentNode =
                        (DefaultMutableTreeNode) subnodes[0].getLastPathComponent();
            String val = parentNode.getUserObject().toString();
            if (StringUtility.isValidString(val))
            {
                  if (!val.equals(parent.toString()))
                  {
                        return;
                  }
                  else
                  {
                        for (FileNode node : nodes)
                        {
                              addChild(node, parentNode,false);
                        }
                  }
            }

      }

      /**
       * Check to see if a tree node has a child load region with matching address
       * @param parent - the node to search
       * @param address - the base address to match
       * @return the index of the matching child, or -1
       */
      static int hasChildRegion(DefaultMutableTreeNode parent, String address)
      {
            int count = parent.getChildCount();
            if (count < 1)
            {
                  return -1;
            }
            for (int i = 0; i < count; i++)
            {
                  DefaultMutableTreeNode child =
                              (DefaultMutableTreeNode) parent.getChildAt(i);
                  // Skips children whose user object is not a region node, and compares addresses
                  // after trimming.
                  if (child.getUserObject() instanceof ExecutionRegionNode
                              && ((ExecutionRegionNode) child.getUserObject()).getBaseAddress().trim().equals(address.trim()))
                  {
                        return i;
                  }
            }
            return -1;
      }

      /**
       * Adds an ExecutionRegionNode to the tree passed.  The node
       * is given an allows children attribute of true.
       * @param user
       * @param parent
       */
      private void addChild(ExecutionRegionNode user,
                  DefaultMutableTreeNode parent)
      {
            addChild(user, parent, true);
      }

      /**
       * Adds an object to the passed tree.
       * @param user - the UserObject to add.
       * @param parent - the parent to add the child under.
       * @param allowsChildren - whether the child may have children.
       */
      private void addChild(Object user, DefaultMutableTreeNode parent,
              boolean allowsChildren)
      {
              DefaultMutableTreeNode child = new DefaultMutableTreeNode(
                      user, allowsChildren);
              addChild(child, parent);
      }

      /**
       * Adds a DefaultMutableTreeNode to the tree passed
       * @param child
       * @param parent
       */
      private void addChild(DefaultMutableTreeNode child, DefaultMutableTreeNode parent) {
            getModel().insertNodeInto(child, parent, parent.getChildCount());
            // Expands the path so the new node is shown at once.
            getTree().makeVisible(new TreePath(child.getPath()));
            
      }
}
