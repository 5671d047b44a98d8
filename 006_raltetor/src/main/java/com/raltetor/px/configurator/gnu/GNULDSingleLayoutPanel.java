/*
 * Lets the user pick the single memory region that receives the software, and stores that choice
 * as one section element carrying the region's label and address. fillPanel must supply the region
 * list before initPanel runs, because initPanel matches the stored label and address against that
 * list. savePanel casts the combo items to GNULDLayoutRegion.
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

class GNULDSingleLayoutPanel extends JPanel {

  /**
   * Set by fillPanel and searched by initPanel; it is null until fillPanel runs.
   */
  private ArrayList regions = null;

  /** Creates new form GNULDSingleLayoutPanel */
  public GNULDSingleLayoutPanel() {
    initComponents();
  }

  private void initComponents() {
    memCombo = new JComboBox();
    jLabel2 = new JLabel();
    GridBagConstraints gridBagConstraints;

    setLayout(new GridBagLayout());

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(12, 12, 0, 0);
    add(memCombo, gridBagConstraints);

    // Font style 0 is Font.PLAIN.
    jLabel2.setFont(new Font("Dialog", 0, 12));
    jLabel2.setText("select memory space where to put software ");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.insets = new Insets(0, 0, 12, 0);
    add(jLabel2, gridBagConstraints);
  }

  public void fillPanel(ArrayList regionList) {
    regions = regionList;
    // The list is kept by reference for later lookups, while the combo gets its own copy of the
    // items. A non-empty list makes the first region selected, so isConfigured is then true.
    memCombo.setModel(new DefaultComboBoxModel(regions.toArray()));
  }

  public void initPanel(XmlElementNS layout) {
    XmlElementNS section = 
      layout.getChildElement("section", "http://www.raltetor.com/platform_ex/Namespace/IP");
    // If no section is stored, or no region matches its label and address, the combo keeps its
    // current selection.
    if (section != null) {
      Object val = MemoryLayoutPanel.findRegion(regions, 
        section.getAttribute("label", "http://www.raltetor.com/platform_ex/Namespace/IP"),
        section.getAttribute("address", "http://www.raltetor.com/platform_ex/Namespace/IP"));
      if (val != null) memCombo.setSelectedItem(val);
    }
  }

  public void savePanel(XmlEditElementNS layout) {
    MemoryLayoutPanel.GNULDLayoutRegion val = (MemoryLayoutPanel.GNULDLayoutRegion)memCombo.getSelectedItem();
    // Nothing is written when the combo is empty, so the layout then gets no section.
    if (val != null) {
      XmlEditElementNS section = layout.addChild("section", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip");
      section.setAttribute("label", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", val.label);
      section.setAttribute("address", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", val.address);
    }
  }

  public boolean isConfigured() {
    return memCombo.getSelectedItem()!=null;
  }

  private JComboBox memCombo;
  private JLabel jLabel2;

}
