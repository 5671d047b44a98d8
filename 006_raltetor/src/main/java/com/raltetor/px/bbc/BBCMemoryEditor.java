/*
 * The constructor first lets initComponents create the components, then copies the memory's values
 * into the text fields and the checkbox, with the address shown in hex. OK parses and checks every
 * input and only then writes all values back, including an end address worked out from the base
 * address and the address width. A failed check shows an error and keeps the dialog open. Every
 * way of closing goes through doClose, which records the status that the caller reads with
 * getReturnStatus once the modal dialog returns.
 */
package com.raltetor.px.bbc;

import javax.swing.JOptionPane;

/**
 * Modal dialog that edits a memory of a bus interface: its name, data width, address width
 * (the memory spans 2^size addresses), base address and whether that address is absolute. The
 * memory is changed only after OK passes validation.
 */
public class BBCMemoryEditor extends javax.swing.JDialog {

    /** A return status code - returned if Cancel button has been pressed */
    public static final int RET_CANCEL = 0;
    /** A return status code - returned if OK button has been pressed */
    public static final int RET_OK = 1;

    private BBCMemory memory;

    public BBCMemoryEditor(java.awt.Frame parent, boolean modal, BBCDocument doc, BBCMemory mem) {
        super(parent, modal);
        memory = mem;
        // Must run before the setText calls below, since the fields stay null until initComponents
        // creates them.
        initComponents();
        name.setText(mem.getName());
        width.setText("" + mem.getWidth());
        size.setText("" + mem.getSize());
        // The 0x prefix lets Integer.decode read the text back as hex when OK is pressed, so
        // address 4096 shows as 0x1000.
        address.setText("0x" + Integer.toHexString(mem.getAddress()));
        absolute.setSelected(mem.isAbsoluteLocation());
    }

    /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
    public int getReturnStatus() {
        return returnStatus;
    }

    private void initComponents() {
        javax.swing.JPanel buttonPanel = new javax.swing.JPanel();
        javax.swing.JButton okButton = new javax.swing.JButton();
        javax.swing.JButton cancelButton = new javax.swing.JButton();
        name = new javax.swing.JTextField(16);
        width = new javax.swing.JTextField(16);
        size = new javax.swing.JTextField(16);
        address = new javax.swing.JTextField(16);
        absolute = new javax.swing.JCheckBox("Absolute location");

        getContentPane().setLayout(new java.awt.GridBagLayout());

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Memory Editor");
        // Closing the window from its frame counts as Cancel, so the memory is left as it was.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                doClose(RET_CANCEL);
            }
        });

        // Rows 0 to 3 hold labelled fields. The checkbox goes in column 1 of row 4 with no label,
        // and the buttons go in row 5.
        addRow(0, "Name", name);
        addRow(1, "Data width", width);
        addRow(2, "Address width", size);
        addRow(3, "Address", address);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
        getContentPane().add(absolute, gridBagConstraints);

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

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.insets = new java.awt.Insets(20, 0, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);

        pack();
    }

    /**
     * Puts the label in column 0 and the field in column 1 of the given row, and stretches both
     * across their cells.
     */
    private void addRow(int row, String label, javax.swing.JComponent field) {
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = row;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
        getContentPane().add(new javax.swing.JLabel(label), gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = row;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
        getContentPane().add(field, gridBagConstraints);
    }

    /**
     * Numbers are read with Integer.decode, so "0x100" is accepted as well as "256". The address
     * width must lie between 1 and 31 so that the memory's 2^size extent fits an int.
     */
    private void okButtonActionPerformed() {
        int _width, _size, _address;
        try {
            // Integer.decode also reads a leading 0 as octal, so "010" gives 8, not 10; a negative
            // number parses here and is then rejected by the range check below.
            _width = Integer.decode(width.getText().trim()).intValue();
            _size = Integer.decode(size.getText().trim()).intValue();
            _address = Integer.decode(address.getText().trim()).intValue();
        }
        catch (NumberFormatException nfe) { JOptionPane.showMessageDialog(null, "Invalid number", "Wrong data", JOptionPane.ERROR_MESSAGE); return; }
        if (_width < 1 || _size < 1 || _size > 31 || _address < 0) { JOptionPane.showMessageDialog(null, "Invalid memory width, size or address", "Wrong data", JOptionPane.ERROR_MESSAGE); return; }
        // The sum is done in long so the end address cannot wrap: address 0x7FFFFF00 with size 8
        // ends at 0x7FFFFFFF and passes, while size 9 would end at 0x800000FF and is rejected.
        if ((long) _address + (1L << _size) - 1 > Integer.MAX_VALUE) { JOptionPane.showMessageDialog(null, "Invalid memory width, size or address", "Wrong data", JOptionPane.ERROR_MESSAGE); return; }
        String _name = name.getText().trim();
        if (! _name.matches("[A-Za-z][A-Za-z0-9_]*")) { JOptionPane.showMessageDialog (null, "Invalid memory name", "Wrong data", JOptionPane.ERROR_MESSAGE); return; }
        // All setters run only after every check has passed, so a rejected entry never leaves the
        // memory half changed.
        memory.setName(_name);
        memory.setWidth(_width);
        memory.setSize(_size);
        memory.setAbsoluteLocation(absolute.isSelected());
        memory.setAddress(_address);
        // The check above bounds this end address by Integer.MAX_VALUE; address 0x1000 with size
        // 12 gives end address 0x1FFF.
        memory.setEndAddress(_address + (1 << _size) - 1);
        doClose(RET_OK);
    }

    private void doClose(int retStatus) {
        // The status is stored before the dialog is hidden, because hiding a modal dialog returns
        // control to the caller, which then reads it.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    private javax.swing.JTextField name;
    private javax.swing.JTextField width;
    private javax.swing.JTextField size;
    private javax.swing.JTextField address;
    private javax.swing.JCheckBox absolute;

    /**
     * Starts as Cancel, so only a successful OK reports RET_OK.
     */
    private int returnStatus = RET_CANCEL;
}
