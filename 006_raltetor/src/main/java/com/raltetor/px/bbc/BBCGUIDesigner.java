/*
 * Builds and runs the main editor window, in which a user creates, opens, saves and generates
 * component projects, each shown as a frame inside a desktop pane. The constructor sets up the
 * content panel, builds the menus and toolbar, adds the tools panel and creates the shared edit
 * actions. Menu items and toolbar buttons all route into handlers that act on the active project,
 * which is stored here but set by other code. Projects are saved as a serialized BBCDocument.
 * Reopening one reads it back through a class filter, wraps it in a new BBCProject and adds it to
 * both the projects list and the desktop pane. On exit every open project is closed and the
 * last-used open and export paths are written to user preferences.
 */
package com.raltetor.px.bbc;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.lm.manager.LibraryManagerException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

/**
 * The editor
 */
class BBCGUIDesigner extends JFrame {
    
    public static final String TITLE_SEPARATOR = ": ";
    
    /** designer "singleton"
     */
    public static BBCGUIDesigner designer; 
    /**
     * Raw list of open projects; every add in this class puts a BBCProject in it, and exitForm
     * casts its array to BBCProject[] on that basis.
     */
    public ArrayList projects; 
    /**
     * Null means no project is active; the save, export, XML dump and edit handlers then return
     * without doing anything.
     */
    public BBCProject activeProject = null;
    public BBCProject getActiveProject() {return activeProject;}
    public void setActiveProject(BBCProject proj) {activeProject = proj;}
    
    public static String bbcHome;
    /** keeps last used path as open file
     */
    static String lastOpenFileName = null;
    /**
     * Holds the parent directory chosen for the last successful export, not the bbcLib path under
     * it.
     */
    static String lastExportFileName = null;
    
    /**
     * The designer only gives these clipboard fields their initial values; the edit menu items
     * delegate to the active project instead.
     */
    public boolean copied = false;
    public boolean cutted = false;
    public BBCDocument docFrom;
    public BBCElement parentFrom;
    public BBCElement elementFrom;
    
    /**
     * Created in the constructor; the View menu's Tools panel item toggles it.
     */
    public BBCTools tools;
    
    
    private JPanel contentPanel = new JPanel();
    
    /**
     * Bound to the tools instance by the constructor; the same handler is installed on the tool
     * buttons and handed out by the getter below.
     */
    private BBCTools.ToolsSelection toolsTransferHandler;
    
    public BBCTools.ToolsSelection getToolsTransferHandler() {
        return toolsTransferHandler;
    }
    
    /**
     * Static and shared; the constructor fills slots 1 to 5 and passes each action its own slot
     * index. Any other slot stays null.
     */
    public static BBCAction[] actions = new BBCAction[BBCAction.NUM_BBC_ACTIONS];
    
    /**
     * Path of the user preferences node that exportPrefs writes into.
     */
    final static String bbcPreferencesRoot = "com/raltetor/px/bbc";
    
    /** Creates new form BBCGUIDesigner 
     */
    public BBCGUIDesigner(String bbcHome) throws BBCException {
        if (StringUtility.isValidNonWhiteString(bbcHome))
            ;
        
        // Publishes this instance through the static field, which the edit menu listeners use to
        // find the active project. A second designer would replace it.
        designer = this;
        projects = new ArrayList();
        
        contentPanel.setLayout(new BorderLayout());
        contentPanel.setSize(700, 500);
        contentPanel.setPreferredSize(new Dimension(700, 500));
        setSize(700, 500);
        setContentPane(contentPanel);
        
        // Has to run before the toolbar line below, because bbcToolbar is only created inside
        // initComponents.
        initComponents();
        
        getContentPane().add(bbcToolbar, BorderLayout.NORTH);
        bbcToolbar.setVisible(true);
        
        /* create tools panel initially visible
         */
        tools = new BBCTools();
        if (tools == null)
            throw new BBCException("Invalid BBC Tools");
        
        // An inner-class instance, so it is tied to this particular tools object.
        toolsTransferHandler = tools.new ToolsSelection();
        tools.setTransferHandlerForButtons(toolsTransferHandler);
        
        // Per the comment above, this leaves the tools panel visible at start, matching the View
        // checkbox, which initComponents starts checked.
        tools.toggleShow();
        
        JPanel desktopPanel = new JPanel();
        
        desktopPanel.add(tools, BorderLayout.WEST);
        
        getContentPane().add(desktopPanel, BorderLayout.WEST);
        
        setSize(900, 600);
        getContentPane().setSize(900, 600);
        // pack() sizes the frame from its components' preferred sizes, so the final size follows
        // those (contentPanel asks for 700x500) rather than the explicit setSize calls.
        pack();
        
        // Icons come from the images directory under PxHome. A missing file gives an ImageIcon
        // with no picture rather than an exception.
        actions[2] = new BBCAction("edit", new ImageIcon(PxHome.getPath() + File.separator + "images" + File.separator + "edit.gif"), 2);
        actions[1] = new BBCAction("remove", new ImageIcon(PxHome.getPath() + File.separator + "images" + File.separator + "delete.gif"), 1);
        actions[3] = new BBCAction("cut", new ImageIcon(PxHome.getPath() + File.separator + "images" + File.separator + "cut.gif"), 3);
        actions[4] = new BBCAction("copy", new ImageIcon(PxHome.getPath() + File.separator + "images" + File.separator + "copy.gif"), 4);
        actions[5] = new BBCAction("paste", new ImageIcon(PxHome.getPath() + File.separator + "images" + File.separator + "paste.gif"), 5);
        
        // Every action created above starts disabled; nothing in this class enables them again.
        for (int i = 0; i < actions.length; i++) {
            if (actions[i] != null) {
                actions[i].setEnabled(false);
            }
        }
        
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    //GEN-BEGIN:initComponents
    private void initComponents()
    {
        // All widgets are created before any is configured, so the listeners and add calls below
        // never see a null field.
        jScrollPane1 = new JScrollPane();
        desktopPane = new JDesktopPane();
        bbcToolbar = new JToolBar();
        newBtn = new JButton();
        openBtn = new JButton();
        saveBtn = new JButton();
        jSeparator3 = new JSeparator();
        exitBtn = new JButton();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        newMenuItem = new JMenuItem();
        openMenuItem = new JMenuItem();
        jSeparator1 = new JSeparator();
        saveMenuItem = new JMenuItem();
        saveAsMenuItem = new JMenuItem();
        jSeparator4 = new JSeparator();
        exportMenuItem = new JMenuItem();
        jSeparator2 = new JSeparator();
        exitMenuItem = new JMenuItem();
        editMenu = new JMenu();
        cutMenuItem = new JMenuItem();
        copyMenuItem = new JMenuItem();
        pasteMenuItem = new JMenuItem();
        deleteMenuItem = new JMenuItem();
        viewMenu = new JMenu();
        viewToolsItem = new JCheckBoxMenuItem();
        xmlDumpItem = new JMenuItem();
        helpMenu = new JMenu();
        contentMenuItem = new JMenuItem();
        aboutMenuItem = new JMenuItem();
        
        setTitle("Black Box Component Designer");
        setIconImage(new ImageIcon(PxHome.getPath() + File.separator + "images" + File.separator + "bbc.gif").getImage());
        // Closing the window goes through exitForm, the same path as the Exit menu item and the
        // Exit toolbar button, so projects get closed and preferences saved either way.
        addWindowListener(new WindowAdapter()
        {
            
            public void windowClosing(WindowEvent evt)
            {
                exitForm(evt);
            }
        }
        );
        
        jScrollPane1.setPreferredSize(null);
        // The desktop pane, which holds the project frames, sits inside a scroll pane in the
        // CENTER of the content pane. The toolbar takes NORTH and the tools panel WEST.
        jScrollPane1.setViewportView(desktopPane);
        
        getContentPane().add(jScrollPane1, BorderLayout.CENTER);
        
        bbcToolbar.setFloatable(false);
        newBtn.setIcon(new ImageIcon(PxHome.getPath() + File.separator + "images" + File.separator + "New24.gif"));
        // Each toolbar button forwards to the matching File menu handler, so the button and the
        // menu item always run the same code.
        newBtn.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent evt)
            {
                newBtnActionPerformed(evt);
            }
        }
        );
        
        bbcToolbar.add(newBtn);
        
        
        openBtn.setIcon(new ImageIcon(PxHome.getPath() + File.separator + "images" + File.separator + "Open24.gif"));
        openBtn.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent evt)
            {
                openBtnActionPerformed(evt);
            }
        }
        );
        
        bbcToolbar.add(openBtn);
        
        
        saveBtn.setIcon(new ImageIcon(PxHome.getPath() + File.separator + "images" + File.separator + "Save24.gif"));
        saveBtn.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent evt)
            {
                saveBtnActionPerformed(evt);
            }
        }
        );
        
        bbcToolbar.add(saveBtn);
        
        
        bbcToolbar.add(jSeparator3);
        
        
        exitBtn.setIcon(new ImageIcon(PxHome.getPath() + File.separator + "images" + File.separator + "Quit24.gif"));
        exitBtn.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent evt)
            {
                exitBtnActionPerformed(evt);
            }
        }
        );
        
        bbcToolbar.add(exitBtn);
        
        
        fileMenu.setText("File");
        newMenuItem.setText("New");
        newMenuItem.setToolTipText("create new project");
        newMenuItem.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent evt)
            {
                newMenuItemActionPerformed(evt);
            }
        }
        );
        
        fileMenu.add(newMenuItem);
        
        
        openMenuItem.setText("Open");
        openMenuItem.setToolTipText("open saved project");
        openMenuItem.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent evt)
            {
                openMenuItemActionPerformed(evt);
            }
        }
        );
        
        fileMenu.add(openMenuItem);
        
        
        fileMenu.add(jSeparator1);
        
        
        saveMenuItem.setText("Save");
        saveMenuItem.setToolTipText("save project for future editing");
        saveMenuItem.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent evt)
            {
                saveMenuItemActionPerformed(evt);
            }
        }
        );
        
        fileMenu.add(saveMenuItem);
        
        
        saveAsMenuItem.setText("Save As ...");
        saveAsMenuItem.setToolTipText("save project for future editing");
        saveAsMenuItem.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent evt)
            {
                saveAsMenuItemActionPerformed(evt);
            }
        }
        );
        
        fileMenu.add(saveAsMenuItem);
        
        
        fileMenu.add(jSeparator4);
        
        
        exportMenuItem.setText("Generate...");
        exportMenuItem.setToolTipText("generate PX component");
        exportMenuItem.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent evt)
            {
                exportMenuItemActionPerformed(evt);
            }
        }
        );
        
        fileMenu.add(exportMenuItem);
        
        
        fileMenu.add(jSeparator2);
        
        
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent evt)
            {
                exitMenuItemActionPerformed(evt);
            }
        }
        );
        
        fileMenu.add(exitMenuItem);
        
        
        menuBar.add(fileMenu);
        
        
        editMenu.setText("Edit");
        cutMenuItem.setText("Cut");
        cutMenuItem.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent evt)
            {
                // The active project is looked up when the item is clicked, not when the menu is
                // built, so the item follows whichever project is active at that moment.
                BBCProject project = designer.getActiveProject();
                if (project == null) return;
                project.cutActionPerformed();
            }
        }
        );
        
        editMenu.add(cutMenuItem);
        
        
        copyMenuItem.setText("Copy");
        copyMenuItem.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent evt)
            {
                BBCProject project = designer.getActiveProject();
                if (project == null) return;
                project.copyActionPerformed();
            }
        }
        );
        
        editMenu.add(copyMenuItem);
        
        
        pasteMenuItem.setText("Paste");
        pasteMenuItem.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent evt)
            {
                BBCProject project = designer.getActiveProject();
                if (project == null) return;
                project.pasteActionPerformed();
            }
        }
        );
        
        editMenu.add(pasteMenuItem);
        
        
        deleteMenuItem.setText("Delete");
        deleteMenuItem.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent evt)
            {
                BBCProject project = designer.getActiveProject();
                if (project == null) return;
                project.removeActionPerformed();
            }
        }
        );
        
        editMenu.add(deleteMenuItem);
        
        
        menuBar.add(editMenu);
        
        
        viewMenu.setText("View");
        // Starts checked to match the tools panel that the constructor toggles into view.
        viewToolsItem.setSelected(true);
        viewToolsItem.setText("Tools panel");
        viewToolsItem.setToolTipText("show / hide tools panel");
        viewToolsItem.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent evt)
            {
                viewToolsItemActionPerformed(evt);
            }
        }
        );
        
        
        xmlDumpItem.setText("XML dump");
        xmlDumpItem.setToolTipText("this is debugging feature, not intended for release");
        xmlDumpItem.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent evt)
            {
                xmlDumpItemActionPerformed(evt);
            }
        }
        );
        
        viewMenu.add(xmlDumpItem);
        
        
        menuBar.add(viewMenu);
        
        
        helpMenu.setText("Help");
        contentMenuItem.setText("Contents");
        helpMenu.add(contentMenuItem);
        
        
        aboutMenuItem.setText("About");
        helpMenu.add(aboutMenuItem);
        
        
        setJMenuBar(menuBar);
        
    }
    //GEN-END:initComponents
    
    private void viewToolsItemActionPerformed(ActionEvent evt)
    { 
        // The checkbox is set from the state read back from tools after the toggle, so it shows
        // the panel's real state instead of only flipping.
        tools.toggleShow();
        viewToolsItem.setSelected(tools.isShowing());
        desktopPane.repaint();
    }
    
    
    private void xmlDumpItemActionPerformed(ActionEvent evt)
    { 
        BBCProject proj = getActiveProject();
        if (proj == null) return;
        
        try
        {
            // Any failure while building the XML document or opening the editor is logged and also
            // shown to the user in an error dialog.
            new BBCXmlEditor(null, true, proj.generateXmlDoc()).show();
        }
        catch (Exception e)
        {
            PxLog.exception(this, e);
            JOptionPane.showMessageDialog(null, e.toString(),"Error", JOptionPane.ERROR_MESSAGE);
        }
        
    }
    
    
    private void exitBtnActionPerformed(ActionEvent evt)
    {
        exitMenuItemActionPerformed(evt);        
    }
    
    private void saveBtnActionPerformed(ActionEvent evt) {
        
        saveMenuItemActionPerformed(evt);
        
    }
    
    private void openBtnActionPerformed(ActionEvent evt)
    {
        openMenuItemActionPerformed(evt);
    }
    
    private void newBtnActionPerformed(ActionEvent evt) {
        
        newMenuItemActionPerformed(evt);
        
    }
    
    private void exportMenuItemActionPerformed(ActionEvent evt) {
        
        BBCProject proj = getActiveProject();
        if (proj == null) return;
        
        String bbcBase = null;
        
        JFileChooser chooser = new JFileChooser();
        // Only directories can be picked. The library is created in a bbcLib subdirectory of the
        // chosen one; for example, choosing /work/out generates into /work/out/bbcLib.
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setApproveButtonText("Generate");
        chooser.setMultiSelectionEnabled(false);
        
        if (lastExportFileName != null)
            chooser.setSelectedFile(new File(lastExportFileName));
        
        chooser.setDialogTitle("Choose 'bbcLib' library location (structure will be created if not exist)");
        
        int returnVal = chooser.showOpenDialog(this);
        
        // Cancelling or closing the dialog leaves lastExportFileName unchanged.
        if (returnVal != JFileChooser.APPROVE_OPTION)
            return;
        
        bbcBase = chooser.getSelectedFile().getAbsolutePath();
        String path = bbcBase + java.io.File.separator + "bbcLib";
        
        try
        {
            proj.createProLibrary(path);
            // Recorded only after generation succeeds, so a failed export does not change the
            // directory offered next time.
            lastExportFileName = bbcBase;
        }
        catch (LibraryManagerException bbce)
        {
            // A LibraryManagerException is logged but not shown in a dialog; other exception types
            // are not caught here.
            PxLog.error(null, bbce.getMessage());
        }
    }
    
    /**
     * This class provides keyboard "Enter" event handler for special events.
     */
    class EnterKeyListener implements KeyListener{
        
        /**
         * Dialog whose okButtonActionPerformed(ActionEvent) is called when Enter is pressed.
         */
        JDialog dialog = null;
        
        EnterKeyListener(JDialog dialog){
            this.dialog = dialog;
        }
        
        public void keyPressed(KeyEvent e)
        {
            int keyCode = e.getKeyCode();
            if (keyCode == KeyEvent.VK_ENTER )
            {
                try{
                    Class[] parameters = {java.awt.event.ActionEvent.class};
                    // getDeclaredMethod searches only the dialog's own runtime class, not its
                    // superclasses. A missing method ends in the NoSuchMethodException branch,
                    // where it is logged.
                    Method method = dialog.getClass().getDeclaredMethod("okButtonActionPerformed", parameters);
                    if(method != null){
                        Object[] args = new Object[1];
                        args[0] = null;
                        // The handler receives a null ActionEvent, so it must not dereference its
                        // argument.
                        method.invoke(dialog, args );
                        return;
                    }
                } catch(NoSuchMethodException e1){
                    PxLog.error(null, e1.getMessage());
                } catch(IllegalAccessException e1){
                    PxLog.error(null, e1.getMessage());
                } catch(InvocationTargetException e1){
                    PxLog.error(null, e1.getMessage());
                }
            }
        }
        
        public void keyTyped(KeyEvent e) {}
        public void keyReleased(KeyEvent e) {}
    }
    
    private class BBCKeyListener implements KeyListener {
        private JFileChooser fileChooser ;
        public BBCKeyListener(JFileChooser chooser) {
            fileChooser = chooser;
        }
        
        public void keyPressed(KeyEvent e)
        {
            int keyCode = e.getKeyCode();
            if (keyCode == KeyEvent.VK_ENTER )
            {
                // approveSelection closes the chooser as if its approve button had been pressed,
                // so showOpenDialog returns APPROVE_OPTION.
                fileChooser.approveSelection();
            }
        }
        
        public void keyTyped(KeyEvent e) {}
        public void keyReleased(KeyEvent e) {}
    }
    
    private void openMenuItemActionPerformed(ActionEvent evt) {
        
        JFileChooser chooser = new JFileChooser();
        
        if (lastOpenFileName!=null)
            chooser.setSelectedFile(new File(lastOpenFileName));
        
        // enter on 'OK button will perform 'open'
        chooser.addKeyListener(new BBCKeyListener(chooser));
        
        // The result is checked after the dialog closes; any choice other than approve does
        // nothing.
        int returnVal = chooser.showOpenDialog(this);
        try{
            if(returnVal == JFileChooser.APPROVE_OPTION) {
                try {
                    FileInputStream fileIn = new FileInputStream(chooser.getSelectedFile().getAbsolutePath());
                    ObjectInputStream ois = new ObjectInputStream(fileIn);
                    // Only what saveProject writes is read back: the document's classes, their ArrayLists and the lists' Object[] arrays.
                    ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("com.raltetor.px.bbc.BBCDocument;com.raltetor.px.bbc.BBCDocument$BBCGroup;com.raltetor.px.bbc.BBCBusInterface;com.raltetor.px.bbc.BBCRegister;com.raltetor.px.bbc.BBCRegister$Field;com.raltetor.px.bbc.BBCMemory;com.raltetor.px.bbc.BBCSignal;com.raltetor.px.bbc.BBCAddress;java.util.ArrayList;java.lang.Object;!*"));
                    // A top-level object that passes the filter but is not a BBCDocument (an
                    // ArrayList, for example) fails this cast. The catch below then logs it.
                    BBCDocument doc = (BBCDocument)ois.readObject();
                    BBCProject project = new BBCProject(doc);
                    // Remembering the source file lets a later plain Save write back to it without
                    // asking for a name.
                    project.setFile(chooser.getSelectedFile());
                    projects.add(project);
                    desktopPane.add(project);
                    try {
                        // A veto of maximizing is ignored, and the frame is shown at its normal
                        // size.
                        project.setMaximum(true);
                    } catch (PropertyVetoException e) {
                    }
                    project.show();
                    
                    // Updated only after the project has been read and displayed, so a failed open
                    // does not change the next dialog's starting file.
                    lastOpenFileName = chooser.getSelectedFile().getAbsolutePath();
                } catch (Exception exc) {
                    // Read or filter failures are only logged, with no dialog shown to the user.
                    PxLog.exception(this, exc);
                }
            }
        } catch (Exception ex) {
            PxLog.exception(this, ex);
        }
    }
    
    /**
     * Returns true once the document has been written, and false if the user cancels the chooser
     * or the write fails. When the project has no file yet, or saveas is true, the user is asked
     * for a target file; otherwise the project's current file is overwritten.
     */
    public boolean saveProject(BBCProject project, boolean saveas) {
        File file = project.getFile();
        if (file == null || saveas) {
            JFileChooser chooser = new JFileChooser();
            
            if (lastOpenFileName!=null)
                chooser.setSelectedFile(new File(lastOpenFileName));
            
            int returnVal = chooser.showSaveDialog(this);
            if(returnVal != JFileChooser.APPROVE_OPTION){
                return false;
            }
            file = chooser.getSelectedFile();
            // Forcing saveas makes a first save of a new project behave like Save As. For example,
            // a project whose file is null, saved with saveas false, is prompted for a name and
            // then keeps that file.
            saveas = true;
        }
        try {
            FileOutputStream fileOut = new FileOutputStream(file.getAbsolutePath());
            ObjectOutputStream oos = new ObjectOutputStream(fileOut);
            oos.writeObject(project.getDoc());
            oos.close();
            // Reached only after writeObject and close have both succeeded, so the modified flag
            // stays set if writing fails.
            project.doc.setModified(false);
            if (saveas) {
                // The project adopts the new file only on success; after a failed Save As it keeps
                // its old file.
                project.setFile(file);
                lastOpenFileName = file.getAbsolutePath();
            }
            return true;
            
        } catch (Exception exc) {
            PxLog.exception(this, exc);
            // Unlike opening, a failed save is reported to the user as well as logged.
            JOptionPane.showMessageDialog(this, "Cannot save!","Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }
    
    private void saveMenuItemActionPerformed(ActionEvent evt)
    {
        BBCProject project = getActiveProject();
        if (project == null) return;
        
        saveProject(project, false);
    }
    
    private void saveAsMenuItemActionPerformed(ActionEvent evt) {
        
        BBCProject project = getActiveProject();
        if (project == null)
        {
            // Unlike plain Save, this handler logs a warning when no project is active.
            PxLog.warn(this, "warning: null project in save as...");
            return;
        }
        saveProject(project, true);        
    }
    
    private void newMenuItemActionPerformed(ActionEvent evt) {
        
        // A new project has no file, so its first save goes through the file chooser in
        // saveProject.
        BBCProject project = new BBCProject();
        projects.add(project);
        desktopPane.add(project);
        try {
            project.setMaximum(true);
        } catch (PropertyVetoException e) {
        }
        project.show();
    }
    
    private void exitMenuItemActionPerformed(ActionEvent evt)
    {
        // Passes a null event; exitForm does not read its argument.
        exitForm(null);
    }
    
    /** Exit the Application */
    private void exitForm(WindowEvent evt) {
        // The loop runs over a snapshot array, so changes to projects made while a project is
        // closing do not affect the iteration.
        BBCProject[] projs = (BBCProject[])projects.toArray(new BBCProject[projects.size()]);
        for (int i=0;i<projs.length;i++)
            projs[i].doDefaultCloseAction();
        
        // Preferences are written after the projects are closed and before the frame is disposed.
        exportPrefs();
        dispose();
    }
    
    /** Path of the bus interface templates directory.
     */
    static public String templatesPrefix() {
        // Resolves to <settings path for ETC_LEVEL>/templates/bbc/bbcBusIfc.
        return PxHome.getSettingsPath(PxHome.ETC_LEVEL) + File.separator + "templates" + File.separator +
            "bbc" + File.separator + "bbcBusIfc";
    }
    
    private static void exportPrefs() {
        try {
            Preferences prefs = Preferences.userRoot().node(bbcPreferencesRoot);
            // A null path skips its key, which leaves any value stored earlier unchanged.
            if (lastOpenFileName != null)
                prefs.put("lastOpenFileName", lastOpenFileName);
            if (lastExportFileName != null)
                prefs.put("lastExportFileName", lastExportFileName);
            // flush pushes the values to the backing store now; a BackingStoreException is logged
            // and exit carries on.
            prefs.flush();
        }
        catch (BackingStoreException ex) {
            PxLog.error(BBCGUIDesigner.designer, "Error exporting preferences:" + ex.getMessage());
        }
    }
    
    
    //GEN-BEGIN:variables
    private JMenuItem aboutMenuItem;
    private JToolBar bbcToolbar;
    private JMenuItem contentMenuItem;
    private JMenuItem copyMenuItem;
    private JMenuItem cutMenuItem;
    private JMenuItem deleteMenuItem;
    private JDesktopPane desktopPane;
    private JMenu editMenu;
    private JButton exitBtn;
    private JMenuItem exitMenuItem;
    private JMenuItem exportMenuItem;
    private JMenu fileMenu;
    private JMenu helpMenu;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JMenuBar menuBar;
    private JButton newBtn;
    private JMenuItem newMenuItem;
    private JButton openBtn;
    private JMenuItem openMenuItem;
    private JMenuItem pasteMenuItem;
    private JMenuItem saveAsMenuItem;
    private JButton saveBtn;
    private JMenuItem saveMenuItem;
    private JMenu viewMenu;
    private JCheckBoxMenuItem viewToolsItem;
    private JMenuItem xmlDumpItem;
    // End of variables declaration//GEN-END:variables
    
}
