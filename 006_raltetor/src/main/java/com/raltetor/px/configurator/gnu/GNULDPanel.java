/*
 * Shows one memory layout editor per CPU as stacked cards, switches between them with a combo box,
 * and writes their choices back into the owner component's design. The CPU XML elements must be
 * passed to setPropertiesXml before initializeComponents, fillPanel or renewPanels run, because
 * each of them builds the MemoryLayoutPanel array from those elements. fillPanel rebuilds every
 * card and then loads its sections. savePanel replaces the owner's softwareLayout structure and
 * has each panel write into it.
 */
package com.raltetor.px.configurator.gnu;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxMultiPanel;
import com.raltetor.px.design.PxProperty;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

class GNULDPanel extends PxMultiPanel {

  /**
   * CPU Selector for Panel with Multiple CPUs
   */
  private JComboBox cpuSelectBox;

  /**
   * Optional Panels Displayed With Multiple Processors
   */
  private MemoryLayoutPanel[] panels;

  /**
   * Components for placing multiple panels for multi cpu
   */
  private CardLayout cards;
  /** Panel that Holds Cards */
  private JPanel displayPanel;

  /** XML holding CPUs */
  private XmlElementNS[] propXml;
    
  /** Creates new GNULDPanel; components are built in initializeComponents */
  public GNULDPanel() {
  }

  /**
   * Method that has Generated Code to Setup Panel
   */
  private void initComponents() {

    this.setLayout(new BorderLayout());
    this.setBackground(Color.white);
    this.setSize(740, 300);
    this.setPreferredSize(new Dimension(740, 300));

    cards = new CardLayout();
    displayPanel = new JPanel();

    ArrayList names = new ArrayList();
    // With a null or empty array nothing is added, panels keeps its old value, and only a debug
    // message is logged.
    if (propXml!=null && propXml.length>=1) {
      panels = new MemoryLayoutPanel[propXml.length];
      for (int i=0; i<propXml.length; i++) {
        MemoryLayoutPanel p = new MemoryLayoutPanel(propXml[i], getOwner());
        panels[i] = p;
        String cpuName = propXml[i].getValue();
        // displayPanel still has its default layout at this point, so this explicit call is what
        // registers each CPU name with the CardLayout. The same name is the combo item that
        // selectCPU uses to find the card.
        cards.addLayoutComponent(p, cpuName);
        displayPanel.add(p, cpuName);
        names.add(cpuName);
      }
      
      // set defaults
      displayPanel.setLayout(cards);
      this.add(displayPanel, BorderLayout.CENTER);

      //build up text box for selecting CPUs
      JPanel cpuSelectionPanel = new JPanel(new FlowLayout());
      JLabel cpuSelectionLabel = new JLabel("Current CPU: ");
      // Items keep the XML order, so the combo's initial first item matches the first card, which
      // CardLayout shows at the start.
      cpuSelectBox = new JComboBox((String[])names.toArray(new String[names.size()]));
    
      cpuSelectBox.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent ae) {
            selectCPU(ae);
          }
        });
    
      //add elements to list panel
      cpuSelectionPanel.add(cpuSelectionLabel);
      cpuSelectionPanel.add(cpuSelectBox);
      this.add(cpuSelectionPanel, BorderLayout.NORTH);
    }
    else {
      PxLog.debug(this, "No CPUs passed to initialize the panels.");
    }
  }
    
  /**
   * Method designed to display the CPU specific panels.
   */
  private void selectCPU(ActionEvent ae) {
    // determine CPU to display
    String selectedCPU = (String)(((JComboBox)ae.getSource()).getSelectedItem());

    // Display selected CPU via card layout
    cards.show(displayPanel,selectedCPU);
  }

  /**
   * Loads the data from the XML file into the GUI.
   */
  protected void initializeComponents()throws PxConfiguratorException {
    PxLog.debug(this, "Initializing with initializeComponents ");
    // Each call creates new MemoryLayoutPanel instances from propXml, replacing any earlier ones.
    initComponents();
  }

  public void savePanel() {
    if (panels==null) return;
    PxComponent owner = (PxComponent) getOwner();
    XmlEditElementNS layout = null;
    try {
      // Removing the structure first lets editStructure recreate it empty, so each save starts
      // from a fresh softwareLayout. If either call throws, the exception is logged and layout
      // stays null.
      owner.getDesign().removeStructure(owner, "softwareLayout", "http://www.raltetor.com/platform_ex/Namespace/IP");
      layout = owner.getDesign().editStructure(owner, "softwareLayout", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", true);
    }
    catch (PxConfigurationException e) {
      PxLog.exception(this, e);
    }
    for (int i=0; i<panels.length; i++) {
      panels[i].savePersistent(layout);
    }
  }

  public void savePanel(XmlEditElementNS layout, boolean initial) {
    for (int i=0; i<panels.length; i++) {
      // Each panel reloads its sections with initSections(false) before writing into the caller's
      // layout element.
      panels[i].initSections(false);
      panels[i].savePersistent(layout);;
    }
  }

  public void fillPanel() {
    if (panels==null || panels.length==0) return;
    // The guard tests the current panels, but initComponents then replaces them with new ones
    // built from propXml, and only those new panels get their sections loaded.
    this.removeAll();
    initComponents();
    for (int i=0; i<panels.length; i++) {
      panels[i].initSections(false);
    }
  }

  public void renewPanels() {
    PxProperty props[] = getProperties();
    // For example, with one property the method returns and keeps the current panels. With two or
    // more, it rebuilds them from propXml without adding them to the displayed cards.
    if (props == null || props.length < 2) {
      PxLog.debug(this, "No CPUs passed to initialize the panels.");
      return;
    }
    panels = new MemoryLayoutPanel[propXml.length];
    for (int i=0; i<propXml.length; i++) {
      panels[i] = new MemoryLayoutPanel(propXml[i], getOwner());
    }
  }

  public MemoryLayoutPanel[] getMemoryLayoutPanels() {
    // Returns the live array, or null before any panels are built.
    return panels;
  }

  public void setPropertiesXml(XmlElementNS[] resultXml) {
    propXml = resultXml;
  }
}
