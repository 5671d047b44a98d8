package com.raltetor.px.configurator;

import com.raltetor.px.common.utility.StringUtility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <code>SoftwareMemoryDialog</code> helps to display to the user the parameters
 * of a software memory to edit. This displays the Name, the editable address
 * and the range of the software memory.
 *
 */
class SoftwareMemoryDialog extends JDialog
{
    /** Name of the software memory */
    private String name;

    /** Address at which the software memory starts */
    private String address;

    /** Total memory size of the software memory */
    private String memorySize;

    /** Text field to display and edit the memory size */
    private JTextField sizeField;

    /** Display the Range of the memory size */
    private JLabel rangeLabel;

    /** Text field to display and edit the name of the software memory */
    private JTextField nameField;

    /** Button to close the dialog and select the values in it */
    private JButton okButton;

    /** Label to display the name */
    private JLabel nameLabel;

    /** Text field to display and edit the address of the software memory */
    private JTextField addressField;

    /** Label to display the the address */
    private JLabel addressLabel;

    /**
     * Displays the initial values for the software memory and allows to be edited
     * as well.
     */
    private JPanel propertiesPanel;

    /** Button which will abort this operation */
    private JButton cancelButton;

    /** Panel to display the buttons on the row. */
    private JPanel buttonsPanel;

    /**
     * <code>true</code> if ok button was pressed instead of cancel button
     */
    private boolean okPressed;

    /**
     * Creates new form SoftwareMemoryDialog
     * @param parent the component which has triggered the dialog
     * @param modal modality of the dialog
     */
    public SoftwareMemoryDialog(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        propertiesPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        addressLabel = new JLabel();
        addressField = new JTextField();
        rangeLabel = new JLabel();
        sizeField = new JTextField();
        buttonsPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        getContentPane().setLayout(new BorderLayout(2, 2));

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Software Memory Properties");
        // This is called before pack, while the dialog has no size yet. The setLocation at the end
        // of this method overrides it and centres the dialog on the screen.
        setLocationRelativeTo(getOwner());
        setModal(true);
        setResizable(false);
        addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                formKeyPressed(evt);
            }
        });

        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                closeDialog(evt);
            }
        });

        // The grid has 3 rows and 2 columns, so the components below must be added in label-field
        // pairs (name, address, size) to line up.
        propertiesPanel.setLayout(new GridLayout(3, 2, 2, 2));

        propertiesPanel.setToolTipText("Enter the values for the software memory");
        propertiesPanel.setMaximumSize(new Dimension(190, 64));
        propertiesPanel.setMinimumSize(new Dimension(190, 64));
        propertiesPanel.setPreferredSize(new Dimension(190, 64));
        propertiesPanel.setAutoscrolls(true);
        nameLabel.setText("     Name");
        propertiesPanel.add(nameLabel);

        nameField.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(KeyEvent evt)
            {
                entryFieldKeyReleased(evt);
            }
        });

        propertiesPanel.add(nameField);

        addressLabel.setText("     Address");
        propertiesPanel.add(addressLabel);

        addressField.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(KeyEvent evt)
            {
                entryFieldKeyReleased(evt);
            }
        });

        propertiesPanel.add(addressField);

        rangeLabel.setText("     Size");
        propertiesPanel.add(rangeLabel);

        sizeField.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(KeyEvent evt)
            {
                entryFieldKeyReleased(evt);
            }
        });

        propertiesPanel.add(sizeField);

        getContentPane().add(propertiesPanel, BorderLayout.CENTER);

        buttonsPanel.setMaximumSize(new Dimension(250, 36));
        buttonsPanel.setMinimumSize(new Dimension(250, 36));
        buttonsPanel.setPreferredSize(new Dimension(250, 36));
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });

        buttonsPanel.add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        buttonsPanel.add(cancelButton);

        getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

        pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSize = getSize();
        // The dialog is centred using its packed size. For example, a 1280x1024 screen and a
        // 250x120 dialog give the location (515, 452).
        setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
    }

    /**
     * Escape (or Cancel) and Enter typed in any field act like the Cancel and OK buttons. Released
     * keys are used here, while formKeyPressed listens for pressed keys on the dialog itself.
     */
    private void entryFieldKeyReleased(KeyEvent evt)
    {
        switch (evt.getKeyCode())
        {
            case KeyEvent.VK_CANCEL:
            case KeyEvent.VK_ESCAPE:
                cancelButtonActionPerformed(null);
                break;

            case KeyEvent.VK_ENTER:
                okButtonActionPerformed(null);
                break;
        }
    }

    private void formKeyPressed(KeyEvent evt)
    {
        switch (evt.getKeyCode())
        {
            case KeyEvent.VK_CANCEL:
            case KeyEvent.VK_ESCAPE:
                cancelButtonActionPerformed(null);
                break;

            case KeyEvent.VK_ENTER:
                okButtonActionPerformed(null);
                break;
        }
    }

    /**
     * Method to close the dialog and properly initialize the values at same
     * time.
     * @param evt the action event (if any)
     */
    private void okButtonActionPerformed(ActionEvent evt)
    {
        // Intercept the call if the value is not valid
        name = nameField.getText();

        if (!StringUtility.isValidString(name))
        {
            JOptionPane.showMessageDialog(this, "Please Enter a name for the Software Region",
                                          "Input Error", JOptionPane.ERROR_MESSAGE);
            nameField.grabFocus();

            return;
        }

        address = addressField.getText();

        if (!StringUtility.isValidString(address))
        {
            JOptionPane.showMessageDialog(this, "Please Enter the address for the Software Region",
                                          "Input Error", JOptionPane.ERROR_MESSAGE);
            addressField.grabFocus();

            return;
        }

        memorySize = sizeField.getText();

        if (!StringUtility.isValidString(memorySize))
        {
            JOptionPane.showMessageDialog(this, "Please Enter a memorySize for the Software Region",
                                          "Input Error", JOptionPane.ERROR_MESSAGE);
            sizeField.grabFocus();

            return;
        }

        try
        {
            // The parsed value is discarded. This call only checks that the size string can be
            // parsed in engineering notation, and the text is kept as it is.
            StringUtility.convertEngrStringToLong(memorySize);
        }
        catch (NumberFormatException nfe)
        {
            JOptionPane.showMessageDialog(this, "Please Enter a valid memory size for the Software Region",
                                          "Input Error", JOptionPane.ERROR_MESSAGE);
            sizeField.grabFocus();

            return;
        }

        // okPressed is set only when every check passes. Closing by Cancel, Escape or the window
        // leaves it false, so callers should check isOkPressed before using the getters.
        setOkPressed(true);
        closeDialog(null);
    }

    /**
     * Method to actually close the dialog upon receipt of a cancel
     * @param evt the click of the cancel button
     */
    private void cancelButtonActionPerformed(ActionEvent evt)
    {
        closeDialog(null);
    }

    /**
     * Utility closure helper method
     * @param evt the window event really to close out the dialog
     */
    private void closeDialog(WindowEvent evt)
    {
        setVisible(false);
        dispose();
    }

    /**
     * <p>This method gets the address when the user selects one to add the software region.</p>
     * @return <code>String</code> value of the address at which the software region has to be added
     */
    public String getAddress()
    {
        return address;
    }

    /**
     * <p>This provides a method to enable the user to add a new software region to the map
     * at a particular address of the map.</p>
     * @param address the <code>String</code> value of the address
     */
    public void setAddress(String address)
    {
        // The setters fill both the field and the stored value, so the getters return the preset
        // values until OK reads the text fields again.
        this.address = address;
        addressField.setText(address);
    }

    /**
     * <p>This method gets the name of the software region to display to the user.</p>
     * @return <code>String</code> value of the software region name
     */
    public String getName()
    {
        // This replaces Component.getName, so the component name the dialog reports is now the
        // region name.
        return name;
    }

    /**
     * <p>This method provides a way to edit the name of the software region in this dialog</p>
     * @param name the new name
     */
    public void setName(String name)
    {
        this.name = name;
        nameField.setText(name);
    }

    /**
     * <p>This method returns the size of the memory of the region.</p>
     * @return <code>String</code> value of the size of the memory
     */
    public String getMemorySize()
    {
        return memorySize;
    }

    /**
     * Provides a way to edit the memory size of the software region.
     * @param memorySize the new memory size
     */
    public void setMemorySize(String memorySize)
    {
        this.memorySize = memorySize;
        sizeField.setText(memorySize);
    }

    /**
     * Access method for the private field okPressed - false if the cancel button was pressed
     * @return true if ok was pressed
     */
    public boolean isOkPressed()
    {
        return okPressed;
    }

    /**
     * Private mutator for the okPressed field
     * @param okPressed true if ok is pressed
     */
    private void setOkPressed(boolean okPressed)
    {
        this.okPressed = okPressed;
    }
}
