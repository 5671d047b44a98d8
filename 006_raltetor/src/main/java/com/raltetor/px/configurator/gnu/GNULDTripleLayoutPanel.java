/*
 * Lets the user assign three memory regions, one each for traps, text and data, and reads and
 * writes them as section elements told apart by their name attribute. fillPanel must run first: it
 * fills each combo and keeps the three lists that initPanel searches when matching a stored
 * section's label and address. savePanel writes a section for each combo that has a selection.
 * isConfigured is true only when all three have one.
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

public class GNULDTripleLayoutPanel extends JPanel {

  /**
   * The three region lists from fillPanel, kept by reference for initPanel lookups; each is null
   * until fillPanel runs.
   */
  private ArrayList trapRegions = null;
  private ArrayList textRegions = null;
  private ArrayList dataRegions = null;

  public GNULDTripleLayoutPanel() {
    initComponents();
  }

  /**
   * Labels go in column 0 and combos in column 1, with rows 1 to 3 for traps, text and data. The
   * heading label spans two columns.
   */
  private void initComponents() {
    jLabel1 = new JLabel();
    trapCombo = new JComboBox();
    jLabel2 = new JLabel();
    textCombo = new JComboBox();
    jLabel21 = new JLabel();
    dataCombo = new JComboBox();
    jLabel3 = new JLabel();
    GridBagConstraints gridBagConstraints;

    setLayout(new GridBagLayout());

    jLabel1.setText("traps region");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(12, 12, 0, 0);
    add(jLabel1, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.insets = new Insets(12, 12, 0, 0);
    add(trapCombo, gridBagConstraints);

    jLabel2.setText("text region");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.insets = new Insets(12, 12, 0, 0);
    add(jLabel2, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.insets = new Insets(12, 12, 0, 0);
    add(textCombo, gridBagConstraints);

    jLabel21.setText("data region");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.insets = new Insets(12, 12, 0, 0);
    add(jLabel21, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.insets = new Insets(12, 12, 0, 0);
    add(dataCombo, gridBagConstraints);

    // Font style 0 is Font.PLAIN.
    jLabel3.setFont(new Font("Dialog", 0, 12));
    jLabel3.setText("choose startup, read only and writable sections");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.insets = new Insets(0, 0, 12, 0);
    add(jLabel3, gridBagConstraints);
  }

  public void fillPanel(ArrayList trap_regions, ArrayList code_regions, ArrayList data_regions) {
    trapRegions = trap_regions;
    textRegions = code_regions;
    dataRegions = data_regions;
    // Each combo gets a copy of its list's items, so later changes to a list affect initPanel
    // matching but not the combo. A non-empty list selects its first region, so after filling with
    // three non-empty lists isConfigured already returns true.
    trapCombo.setModel(new DefaultComboBoxModel(trap_regions.toArray()));
    textCombo.setModel(new DefaultComboBoxModel(code_regions.toArray()));
    dataCombo.setModel(new DefaultComboBoxModel(data_regions.toArray()));
  }

  public void initPanel(XmlElementNS layout) {
    // All section children are fetched once, and each of the three names is looked up in this same
    // array.
    XmlElementNS[] sectionList = layout.getChildElements("section", "http://www.raltetor.com/platform_ex/Namespace/IP");
    XmlElementNS section = MemoryLayoutPanel.findProperty(sectionList, "name", "traps");
    // A missing traps section, or a label and address with no match in trapRegions, leaves the
    // current selection in place, which after fillPanel is the first region.
    if (section != null) {
      Object val = MemoryLayoutPanel.findRegion(trapRegions, 
        section.getAttribute("label", "http://www.raltetor.com/platform_ex/Namespace/IP"),
        section.getAttribute("address", "http://www.raltetor.com/platform_ex/Namespace/IP"));
      if (val != null) trapCombo.setSelectedItem(val);
    }
    // The text section is matched against textRegions rather than the traps list, so a region can
    // be selected here only if it is in the list given for text.
    section = MemoryLayoutPanel.findProperty(sectionList, "name", "text");
    if (section != null) {
      Object val = MemoryLayoutPanel.findRegion(textRegions, 
        section.getAttribute("label", "http://www.raltetor.com/platform_ex/Namespace/IP"),
        section.getAttribute("address", "http://www.raltetor.com/platform_ex/Namespace/IP"));
      if (val != null) textCombo.setSelectedItem(val);
    }
    // The data section is matched the same way, against dataRegions.
    section = MemoryLayoutPanel.findProperty(sectionList, "name", "data");
    if (section != null) {
      Object val = MemoryLayoutPanel.findRegion(dataRegions, 
        section.getAttribute("label", "http://www.raltetor.com/platform_ex/Namespace/IP"),
        section.getAttribute("address", "http://www.raltetor.com/platform_ex/Namespace/IP"));
      if (val != null) dataCombo.setSelectedItem(val);
    }
  }

  public void savePanel(XmlEditElementNS layout) {
    MemoryLayoutPanel.GNULDLayoutRegion val;
    XmlEditElementNS section;
    // Items are cast to GNULDLayoutRegion, so fillPanel must be given lists of that type. Each
    // selected region becomes one section with name, label and address attributes.
    val = (MemoryLayoutPanel.GNULDLayoutRegion)trapCombo.getSelectedItem();
    if (val != null) {
      // For example, with all three combos set, the layout gains three section children in the
      // order traps, text, data. With an empty data list, only the first two are written.
      section = layout.addChild("section", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip");
      section.setAttribute("name", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", "traps");
      section.setAttribute("label", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", val.label);
      section.setAttribute("address", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", val.address);
    }
    // The text choice is written the same way, under the name text.
    val = (MemoryLayoutPanel.GNULDLayoutRegion)textCombo.getSelectedItem();
    if (val != null) {
      section = layout.addChild("section", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip");
      section.setAttribute("name", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", "text");
      section.setAttribute("label", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", val.label);
      section.setAttribute("address", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", val.address);
    }
    // The data choice is written the same way, under the name data.
    val = (MemoryLayoutPanel.GNULDLayoutRegion)dataCombo.getSelectedItem();
    if (val != null) {
      section = layout.addChild("section", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip");
      section.setAttribute("name", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", "data");
      section.setAttribute("label", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", val.label);
      section.setAttribute("address", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", val.address);
    }
  }

  public boolean isConfigured() {
    // Requires all three choices, unlike savePanel, which writes whatever subset is selected.
    return dataCombo.getSelectedItem()!=null && textCombo.getSelectedItem()!=null && trapCombo.getSelectedItem()!=null;
  }

  private JLabel jLabel21;
  private JLabel jLabel1;
  private JLabel jLabel3;
  private JComboBox textCombo;
  private JLabel jLabel2;
  private JComboBox trapCombo;
  private JComboBox dataCombo;

}
