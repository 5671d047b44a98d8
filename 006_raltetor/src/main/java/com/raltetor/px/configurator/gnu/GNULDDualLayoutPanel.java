/*
 * Places the text and data sections each into one memory region, and carries that choice to and
 * from an XML layout element. The call order is fillPanel, which supplies the candidate lists and
 * combo models, then initPanel, which selects the regions named by saved sections. savePanel then
 * writes the current selections back as section children. Lookups go through
 * MemoryLayoutPanel.findProperty and findRegion. The combo items must be
 * MemoryLayoutPanel.GNULDLayoutRegion objects, because savePanel casts them. isConfigured reports
 * whether both combos hold a selection.
 */
package com.raltetor.px.configurator.gnu;

import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel that places read-only (text) and writable (data) sections each into a memory region picked
 * from its own combo box.
 */
class GNULDDualLayoutPanel extends JPanel {

  /**
   * Null until fillPanel; kept so initPanel searches the same lists that filled the combos.
   */
  private ArrayList textRegions = null;
  private ArrayList dataRegions = null;

  public GNULDDualLayoutPanel() {
    initComponents();
  }

  private void initComponents() {
    jLabel2 = new JLabel();
    textCombo = new JComboBox();
    jLabel21 = new JLabel();
    dataCombo = new JComboBox();
    jLabel3 = new JLabel();
    GridBagConstraints gridBagConstraints;

    // Row 1 holds the text label and combo, row 2 the data label and combo. The hint label keeps
    // the default relative grid position and spans two columns.
    setLayout(new GridBagLayout());

    jLabel2.setText("text region");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    // 12-pixel top and left insets separate each cell from the one above and to the left.
    gridBagConstraints.insets = new Insets(12, 12, 0, 0);
    add(jLabel2, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.insets = new Insets(12, 12, 0, 0);
    add(textCombo, gridBagConstraints);

    jLabel21.setText("data region");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.insets = new Insets(12, 12, 0, 0);
    add(jLabel21, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.insets = new Insets(12, 12, 0, 0);
    add(dataCombo, gridBagConstraints);

    // Style 0 is Font.PLAIN, so the hint uses plain 12-point Dialog while the other labels keep
    // the default font.
    jLabel3.setFont(new Font("Dialog", 0, 12));
    jLabel3.setText("choose read only and writable sections");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.insets = new Insets(0, 0, 12, 0);
    add(jLabel3, gridBagConstraints);
  }

  /**
   * Each list backs one combo and is kept for the lookups in initPanel, so this must run before
   * initPanel. A null list fails here.
   */
  public void fillPanel(ArrayList code_regions, ArrayList data_regions) {
    textRegions = code_regions;
    dataRegions = data_regions;
    // The combo models are built from array copies of the lists, so later changes to a list do not
    // show in its combo, although initPanel's lookups still see them. A DefaultComboBoxModel built
    // from a non-empty array starts with its first item selected.
    textCombo.setModel(new DefaultComboBoxModel(code_regions.toArray()));
    dataCombo.setModel(new DefaultComboBoxModel(data_regions.toArray()));
  }

  /**
   * Saved sections are told apart by their name attribute ("text", "data"), the values savePanel
   * writes and the linker generator reads.
   */
  public void initPanel(XmlElementNS layout) {
    // Only section children in the IP namespace are looked at.
    XmlElementNS[] sectionList = layout.getChildElements("section", "http://www.raltetor.com/platform_ex/Namespace/IP");
    // If no saved text section exists, or findRegion returns null, the combo keeps its current
    // selection, which is the first region after fillPanel.
    XmlElementNS section = MemoryLayoutPanel.findProperty(sectionList, "name", "text");
    if (section != null) {
      // The region is matched on both the saved label and the saved address.
      Object val = MemoryLayoutPanel.findRegion(textRegions, 
        section.getAttribute("label", "http://www.raltetor.com/platform_ex/Namespace/IP"),
        section.getAttribute("address", "http://www.raltetor.com/platform_ex/Namespace/IP"));
      if (val != null) textCombo.setSelectedItem(val);
    }
    section = MemoryLayoutPanel.findProperty(sectionList, "name", "data");
    if (section != null) {
      Object val = MemoryLayoutPanel.findRegion(dataRegions, 
        section.getAttribute("label", "http://www.raltetor.com/platform_ex/Namespace/IP"),
        section.getAttribute("address", "http://www.raltetor.com/platform_ex/Namespace/IP"));
      if (val != null) dataCombo.setSelectedItem(val);
    }
  }

  /**
   * Writes one section per combo that has a selection, text before data.
   */
  public void savePanel(XmlEditElementNS layout) {
    MemoryLayoutPanel.GNULDLayoutRegion val;
    XmlEditElementNS section;
    // This cast fails with ClassCastException if the combo holds anything other than
    // GNULDLayoutRegion items.
    val = (MemoryLayoutPanel.GNULDLayoutRegion)textCombo.getSelectedItem();
    if (val != null) {
      // Each section is appended under the IP namespace with the "ip" prefix.
      section = layout.addChild("section", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip");
      section.setAttribute("name", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", "text");
      section.setAttribute("label", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", val.label);
      // Label and address are copied from the region so that initPanel can match it again through
      // findRegion.
      section.setAttribute("address", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", val.address);
    }
    val = (MemoryLayoutPanel.GNULDLayoutRegion)dataCombo.getSelectedItem();
    if (val != null) {
      section = layout.addChild("section", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip");
      section.setAttribute("name", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", "data");
      section.setAttribute("label", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", val.label);
      section.setAttribute("address", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", val.address);
    }
  }

  /**
   * Configured only when both kinds have a region.
   */
  public boolean isConfigured() {
    // With models from fillPanel this is false only when a region list was empty. Before fillPanel
    // the default empty models also make it false.
    return dataCombo.getSelectedItem()!=null && textCombo.getSelectedItem()!=null;
  }

  /**
   * Created in initComponents; declared here, after the code that uses them.
   */
  private JLabel jLabel21;
  private JLabel jLabel3;
  private JComboBox textCombo;
  private JLabel jLabel2;
  private JComboBox dataCombo;

}
