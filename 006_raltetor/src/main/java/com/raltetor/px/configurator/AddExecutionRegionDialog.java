/*
 * Collects the name and base address of a new execution region. The constructor builds and centres
 * the form, the caller shows the dialog, and after it closes the caller reads isOkPressed and then
 * getName and getBaseAddress. These values are stored only when okButtonActionPerformed has
 * checked both inputs. Cancel and the window's close button both go through closeDialog and leave
 * okPressed false. setBaseAddress can preset the address field before the dialog is shown.
 */
package com.raltetor.px.configurator;

import com.raltetor.px.common.utility.StringUtility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the name and base address of a new execution region of a scatter-loading load region.
 */
class AddExecutionRegionDialog extends JDialog
{
    /**
     * Set only by a checked OK, so it stays null after Cancel or close.
     */
    private String name;

    /**
     * setBaseAddress also writes this field, so it can hold a preset value even when the dialog
     * was cancelled.
     */
    private String baseAddress;

    private JTextField nameField;

    private JTextField addressField;

    /** true if the dialog was closed with OK */
    private boolean okPressed;

    /**
     * @param parent the frame owning the dialog
     * @param modal modality of the dialog
     */
    public AddExecutionRegionDialog(Frame parent, boolean modal)
    {
        super(parent, modal);
        // Must run here: setBaseAddress writes into addressField, which exists only after
        // initComponents.
        initComponents();
    }

    private void initComponents()
    {
        // Two rows of label and field with 2-pixel gaps: name first, base address second.
        JPanel propertiesPanel = new JPanel(new GridLayout(2, 2, 2, 2));
        JPanel buttonsPanel = new JPanel();
        JButton okButton = new JButton("OK");
        JButton cancelButton = new JButton("Cancel");
        nameField = new JTextField(12);
        addressField = new JTextField(12);

        setTitle("Add Execution Region");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // Routes the title-bar close through closeDialog, the same path as Cancel, so okPressed
        // stays false.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                closeDialog();
            }
        });

        propertiesPanel.add(new JLabel("     Name"));
        propertiesPanel.add(nameField);
        propertiesPanel.add(new JLabel("     Base Address"));
        propertiesPanel.add(addressField);
        getContentPane().setLayout(new BorderLayout(2, 2));
        getContentPane().add(propertiesPanel, BorderLayout.CENTER);

        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                okButtonActionPerformed();
            }
        });
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                closeDialog();
            }
        });
        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);
        getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
        // Enter in either text field fires OK, so keyboard entry is validated too.
        getRootPane().setDefaultButton(okButton);

        // pack must come first: getSize is only meaningful after layout. Centring example: a
        // 1920-pixel-wide screen and a 300-pixel dialog give x = (1920 - 300) / 2 = 810.
        pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSize = getSize();
        setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
    }

    /**
     * The dialog stays open until a name and an address in engineering notation are given.
     */
    private void okButtonActionPerformed()
    {
        String newName = nameField.getText().trim();
        // The name is trimmed first, so a name of only blanks reaches isValidString as an empty
        // string.
        if (!StringUtility.isValidString(newName))
        {
            JOptionPane.showMessageDialog(this, "Please Enter a name for the Execution Region",
                                          "Input Error", JOptionPane.ERROR_MESSAGE);
            nameField.grabFocus();
            return;
        }
        String newAddress = addressField.getText().trim();
        try
        {
            // The converted number is discarded; the call only checks the text, and the trimmed
            // text itself is what gets stored.
            StringUtility.convertEngrStringToLong(newAddress);
        }
        catch (NumberFormatException nfe)
        {
            JOptionPane.showMessageDialog(this, "Please Enter a valid base address for the Execution Region",
                                          "Input Error", JOptionPane.ERROR_MESSAGE);
            addressField.grabFocus();
            return;
        }
        // Both fields are assigned only after both checks pass, so a rejected entry never changes
        // them.
        name = newName;
        baseAddress = newAddress;
        okPressed = true;
        closeDialog();
    }

    private void closeDialog()
    {
        setVisible(false);
        // The fields keep their values after dispose, so the getters still work once the dialog is
        // gone.
        dispose();
    }

    public boolean isOkPressed()
    {
        return okPressed;
    }

    /**
     * @return the region name entered; this replaces Component.getName for the dialog
     */
    public String getName()
    {
        return name;
    }

    public String getBaseAddress()
    {
        return baseAddress;
    }

    public void setBaseAddress(String baseAddress)
    {
        this.baseAddress = baseAddress;
        // Also puts the value in the field, so an OK later re-checks it and stores the field's
        // text again.
        addressField.setText(baseAddress);
    }
}
