/*
 * Checks a scatter loader configuration before it is accepted: isValid throws
 * PxConfiguratorException with a user-facing message at the first failed check and otherwise
 * returns true. The checks run in order: the first property needs a scatterList child with
 * children, every CPU panel must report itself configured, no load region with CODE access may
 * hold DATA or BSS sections, and execution region names must be unique across all panels. isValid
 * sets the panels field that the private checks read.
 */
package com.raltetor.px.configurator;

import com.raltetor.px.api.PxConfigurationValidator;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;

import java.util.HashSet;

import javax.swing.tree.DefaultMutableTreeNode;

class ScatterLoaderConfigurationValidator extends PxConfigurationValidator {

  /**
   * Null until isValid fetches it from the ScatterLoaderPanel, so the private checks work only
   * after that call.
   */
  private ScatterLoaderCPUPanel[] panels;

  public ScatterLoaderConfigurationValidator() {
  }

  /**
   * @throws PxConfiguratorException if config is not valid
   */
  public boolean isValid() throws PxConfiguratorException {
    PxProperty[] configProperties = getProperties();
    PxProperty scatterList = configProperties[0].getChildProperty("scatterList");
    if (null == scatterList || !scatterList.hasChildProperties()) {
      throw new PxConfiguratorException("You need to configure the scatter loader.", this, "Scatter Loader");
    }
    panels = ((ScatterLoaderPanel) getPanel()).getCPUPanels();
    if (!isConfigured()) {
      throw new PxConfiguratorException("One of the CPU panels was not completly configured.", this, "Scatter Loader");
    }
    if (!checkAccessPermissions()) {
      throw
          new PxConfiguratorException
            ("Invalid file sections in readonly memory regions ",
             this,
             "Scatter Loader");
    }
    if (!checkExecutionRegionNames()) {
      throw new PxConfiguratorException("Duplicate execution region names exist.\nPlease, review the assigned executionregion names as they have to be unique.",  this, "Scatter Loader");
    }
    return true;
  }


  /**
   * @return false if a code-only load region holds data or bss sections
   */
  private boolean checkAccessPermissions() {
    // Walks panels, then load regions, execution regions and sections, and casts every grandchild
    // of a CODE load region to FileNode.
    int i = panels.length;
    while (--i >= 0) {
      ScatterExecutionGUITree tree = panels[i].getExecutionTree();
      DefaultMutableTreeNode[] loadRegions = tree.getLoadRegions();
      int j = loadRegions.length;
      while (--j >= 0) {
        String access = ((ExecutionRegionNode) loadRegions[j].getUserObject()).getAccess();
        if (StringUtility.isValidString(access) && access.equals("CODE")) {
          DefaultMutableTreeNode[] executionNodes = ScatterExecutionGUITree.getChilds(loadRegions[j]);
          int k = executionNodes.length;
          while (--k >= 0) {
            DefaultMutableTreeNode[] sections = ScatterExecutionGUITree.getChilds(executionNodes[k]);
            int l = sections.length;
            while (--l >= 0) {
              FileNode section = (FileNode) sections[l].getUserObject();
              String sectionAccess = section.getSection();
              // A single DATA or BSS section ends the whole walk with false; sections without a
              // section value are ignored.
              if (StringUtility.isValidString(sectionAccess)
                  && (sectionAccess.equals("DATA") || sectionAccess.equals("BSS"))) {
                return false;
              }
            }
          }
        }
      }
    }
    return true;
  }


  private boolean isConfigured() {
    for (int i = 0; i < panels.length; i++) {
      if (!panels[i].isConfigured()) {
        return false;
      }
    }
    return true;
  }


  /**
   * @return success or failure
   */
  private boolean checkExecutionRegionNames() {
    // One set covers all panels, so two execution regions with the same name on different CPUs
    // also fail.
    HashSet unique = new HashSet();
    
    int i = panels.length;
    while (--i >= 0) {
      DefaultMutableTreeNode[] loads = panels[i].getExecutionTree().getLoadRegions();
      int j = loads.length;
      while (--j >= 0) {
        ScatterExecutionGUITree tree = panels[i].getExecutionTree();
        DefaultMutableTreeNode[] execs= ScatterExecutionGUITree.getChilds(loads[j]);
        for (int k = 0; k< execs.length; k++) {
          ExecutionRegionNode e = (ExecutionRegionNode) execs[k].getUserObject();
          String name = e.getName();
          // Because a HashSet accepts null, two regions without a name also count as duplicates.
          if (unique.contains(name)) return false;
          unique.add(name);
        }
      }
    }
    return true;
  }
}
