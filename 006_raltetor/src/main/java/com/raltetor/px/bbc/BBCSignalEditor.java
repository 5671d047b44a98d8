/*
 * Shows a modal dialog that edits an existing BBCSignal or, when given none, builds a new one. The
 * constructor lays out the controls and, for an existing signal, copies its name, direction index
 * and width into them. OK checks width and then name, writes all three values into the signal,
 * creating it if needed, and closes with RET_OK. Cancel and closing the window close with
 * RET_CANCEL. Callers show the dialog, then read getReturnStatus and, after OK, getSignal.
 */
package com.raltetor.px.bbc;

import javax.swing.JOptionPane;

public class BBCSignalEditor extends javax.swing.JDialog {

    /** A return status code - returned if Cancel button has been pressed */
    public static final int RET_CANCEL = 0;
    /** A return status code - returned if OK button has been pressed */
    public static final int RET_OK = 1;

    /**
     * Stays null until OK succeeds when no signal was passed in; otherwise it is the caller's
     * signal, changed in place.
     */
    BBCSignal signal = null;

    public BBCSignal getSignal() { return signal; }

    /** Creates new form BBCSignalEditor */
    public BBCSignalEditor(java.awt.Frame parent, boolean modal, BBCDocument doc) {
        this(parent, modal, doc, null);
    }

    public BBCSignalEditor(java.awt.Frame parent, boolean modal, BBCDocument doc, BBCSignal sig) {
        super(parent, modal);
        initComponents();
        // With no signal, the controls keep their defaults: an empty name, the first direction
        // (in) and width 1.
        if (sig != null) {
            signal = sig;
            name.setText(signal.getName());
            // The direction code is used as the list index, which relies on BBCSignal's codes
            // matching the in, out, inout order.
            direction.setSelectedIndex(signal.getDirection());
            width.setText("" + signal.getWidth());
        }
    }

    /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * Builds a grid with labels in column 0 and inputs in column 1. Direction is on row 1, width
     * on row 2, and the right-aligned OK and Cancel buttons are on row 3.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        name = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        direction = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        width = new javax.swing.JTextField();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Signal Editor");
        // Closing the window goes through the same path as Cancel, so the status becomes
        // RET_CANCEL.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(cancelButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(20, 0, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);

        jLabel1.setText("Name");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
        getContentPane().add(jLabel1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
        getContentPane().add(name, gridBagConstraints);

        jLabel2.setText("Direction");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
        getContentPane().add(jLabel2, gridBagConstraints);

        direction.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "in", "out", "inout" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
        getContentPane().add(direction, gridBagConstraints);

        jLabel3.setText("Width");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
        getContentPane().add(jLabel3, gridBagConstraints);

        width.setText("1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
        getContentPane().add(width, gridBagConstraints);

        pack();
    }//GEN-END:initComponents

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        int _width;
        // Integer.decode accepts decimal, 0x or # hex, and leading-zero octal, so 16, 0x10 and 020
        // all give 16. No range check follows, so 0 or a negative width is also taken. On a parse
        // failure a message appears and the dialog stays open with the signal unchanged.
        try { _width = Integer.decode(width.getText()).intValue(); }
        catch (NumberFormatException nfe) { JOptionPane.showMessageDialog(null, "Invalid signal width", "Wrong data", JOptionPane.ERROR_MESSAGE);  return; }
        // The name is trimmed back into the text field before the check, so " clk_0 " becomes
        // clk_0 and passes. Names such as 0clk or clk-a fail the rule of a letter followed by
        // letters, digits or underscores.
        name.setText(name.getText().trim());
        if (! name.getText().matches("[A-Za-z][A-Za-z0-9_]*")) { JOptionPane.showMessageDialog (null, "Invalid signal name", "Wrong data", JOptionPane.ERROR_MESSAGE); return; }
        // Nothing is written until both checks pass, so a rejected entry leaves an existing signal
        // as it was.
        if (signal == null) signal = new BBCSignal();
        signal.setName(name.getText());
        signal.setDirection(direction.getSelectedIndex());
        signal.setWidth(_width);
        doClose(RET_OK);
}//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        doClose(RET_CANCEL);
    }//GEN-LAST:event_cancelButtonActionPerformed

    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        doClose(RET_CANCEL);
    }//GEN-LAST:event_closeDialog

    /**
     * returnStatus starts as RET_CANCEL, so only a call with RET_OK marks success. Hiding the
     * modal dialog lets the caller's blocked show call return, and dispose then frees its window
     * resources.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField width;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JButton okButton;
    private javax.swing.JTextField name;
    private javax.swing.JButton cancelButton;
    private javax.swing.JComboBox direction;
    private javax.swing.JPanel buttonPanel;
    // End of variables declaration//GEN-END:variables

    private int returnStatus = RET_CANCEL;

}
