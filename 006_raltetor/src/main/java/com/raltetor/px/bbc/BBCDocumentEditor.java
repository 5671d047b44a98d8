package com.raltetor.px.bbc;

import javax.swing.JOptionPane;

/**
 * Modal dialog that edits the properties of a black-box component document: its name, which
 * becomes the component name of the generated description.
 */
public class BBCDocumentEditor extends javax.swing.JDialog {

    /** A return status code - returned if Cancel button has been pressed */
    public static final int RET_CANCEL = 0;
    /** A return status code - returned if OK button has been pressed */
    public static final int RET_OK = 1;

    private BBCDocument document;

    public BBCDocumentEditor(java.awt.Frame parent, boolean modal, BBCDocument doc) {
        super(parent, modal);
        document = doc;
        initComponents();
        // This must run after initComponents, because initComponents creates the text field.
        name.setText(doc.getName());
    }

    /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
    public int getReturnStatus() {
        return returnStatus;
    }

    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        javax.swing.JPanel buttonPanel = new javax.swing.JPanel();
        javax.swing.JButton okButton = new javax.swing.JButton();
        javax.swing.JButton cancelButton = new javax.swing.JButton();
        javax.swing.JLabel jLabel1 = new javax.swing.JLabel();
        name = new javax.swing.JTextField(20);

        getContentPane().setLayout(new java.awt.GridBagLayout());

        // The windowClosing listener below handles closing from the title bar, so that close also
        // reports RET_CANCEL.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Component Properties");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                doClose(RET_CANCEL);
            }
        });

        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed();
            }
        });
        buttonPanel.add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doClose(RET_CANCEL);
            }
        });
        buttonPanel.add(cancelButton);

        jLabel1.setText("Name");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
        getContentPane().add(jLabel1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
        getContentPane().add(name, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(20, 0, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);

        pack();
    }

    /**
     * The name must start with a letter, followed only by letters, digits or underscores. A failed
     * check leaves the dialog open and the document unchanged.
     */
    private void okButtonActionPerformed() {
        // Surrounding spaces are stripped before the check, so " bus1 " is accepted and stored as
        // "bus1".
        String newName = name.getText().trim();
        // For example, "bus_1" passes, while "1bus", "bus-1" and the empty string are rejected.
        if (!newName.matches("[A-Za-z][A-Za-z0-9_]*")) {
            JOptionPane.showMessageDialog(null, "Invalid component name", "Wrong data", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The document is changed only on this path. Cancel and window close leave it untouched.
        document.setName(newName);
        doClose(RET_OK);
    }

    /**
     * The status is stored before dispose, so getReturnStatus stays valid once the modal show()
     * returns.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    private javax.swing.JTextField name;

    /**
     * Starts as cancel, so any close that does not pass through OK reports RET_CANCEL.
     */
    private int returnStatus = RET_CANCEL;
}
