/*
 * Edits the state/address rows of the address modifier table model through a JTable bound directly
 * to that model. Add inserts a row after the selected one, Delete removes the selected row, and
 * the move buttons swap it with a neighbour. After each action the affected row is reselected, so
 * a button can be pressed repeatedly. doStart seeds a first row when the table is empty and at
 * least one remap signal has been chosen.
 */
package com.raltetor.px.configurator.remap;

import com.raltetor.px.design.AddressModifierTableModel;
import com.raltetor.px.gutil.WindowInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class JpanelSpecifyStateMappings extends JPanel implements WizardPanel {

    private AddressModifierTableModel tableModel;

    /** Creates new form JpanelSpecifyStateMappings */
    public JpanelSpecifyStateMappings(AddressModifierTableModel tableModel) {
        this.tableModel = tableModel;
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        jPanelButtons = new JPanel();
        jButtonAdd = new JButton();
        jButtonDelete = new JButton();
        jButtonMoveUp = new JButton();
        jButtonMoveDown = new JButton();

        setLayout(new BorderLayout());

        jTable1.setModel(tableModel);
        // Cell selection is enabled, but every button works from getSelectedRow, so selecting any
        // cell picks its row.
        jTable1.setCellSelectionEnabled(true);
        jTable1.setPreferredScrollableViewportSize(new Dimension(450, 200));
        jScrollPane1.setViewportView(jTable1);

        add(jScrollPane1, BorderLayout.CENTER);

        jButtonAdd.setText("Add");
        jButtonAdd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });

        jPanelButtons.add(jButtonAdd);

        jButtonDelete.setText("Delete");
        jButtonDelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });

        jPanelButtons.add(jButtonDelete);

        jButtonMoveUp.setText("Move up");
        jButtonMoveUp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonMoveUpActionPerformed(evt);
            }
        });

        jPanelButtons.add(jButtonMoveUp);

        jButtonMoveDown.setText("Move down");
        jButtonMoveDown.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonMoveDownActionPerformed(evt);
            }
        });

        jPanelButtons.add(jButtonMoveDown);

        add(jPanelButtons, BorderLayout.SOUTH);

    }// </editor-fold>//GEN-END:initComponents

    private void jButtonMoveDownActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonMoveDownActionPerformed
        int row = jTable1.getSelectedRow();
        // Nothing happens with no selection or on the last row. Otherwise, for example, row 1 of
        // three swaps with row 2, and row 2 becomes selected.
        if (row != -1 && row < jTable1.getRowCount() - 1) {
            tableModel.swapRows(row, row+1);
            jTable1.setRowSelectionInterval(row+1, row+1);
        }
    }//GEN-LAST:event_jButtonMoveDownActionPerformed

    private void jButtonMoveUpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonMoveUpActionPerformed
        int row = jTable1.getSelectedRow();
        // Nothing happens with no selection or on the top row. Otherwise the row swaps with the
        // one above and the selection follows it.
        if (row != -1 && row > 0) {
            tableModel.swapRows(row, row-1);
            jTable1.setRowSelectionInterval(row-1, row-1);
        }
    }//GEN-LAST:event_jButtonMoveUpActionPerformed

    private void jButtonDeleteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonDeleteActionPerformed
        int row = jTable1.getSelectedRow();
        if (row != -1) {
            tableModel.removeRow(row);
            
            // A row has been removed, select the new row at the same location
            int rowCount = tableModel.getRowCount();
            // The selection stays at the deleted index if a row now sits there, and otherwise
            // moves to the new last row. For example, deleting row 2 of three leaves two rows, so
            // row 1 is selected. An emptied table is left with no selection.
            if (rowCount > 0) {
                if (row < tableModel.getRowCount()) {
                    jTable1.setRowSelectionInterval(row, row);
                } else {
                    jTable1.setRowSelectionInterval(rowCount-1, rowCount-1);
                    
                }
            }
        }
    }//GEN-LAST:event_jButtonDeleteActionPerformed

    private void jButtonAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAddActionPerformed
        int currentRow = 0;
        // An empty table needs no selection, and the row goes in at index 0. Otherwise a selection
        // is required and the new row is inserted just below it, so selecting row 0 inserts at 1.
        if (jTable1.getRowCount() > 0) {
            if (jTable1.getSelectedRow() == -1) {
                JOptionPane.showMessageDialog(WindowInfo.getMainWindow(),
                "Select the point to add a new row",
                "Select row",
                JOptionPane.ERROR_MESSAGE);
                return;
            }
            currentRow = jTable1.getSelectedRow() + 1;
        }
        // The pattern comes from getBinaryString for the new index. The address is 0x0, which
        // Long.decode in RemapCodeGenerator reads as zero.
        tableModel.addRow(currentRow, tableModel.getBinaryString(currentRow), "0x0");
        jTable1.setRowSelectionInterval(currentRow, currentRow);
    }//GEN-LAST:event_jButtonAddActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonDelete;
    private javax.swing.JButton jButtonMoveDown;
    private javax.swing.JButton jButtonMoveUp;
    private javax.swing.JPanel jPanelButtons;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    // End of variables declaration//GEN-END:variables
    
    @Override
    public String getTitle() {
        return "Specify Signal State/Address Mappings";
    }

    @Override
    public void doStart() {
        // Rows that already exist are left untouched, and no row is seeded while no remap signal
        // is chosen. The seeded row takes the model's initial pattern and base address and is
        // selected, so Add has an insertion point.
        if (jTable1.getRowCount() == 0 && tableModel.getListModel().size() > 0) {
            // We need to initially populate the table model value with the first row
            tableModel.addRow(0, tableModel.getInitialPattern(), tableModel.getInitialBaseAddress());
            jTable1.setRowSelectionInterval(0, 0);
        }
    }

    @Override
    public void doEnd() throws Exception {}

    @Override
    public String getLongDescription() {
        return "";
    }
}
