/*
 * The constructor first lets initComponents build the components, then fills the form and adds one
 * table row for each existing field. Bit positions are kept as text in the table, so loaded and
 * edited values are read back the same way. Add field and Remove field change only the table
 * model. OK commits any open cell edit, checks the register values and then each row in order, and
 * builds a new field list; only when every row passes are the register's values and field list
 * replaced. doClose records the status that getReturnStatus reports after the modal dialog
 * returns.
 */
package com.raltetor.px.bbc;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

/**
 * Modal dialog that edits a register of a bus interface: name, address, size in bits, access,
 * reset value, description and its bit fields, which are listed in a table. The register is
 * changed only after OK passes validation.
 */
public class BBCRegisterEditor extends javax.swing.JDialog {

    /** A return status code - returned if Cancel button has been pressed */
    public static final int RET_CANCEL = 0;
    /** A return status code - returned if OK button has been pressed */
    public static final int RET_OK = 1;

    /**
     * The order matters twice: the register's access code is the index into this array, and a
     * field's access is stored as one of these strings.
     */
    private static final String[] ACCESS = { "read-only", "write-only", "read-write" };

    /**
     * Register sizes in bits offered by the size combo; OK reads the chosen one back with
     * Integer.parseInt.
     */
    private static final String[] SIZES = { "8", "16", "32" };

    /**
     * The constructor and OK address cells by position, so the column indices 0 to 5 used there
     * must change along with this order.
     */
    private static final String[] FIELD_COLUMNS = { "Name", "LSB", "MSB", "Access", "External input", "Description" };

    private BBCRegister register;

    private DefaultTableModel fieldsModel;

    public BBCRegisterEditor(java.awt.Frame parent, boolean modal, BBCDocument doc, BBCRegister reg) {
        super(parent, modal);
        register = reg;
        initComponents();
        name.setText(reg.getName());
        address.setText("0x" + Integer.toHexString(reg.getAddress()));
        // A size not in SIZES leaves the combo on its first entry, 8, because the combo is not
        // editable.
        size.setSelectedItem("" + reg.getSize());
        // The access code is used as the combo index, so ACCESS must follow ACCESS_RO/WO/RW.
        access.setSelectedIndex(reg.getAccess());
        resetValue.setText("0x" + Integer.toHexString(reg.getResetValue()));
        description.setText(reg.getDescription());
        // Bit positions go in as strings to match the String column class.
        Iterator it = reg.getFields().listIterator();
        while (it.hasNext()) {
            BBCRegister.Field field = (BBCRegister.Field)it.next();
            fieldsModel.addRow(new Object[] { field.getName(), "" + field.getLsb(), "" + field.getMsb(),
                                              field.getAccess(), Boolean.valueOf(field.isExternalInput()),
                                              field.getDescription() });
        }
    }

    /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
    public int getReturnStatus() {
        return returnStatus;
    }

    private void initComponents() {
        javax.swing.JPanel buttonPanel = new javax.swing.JPanel();
        javax.swing.JPanel fieldButtons = new javax.swing.JPanel();
        javax.swing.JButton okButton = new javax.swing.JButton("OK");
        javax.swing.JButton cancelButton = new javax.swing.JButton("Cancel");
        javax.swing.JButton addField = new javax.swing.JButton("Add field");
        javax.swing.JButton removeField = new javax.swing.JButton("Remove field");
        name = new javax.swing.JTextField(16);
        address = new javax.swing.JTextField(16);
        size = new javax.swing.JComboBox<>(SIZES);
        access = new javax.swing.JComboBox<>(ACCESS);
        resetValue = new javax.swing.JTextField(16);
        description = new javax.swing.JTextField(16);
        fieldsModel = new DefaultTableModel(FIELD_COLUMNS, 0) {
            // Column 4 reports Boolean, so the table shows and edits it as a checkbox; every other
            // column is text.
            public Class getColumnClass(int column) {
                return column == 4 ? Boolean.class : String.class;
            }
        };
        fields = new javax.swing.JTable(fieldsModel);
        // A combo box limits edits in the access column to the ACCESS strings.
        fields.getColumnModel().getColumn(3).setCellEditor(
            new javax.swing.DefaultCellEditor(new javax.swing.JComboBox<>(ACCESS)));
        javax.swing.JScrollPane fieldsPane = new javax.swing.JScrollPane(fields);
        fieldsPane.setPreferredSize(new java.awt.Dimension(480, 120));

        getContentPane().setLayout(new java.awt.GridBagLayout());

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Register Editor");
        // Closing the window from its frame counts as Cancel and leaves the register unchanged.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                doClose(RET_CANCEL);
            }
        });

        addRow(0, "Name", name);
        addRow(1, "Address", address);
        addRow(2, "Size", size);
        addRow(3, "Access", access);
        addRow(4, "Reset value", resetValue);
        addRow(5, "Description", description);

        // The table spans both grid columns and takes all spare space when the dialog is resized.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 5);
        getContentPane().add(fieldsPane, gridBagConstraints);

        addField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // A new row starts with an empty name, which OK rejects until it is filled in, and
                // covers bit 0 only.
                fieldsModel.addRow(new Object[] { "", "0", "0", ACCESS[0], Boolean.FALSE, "" });
            }
        });
        removeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                int row = fields.getSelectedRow();
                if (row >= 0) {
                    // A cell still being edited is cancelled first, so its pending value is not
                    // committed after the removal has shifted the rows.
                    if (fields.isEditing()) fields.getCellEditor().cancelCellEditing();
                    fieldsModel.removeRow(row);
                }
            }
        });
        fieldButtons.add(addField);
        fieldButtons.add(removeField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        getContentPane().add(fieldButtons, gridBagConstraints);

        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed();
            }
        });
        buttonPanel.add(okButton);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doClose(RET_CANCEL);
            }
        });
        buttonPanel.add(cancelButton);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(20, 0, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);

        pack();
    }

    /**
     * Puts the label in column 0 and the field in column 1 of the given row; only the field is
     * stretched to fill its cell.
     */
    private void addRow(int row, String label, javax.swing.JComponent field) {
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = row;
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
     * The same rule as for component and memory names: a letter, then letters, digits or
     * underscores. "reg_1" passes, while "1reg" and "" fail.
     */
    private static boolean isName(String text) {
        return text.matches("[A-Za-z][A-Za-z0-9_]*");
    }

    /**
     * Shows the message in an error box titled Wrong data. Callers return right after it, so the
     * dialog stays open.
     */
    private void error(String message) {
        JOptionPane.showMessageDialog(null, message, "Wrong data", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Numbers are read with Integer.decode, so "0x10" is accepted as well as "16". Each field must
     * lie inside the register (0 &lt;= lsb &lt;= msb &lt; size) and overlap no other field.
     */
    private void okButtonActionPerformed() {
        // Commits text typed into a cell that is still being edited, so the checks below see it
        // instead of the cell's old value.
        if (fields.isEditing()) fields.getCellEditor().stopCellEditing();
        String _name = name.getText().trim();
        if (! isName(_name)) { error("Invalid register name"); return; }
        int _address, _reset;
        try {
            _address = Integer.decode(address.getText().trim()).intValue();
            _reset = Integer.decode(resetValue.getText().trim()).intValue();
        }
        catch (NumberFormatException nfe) { error("Invalid register address or reset value"); return; }
        // A negative address, such as one decoded from "-4", is rejected here.
        if (_address < 0) { error("Invalid register address"); return; }
        // The combo holds only entries from SIZES, so this parse cannot fail.
        int _size = Integer.parseInt((String)size.getSelectedItem());

        ArrayList _fields = new ArrayList();
        for (int row = 0; row < fieldsModel.getRowCount(); row++) {
            // Fields are built as new inner objects of the register but collected in a separate
            // list; the register's own list is replaced only at the end.
            BBCRegister.Field field = register.new Field();
            String fieldName = ((String)fieldsModel.getValueAt(row, 0)).trim();
            if (! isName(fieldName)) { error("Invalid field name: " + fieldName); return; }
            int lsb, msb;
            try {
                lsb = Integer.decode(((String)fieldsModel.getValueAt(row, 1)).trim()).intValue();
                msb = Integer.decode(((String)fieldsModel.getValueAt(row, 2)).trim()).intValue();
            }
            catch (NumberFormatException nfe) { error("Invalid bit position in field " + fieldName); return; }
            // With size 8, lsb 4 and msb 7 pass, msb 8 is outside the register, and lsb 5 with msb
            // 3 is rejected as reversed.
            if (lsb < 0 || lsb > msb || msb >= _size) { error("Bits of field " + fieldName + " are outside the register"); return; }
            field.setName(fieldName);
            field.setLsb(lsb);
            field.setMsb(msb);
            // Each row is compared only with the rows accepted before it, which still checks every
            // pair once. Two ranges overlap when each starts at or before the other ends: bits 0–3
            // and 3–5 overlap, while 0–3 and 4–7 do not.
            Iterator it = _fields.iterator();
            while (it.hasNext()) {
                BBCRegister.Field other = (BBCRegister.Field)it.next();
                if (other.getLsb() <= msb && other.getMsb() >= lsb) { error("Field " + fieldName + " overlaps field " + other.getName()); return; }
            }
            field.setAccess((String)fieldsModel.getValueAt(row, 3));
            // An unset cell gives null, which counts as false.
            field.setExternalInput(Boolean.TRUE.equals(fieldsModel.getValueAt(row, 4)));
            Object fieldDescription = fieldsModel.getValueAt(row, 5);
            field.setDescription(fieldDescription == null ? "" : fieldDescription.toString());
            _fields.add(field);
        }

        // Reached only when every row has passed; any earlier return leaves the register exactly
        // as it was.
        register.setName(_name);
        register.setSize(_size);
        register.setAddress(_address);
        // Stores the combo index as the access code, the reverse of the mapping used in the
        // constructor.
        register.setAccess(access.getSelectedIndex());
        register.setResetValue(_reset);
        register.setDescription(description.getText());
        register.setFields(_fields);
        doClose(RET_OK);
    }

    private void doClose(int retStatus) {
        // The status is set before hiding, because hiding the modal dialog returns control to the
        // caller, which then reads it.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    private javax.swing.JTextField name;
    private javax.swing.JTextField address;
    private javax.swing.JComboBox<String> size;
    private javax.swing.JComboBox<String> access;
    private javax.swing.JTextField resetValue;
    private javax.swing.JTextField description;
    /**
     * Shows the rows of fieldsModel, which holds the data that the OK check reads.
     */
    private javax.swing.JTable fields;

    /**
     * Starts as Cancel, so only a successful OK reports RET_OK.
     */
    private int returnStatus = RET_CANCEL;
}
