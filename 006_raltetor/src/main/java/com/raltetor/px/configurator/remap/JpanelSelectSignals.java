/*
 * Lets the user pick bit slices, or zero-width ports, of component output and inout ports and
 * arrange them as an ordered list of remap signals. The constructor builds the tree once from the
 * design's subcomponents. The right-hand list shows the table model's own list model, so Add,
 * Delete and the move buttons edit that model directly. The tree selection listener keeps
 * currentNode up to date, and Add reads it. A signal's position in the list decides which pattern
 * character it is matched against when RemapCodeGenerator reads the list.
 */
package com.raltetor.px.configurator.remap;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpressImpl.design.PxPhysicalPortII;
import com.raltetor.PlatformExpressImpl.rtl.RTLLogicalPortImpl;
import com.raltetor.px.design.AddressModifierTableModel;
import com.raltetor.px.design.PinSlice;
import com.raltetor.px.gutil.WindowInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class JpanelSelectSignals extends JPanel implements WizardPanel {

    private PxDesign design;
    /**
     * Holds the last node selected in the tree, or null once the selection is cleared.
     * Single-selection mode limits it to one node.
     */
    private DefaultMutableTreeNode currentNode;
    private AddressModifierTableModel tableModel;
    
    public JpanelSelectSignals(PxDesign design, AddressModifierTableModel tableModel) {
        this.design = design;
        this.tableModel = tableModel;
        initComponents();
        // The tree is built only here, from the design as it is when the panel is constructed.
        jTree1.setModel(new DefaultTreeModel(createTreeModel()));
        jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        jTree1.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
               currentNode = (DefaultMutableTreeNode)jTree1.getLastSelectedPathComponent();
            }
        });
        // Because the list displays the table model's list model, it shows whatever that model
        // already holds as soon as the panel is built.
        jList1.setModel(tableModel.getListModel());
    }
    @Override
    public String getTitle() {
        return "Select remap signals";
    }

    @Override
    public void doStart() {}

    @Override
    public void doEnd() throws Exception {}

    @Override
    public String getLongDescription() {
        return null;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        jPanelPotentialSignals = new JPanel();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTree1 = new JTree();
        jPanelSelectButtons = new JPanel();
        addButton = new JButton();
        delButton = new JButton();
        jPanelSelectedList = new JPanel();
        jLabelSelectedSignals = new JLabel();
        jScrollPane2 = new JScrollPane();
        jList1 = new JList<>();
        jPanel1 = new JPanel();
        jButtonMoveUp = new JButton();
        jButtonMoveDown = new JButton();

        setLayout(new GridBagLayout());

        jPanelPotentialSignals.setLayout(new BoxLayout(jPanelPotentialSignals, BoxLayout.Y_AXIS));

        jPanelPotentialSignals.setPreferredSize(new Dimension(300, 400));
        jLabel1.setText("Choose Signals");
        jPanelPotentialSignals.add(jLabel1);

        jScrollPane1.setViewportView(jTree1);

        jPanelPotentialSignals.add(jScrollPane1);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        // The signal panels in the first and last columns both get weight 1.0, so spare space is
        // split between them while the button column keeps its preferred width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jPanelPotentialSignals, gridBagConstraints);

        jPanelSelectButtons.setLayout(new BoxLayout(jPanelSelectButtons, BoxLayout.Y_AXIS));

        addButton.setText("     Add ->");
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        jPanelSelectButtons.add(addButton);

        delButton.setText("<- Delete");
        delButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                delButtonActionPerformed(evt);
            }
        });

        jPanelSelectButtons.add(delButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        add(jPanelSelectButtons, gridBagConstraints);

        jPanelSelectedList.setLayout(new BorderLayout());

        jPanelSelectedList.setPreferredSize(new Dimension(300, 400));
        jLabelSelectedSignals.setText("Selected Remap Signals");
        jPanelSelectedList.add(jLabelSelectedSignals, BorderLayout.NORTH);

        jScrollPane2.setViewportView(jList1);

        jPanelSelectedList.add(jScrollPane2, BorderLayout.CENTER);

        jButtonMoveUp.setText("Move Up");
        jButtonMoveUp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonMoveUpActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonMoveUp);

        jButtonMoveDown.setText("Move Down");
        jButtonMoveDown.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonMoveDownActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonMoveDown);

        jPanelSelectedList.add(jPanel1, BorderLayout.SOUTH);

        gridBagConstraints = new GridBagConstraints();
        // Grid columns with no component take no width, so gridx 9 only places this panel to the
        // right of the buttons at gridx 2.
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jPanelSelectedList, gridBagConstraints);

    }// </editor-fold>//GEN-END:initComponents

    private void jButtonMoveDownActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonMoveDownActionPerformed
        // Exactly one item must be selected, because the move swaps that single entry with its
        // neighbour.
        if (jList1.getSelectedIndices().length != 1) {
            JOptionPane.showMessageDialog(WindowInfo.getMainWindow(),
                    "Select a single signal to move down",
                    "Invalid selection",
                    JOptionPane.ERROR_MESSAGE);
        } else {
            int i = jList1.getSelectedIndex();
            // The last entry cannot move further down, so nothing happens. Otherwise, for example,
            // index 2 of four entries swaps with index 3 and the selection follows to 3, so
            // repeated clicks keep moving the same signal.
            if (i != tableModel.getListModel().size() - 1) {
                tableModel.swapListElements(i, i+1);
                jList1.setSelectedIndex(i+1);
            }
        }
    }//GEN-LAST:event_jButtonMoveDownActionPerformed

    private void jButtonMoveUpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonMoveUpActionPerformed
        if (jList1.getSelectedIndices().length != 1) {
            JOptionPane.showMessageDialog(WindowInfo.getMainWindow(),
                    "Select a single signal to move up",
                    "Invalid selection",
                    JOptionPane.ERROR_MESSAGE);
        } else {
            int i = jList1.getSelectedIndex();
            // Index 0 is already at the top and stays put. Any other index swaps with the one
            // above, and the selection moves with it.
            if (i != 0) {
                tableModel.swapListElements(i, i-1);
                jList1.setSelectedIndex(i-1);
            }
        }
    }//GEN-LAST:event_jButtonMoveUpActionPerformed

    private void delButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_delButtonActionPerformed
        // The dialog does not return early, but with nothing selected the loop below removes
        // nothing.
        if (jList1.getSelectedIndex() == -1) {
            JOptionPane.showMessageDialog(WindowInfo.getMainWindow(),
                    "Select a signal to remove from the address modifier list",
                    "No selection",
                    JOptionPane.ERROR_MESSAGE);
        }
        // getSelectedIndex gives the lowest selected index, and removing that entry from the model
        // also removes it from the list's selection. This loop therefore deletes a multi-selection
        // one item at a time until nothing is selected.
        while(jList1.getSelectedIndex() != -1) {
            tableModel.getListModel().remove(jList1.getSelectedIndex());
        }
        if (tableModel.getListModel().size() == 0) {
            // No signals left, so clear the table model
            tableModel.clear();
        }
    }//GEN-LAST:event_delButtonActionPerformed

    private void addButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
        // Three cases are rejected with a dialog: no tree selection, a non-leaf node such as a
        // component or a port that has bit slices, and a signal already in the list.
        if (currentNode == null) {
            JOptionPane.showMessageDialog(WindowInfo.getMainWindow(),
                    "Select a signal to add to the address modifier list",
                    "No selection",
                    JOptionPane.ERROR_MESSAGE);
        } else if (!currentNode.isLeaf()) {
            JOptionPane.showMessageDialog(WindowInfo.getMainWindow(),
                    "The selection must be a leaf node",
                    "Invalid selection",
                    JOptionPane.ERROR_MESSAGE);
        } else {
            // Add the selected leaf element
            if (tableModel.getListModel().contains(currentNode.getUserObject())) {
                JOptionPane.showMessageDialog(WindowInfo.getMainWindow(),
                        "This signal is already in the address modifier list",
                        "Invalid selection",
                        JOptionPane.ERROR_MESSAGE);
            } else {
                // The added object is the leaf's PinSlice, or the port itself when the port has no
                // slices. The duplicate check above relies on contains, which compares with
                // equals.
                tableModel.getListModel().addElement(currentNode.getUserObject());
            }
        }
    }//GEN-LAST:event_addButtonActionPerformed


    /**
     * Builds a root with no user object and one child per subcomponent that has at least one OUT
     * or INOUT port; other components are left out. Under each component, output ports come first,
     * then inout ports. A port of width w gets w leaf children PinSlice(port, j, j) for j from 0
     * to w-1, so a width-3 port gets slices 0, 1 and 2. A port of width 0 or less gets no children
     * and is itself a leaf.
     */
    private DefaultMutableTreeNode createTreeModel() {
        DefaultMutableTreeNode treeTop = new DefaultMutableTreeNode();
        PxComponent[] comp = design.getSubcomponents();
        for (int i=0;i<comp.length; i++) {
            Collection<PxPort> allPort = new ArrayList<>();
            allPort.addAll(comp[i].getPorts());
            Collection<PxPort> outPort = RTLLogicalPortImpl.filterDirection(allPort, RTLDirection.OUT);
            Collection<PxPort> inOutPort = RTLLogicalPortImpl.filterDirection(allPort, RTLDirection.INOUT);
            Vector v = new Vector();
            Iterator it;

            it = outPort.iterator();
            while(it.hasNext()) {
                v.add(it.next());
            }
            it = inOutPort.iterator();
            while(it.hasNext()) {
                v.add(it.next());
            }
            if (v.size() > 0) {
                DefaultMutableTreeNode c = new DefaultMutableTreeNode(comp[i]);
                treeTop.add(c);
                it = v.iterator();
                while (it.hasNext()) {
                    // Every OUT or INOUT port is cast to PxPhysicalPortII to read its width, so
                    // any other port type throws ClassCastException here.
                    PxPhysicalPortII port = (PxPhysicalPortII) it.next();
                    DefaultMutableTreeNode p = new DefaultMutableTreeNode(port);
                    c.add(p);
                    if (port.getWidth() > 0) {
                        for (int j = 0; j < port.getWidth(); j++) {
                            PinSlice pc = new PinSlice(port, j, j);
                            DefaultMutableTreeNode slice = new DefaultMutableTreeNode(pc);
                            p.add(slice);
                        }
                    }
                }
            }
        }
        return treeTop;
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addButton;
    private JButton delButton;
    private JButton jButtonMoveDown;
    private JButton jButtonMoveUp;
    private JLabel jLabel1;
    private JLabel jLabelSelectedSignals;
    private JList jList1;
    private JPanel jPanel1;
    private JPanel jPanelPotentialSignals;
    private JPanel jPanelSelectButtons;
    private JPanel jPanelSelectedList;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTree jTree1;
    // End of variables declaration//GEN-END:variables
    
}
