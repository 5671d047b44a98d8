/*
 * Modal Swing dialog that either creates a new bus interface or edits the type and master/slave
 * role of an existing one, plus static code that scans template directories to build the list of
 * bus types. createBusList must run before any dialog is built: it fills the static templateFiles
 * map, and initComponents reads its keys through getBussesList into BBCBusInterface.busNames and
 * the combo box. On OK, a new interface is named from the selected type and a per-type counter
 * kept in the owning document, while an existing one keeps its name. Callers show the dialog, then
 * read getReturnStatus and getBusInterface after it closes.
 */
package com.raltetor.px.bbc;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JOptionPane;

import org.xml.sax.SAXException;

/**
 * BBC bus interface editor
 * Used to edit a specific BBC bus interface
 * 
 */
public class BBCBusInterfaceEditor extends javax.swing.JDialog {
    
    /** Return code from closing the dialog with the Cancel button */
    public static final int RET_CANCEL = 0;
    
    /** Return code from closing the dialog with the OK button */
    public static final int RET_OK = 1;
    
    /**
     * Owning document; its bifsCounts array supplies the numeric suffix for the names of newly
     * created interfaces and is grown when a selected index exceeds it.
     */
    BBCDocument doc;
    
    /**
     * Null means OK creates a new interface; otherwise this is the interface being edited, which
     * is updated in place.
     */
    BBCBusInterface busInterface = null;
    
    /**
     * Maps a bus name to an ArrayList of the roles ("master", "slave") found for it across
     * templates; it wraps a TreeMap, so keys and the combo entries come out in sorted order. It is
     * shared by all dialogs and rebuilt by createBusList.
     */
    private static Map templateFiles = null;
    
    /**
     * Keys of the form name + ":master" or name + ":slave", each mapped to the ip:busInterface
     * element of the template that supplied that role.
     */
    private static Map templateProperties = null;
    
    /**
     * Creates a new bus interface editor dialog
     * @param parent the parent frame for the dialog
     * @param modal <b>true</b> if the dialog is a modal one
     * @param aDoc the BBCDocument which contains it
     */
    public BBCBusInterfaceEditor(java.awt.Frame parent, boolean modal, BBCDocument aDoc) {
        // No interface is given, so OK will create a new one.
        this(parent, modal, aDoc, null);
    }
    
    /**
     * Creates a new bus interface editor dialog
     * @param parent the parent frame for the dialog
     * @param modal <b>true</b> if the dialog is a modal one
     * @param aDoc the BBCDocument which contains it
     * @param aInterface the BBC bus interface to edit
     */
    public BBCBusInterfaceEditor(java.awt.Frame parent, boolean modal, BBCDocument aDoc, BBCBusInterface aInterface) {
        super(parent, modal);
        doc = aDoc;
        // The components must exist before the fields below can be set from the interface being
        // edited.
        initComponents();
        
        // Fill the dialog fields
        if (aInterface != null) {
            busInterface = aInterface;
            busType.setSelectedItem(busInterface.getBusType());
            // Only the master button is set; slave is selected by default in initComponents, so a
            // non-master interface keeps that default.
            masterBtn.setSelected(busInterface.isMaster());
        }
    }
    
    /**
     * @return the status of the operation
     */
    public int getReturnStatus() {
        // Stays RET_CANCEL unless OK completed, so read it after a modal show returns.
        return returnStatus;
    }
    
    /**
     * @return the created or edited bus interface
     */
    public BBCBusInterface getBusInterface() {
       // Null if the dialog was cancelled while creating a new interface.
       return busInterface;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        masterGroup = new javax.swing.ButtonGroup();
        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        busType = new javax.swing.JComboBox();
        masterBtn = new javax.swing.JRadioButton();
        slaveBtn = new javax.swing.JRadioButton();
        
        getContentPane().setLayout(new java.awt.GridBagLayout());
        
        // Closing from the title bar goes through closeDialog and so reports RET_CANCEL.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("BUS Interface Editor");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });
        
        // 2 is FlowLayout.RIGHT, which aligns the buttons to the right.
        buttonPanel.setLayout(new java.awt.FlowLayout(2));
        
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
        
        // The grid puts the label and combo on row 0, slave on row 1 and master on row 2, with the
        // buttons on row 3 in column 1.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.insets = new java.awt.Insets(20, 0, 0, 0);
        getContentPane().add(buttonPanel, gridBagConstraints1);
        
        jLabel1.setText("BUS Type");
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.insets = new java.awt.Insets(10, 10, 0, 10);
        getContentPane().add(jLabel1, gridBagConstraints2);
        
        // The shared name array is refreshed on each dialog build; okButtonActionPerformed indexes
        // it with the combo's selected index, so both must come from the same key list.
        BBCBusInterface.busNames = getBussesList();
        
        busType.setModel(new javax.swing.DefaultComboBoxModel(BBCBusInterface.busNames));
        
        busType.setFocusCycleRoot(true);
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints3.insets = new java.awt.Insets(10, 10, 0, 10);
        getContentPane().add(busType, gridBagConstraints3);
        
        masterBtn.setText("Master");
        masterGroup.add(masterBtn);
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints4.insets = new java.awt.Insets(3, 10, 0, 10);
        getContentPane().add(masterBtn, gridBagConstraints4);
        
        // Slave is the default role for new interfaces; the button group keeps exactly one of the
        // two buttons selected.
        slaveBtn.setSelected(true);
        slaveBtn.setText("Slave");
        masterGroup.add(slaveBtn);
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints5.insets = new java.awt.Insets(10, 10, 0, 10);
        getContentPane().add(slaveBtn, gridBagConstraints5);
        
        pack();
    }
    
    /**
     * @return a list of possible bus types
     */
    public static String[] getBussesList() {
        // Key order follows the sorted map; this throws NullPointerException if createBusList has
        // not run yet, because templateFiles starts null.
        return (String[])templateFiles.keySet().toArray(new String[0]);
    }
    
    /**
     * Creates a list of possible bus types
     */
    public static void createBusList() {
        // listFiles returns null when the templates prefix is not a readable directory, and no
        // bus types are then collected.
        File [] busDirectories = new File(BBCGUIDesigner.templatesPrefix()).listFiles(
            new FileFilter() {
                public boolean accept(File file) {
                    return file.isDirectory();
                }
            });
        // Both maps are replaced, so a second call discards earlier results rather than merging
        // into them.
        templateFiles = Collections.synchronizedMap(new TreeMap());
        templateProperties = Collections.synchronizedMap(new TreeMap());
        if (busDirectories == null)
            busDirectories = new File[0];
        
        for (int i=0; i<busDirectories.length; i++) {
            // Only subdirectories that hold a bbc.tpl file contribute a bus type.
            File busFile = new File(busDirectories[i], "bbc.tpl");
            if (busFile.exists()) {
                PxElement bbcTemplate = null;
                try {
                    bbcTemplate = PxDataWrapperFactoryImpl.getElement(busFile.getAbsolutePath());
                } catch (SAXException e) {
                    PxLog.error(null, e.getMessage());
                    // A file that fails to parse is logged, and its directory is skipped.
                    continue;
                } catch (IOException e) {
                    PxLog.error(null, e.getMessage());
                    continue;
                }
                PxElement busInterface = bbcTemplate.getElement("//ip:busInterface");
                PxElement [] busName = bbcTemplate.getElements("//ip:busInterface/ip:name");
                // The name is used only when exactly one ip:name element matches.
                if (busName !=null && busName.length == 1) {
                    String name = busName[0].getValue();
                    ArrayList types = null;
                    // Several template directories may share a bus name; their roles accumulate in
                    // one list.
                    if (templateFiles.containsKey(name))
                        types = (ArrayList)templateFiles.get(name);
                    else {
                        types = new ArrayList();
                        templateFiles.put(name, types);
                    }
                    // Each template adds at most one role, and master takes precedence. If two
                    // templates for the same name both hold ip:master and ip:slave, the first adds
                    // master and the second adds slave; a third adds nothing.
                    if (busInterface.getChildElement("ip:master") != null && !types.contains("master")) {
                        types.add("master");
                        getTemplateProperties().put(name+":master", busInterface);
                    } else if (busInterface.getChildElement("ip:slave") != null && !types.contains("slave")) {
                        types.add("slave");
                        getTemplateProperties().put(name+":slave", busInterface);
                    }
                } else {
                    PxLog.error(null, "More than one busInterface element in the bus template file: "+busFile.getAbsolutePath());
                }
            }
        }        
    }
    
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Creation path: the type and name are fixed here, and the role is set below for both
        // paths.
        if (busInterface == null) {
            busInterface = new BBCBusInterface();  
            int type = busType.getSelectedIndex();
            Object key = busType.getSelectedItem();
            busInterface.setBusType((String)key);
            // bifsCounts starts with five slots and grows when the combo holds more bus types.
            if (type >= doc.bifsCounts.length)
                doc.bifsCounts = Arrays.copyOf(doc.bifsCounts, type + 1);
            // The post-increment reserves a counter value per type. Selecting index 1 when
            // bifsCounts[1] is 2 names the interface busNames[1] + "_2" and leaves the count at 3.
            // Selecting index 6 when there are five slots first grows the array to length 7, with
            // the new slots starting at 0, so the name ends in "_0".
            busInterface.setName(BBCBusInterface.busNames[type]+"_"+doc.bifsCounts[type]++);
        } else {
            // Edit path: only a slave that has registers and is switching to master needs
            // confirmation. Answering No returns without closing, so the user can change the
            // choice.
            if (!busInterface.isMaster() && !busInterface.getRegisters().isEmpty() && masterBtn.isSelected()) {
                if (JOptionPane.showConfirmDialog(this, "When switching from slave to master type all registers will be REMOVED.\nAre you sure?", 
                                                  "WARNING", JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
                    return;
                // The register list held by the interface is emptied before the role changes to
                // master.
                busInterface.getRegisters().clear();
            }
        }
        // This applies to both paths, so editing may also change the bus type; the interface name
        // is left as it was.
        busInterface.setBusType((String)busType.getSelectedItem());
        busInterface.setMaster(masterBtn.isSelected());
        doClose(RET_OK);
    }
    
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(RET_CANCEL);
    }
    
    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        doClose(RET_CANCEL);
    }
    
    private void doClose(int retStatus) {
        // The status is stored before disposal so that the caller of a modal show sees it once
        // show returns.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
    
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JRadioButton masterBtn;
    private javax.swing.ButtonGroup masterGroup;
    private javax.swing.JButton okButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JComboBox busType;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JRadioButton slaveBtn;
    
    private int returnStatus = RET_CANCEL;
    
    /**
     * Returns the map filled by createBusList, or null before the first call.
     */
    public static Map getTemplateProperties() {
        return templateProperties;
    }
}
