/*
 * Builds the Swing panel for one CPU of a scatter-loading layout, with a tree of unassigned file
 * sections on the left and a tree of load regions, execution regions and their assigned sections
 * on the right. initTrees fills both trees from the CPU element's file and loadAddress children,
 * then overlays a saved layout stored as "scatterList" persistent data on the owning component.
 * Buttons move sections between the trees or add execution regions, and selection listeners on
 * both trees enable or disable those buttons. savePersistent writes the execution tree back as
 * CPU, loadRegion, executionRegion, file and section elements, which initTrees later reads again.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.design.PxAddressBlock;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxPlatformCore;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.design.PxComponentAddressSpaceII;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.gutil.ErrorDisplay;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The ScatterLoaderCPUPanel represents a panel for a single CPU.
 * It is responsible for displaying the trees of unassigned and assigned files
 * for one CPU.
 */
public class ScatterLoaderCPUPanel extends JPanel {

    /**
     * Labels passed to the two tree wrappers when initPanel creates them.
     */
    static final String SOURCES_TREE = "Sources";
    static final String EXECTUTION_TREE = "Execution Regions";

    /**
     * Section kinds that loadMissingFileSections expects each file to have, together with the
     * literal "CONST"; SECTION_READ_ONLY is also the access value copied from a read-only load
     * region to its execution regions.
     */
    private static final String SECTION_READ_ONLY="CODE";
    private static final String SECTION_READ_WRITE="DATA";
    private static final String SECTION_ZERO_INITIALIZE="BSS";

    /**
     * CPU element supplied by the caller: its value is the CPU name, its addressSpaceName
     * attribute is copied on save, and its "file" and "loadAddress" children seed the trees.
     */
    private XmlElementNS cpu;
    private ScatterConfigurationGUITree sourceTree;
    private ScatterExecutionGUITree executionTree;
    /**
     * Cast to PxComponent in initTrees and to PxPlatformCore in checkOutOfBounds, so the parent
     * must implement both or those casts throw ClassCastException.
     */
    private Configurable owner;
    /**
     * When true, initTrees ignores the saved scatterList; initTrees clears it again after each
     * run.
     */
    private boolean designChanged = false;
    private JButton addButton;
    private JButton addDataRegionButton;
    private JButton removeButton;

    private void updatePanel(XmlElementNS cpu) {
        this.cpu = cpu;
    }

    /**
     * Creates a new panel for the given CPU.
     */
    public ScatterLoaderCPUPanel(XmlElementNS cpu, Configurable parent) {
        // The CPU must be set before initPanel, and initTrees must be called separately to
        // populate the trees.
        updatePanel(cpu);
        owner=parent;
        initPanel();
    }

    /**
     * Uses a split pane whose divider at 290 pixels matches the left scroll pane's preferred
     * width, so the source tree starts fully visible.
     */
    private void initPanel() {
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(650,600));

        JPanel first=new JPanel(new BorderLayout());

        JLabel firstLabel=new JLabel("Unassigned Files");
        first.add(firstLabel, BorderLayout.NORTH);

        // Despite its name, this panel only holds the execution-region button; addButton goes into
        // the vertical column built below.
        JPanel addButtonPanel=new JPanel(new FlowLayout());
        addButton=new JButton(">>>");
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ev) { addAction(); }
        });
        addDataRegionButton = new JButton("Add Execution Region");
        addDataRegionButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent nev) { addDataRegionActionPerformed(); }
        });
        addButtonPanel.add(addDataRegionButton);

        // Both trees report selection changes to treeItemSelected, which recomputes every button's
        // enabled state from both trees at once.
        sourceTree=new ScatterConfigurationGUITree(SOURCES_TREE);
        JTree st=sourceTree.getTree();
        st.addTreeSelectionListener(new TreeSelectionListener(){
            @Override
            public void valueChanged(TreeSelectionEvent e) { treeItemSelected(); }
        });
        JScrollPane leftScrollPane=new JScrollPane(st);
        leftScrollPane.setPreferredSize(new Dimension(290,590));
        first.add(leftScrollPane);


        JPanel second=new JPanel(new BorderLayout());
        JPanel usedFilesTablePanel=new JPanel(new BorderLayout());
        JLabel usedFilesLabel=new JLabel("Memory Image Files");
        usedFilesTablePanel.add(usedFilesLabel, BorderLayout.NORTH);

        executionTree=new ScatterExecutionGUITree(EXECTUTION_TREE);
        JTree et=executionTree.getTree();
        et.addTreeSelectionListener(new TreeSelectionListener(){
            @Override
            public void valueChanged(TreeSelectionEvent e) { treeItemSelected(); }
        });
        JScrollPane jsp=new JScrollPane(et);
        jsp.setPreferredSize(new Dimension(150,100));
        usedFilesTablePanel.add(jsp);

        // Vertical glue above and below centres the ">>>" and "<<<" buttons between the two trees,
        // with a 5-pixel gap between them.
        JPanel removeButtonPanel=new JPanel();
        removeButtonPanel.setLayout(new BoxLayout(removeButtonPanel,BoxLayout.Y_AXIS));
        removeButton=new JButton("<<<");
        removeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ev) { removeAction(); }
        });
        removeButtonPanel.add(Box.createVerticalGlue());
        removeButtonPanel.add(addButton);
        removeButtonPanel.add(Box.createRigidArea(new Dimension(0,5)));
        removeButtonPanel.add(removeButton);
        removeButtonPanel.add(Box.createVerticalGlue());
        usedFilesTablePanel.add(removeButtonPanel,BorderLayout.WEST);
        usedFilesTablePanel.add(addButtonPanel, BorderLayout.SOUTH);

        second.add(usedFilesTablePanel);

        JSplitPane sp=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, first,second);
        sp.setDividerLocation(290);
        add(sp, BorderLayout.CENTER);
    }

    /**
     * This method adds an execution region to the selected load region.  It
     * pops up dialog to allow the user to identify the execution region.
    */
    private void addDataRegionActionPerformed() {
        // An execution region can only be created under a selected load region; without one the
        // method only logs and returns.
        ExecutionRegionNode load = executionTree.getSelectedLoadRegion();
        if(load == null) {
            String msg = "Please Select the load region for this Memory Region";
            PxLog.debug(this, msg);
            return;
        }
        // The dialog's address field is prefilled with the load region's base so the user edits
        // from a valid starting point.
        AddExecutionRegionDialog dlg = new AddExecutionRegionDialog(new Frame(), true);
        dlg.setBaseAddress(load.getBaseAddress());
        dlg.show();
        if(dlg.isOkPressed()) {
            String name = dlg.getName();
            String base = dlg.getBaseAddress();
            // checkOutOfBounds returns true when the address lies in no memory block of the
            // owner's address spaces, so the region is added only when it falls inside one.
            if ( !checkOutOfBounds(base) ) {
                ExecutionRegionNode exec = new ExecutionRegionNode(name,base);
                executionTree.addNewExecution(exec, load);
            } else {
                new ErrorDisplay("The address value entered does not belong to any of the available memory load regions.\n  Please recheck your execution region's address value when adding the memory execution region");
                System.gc();
                // On a rejected address the dialog is reopened by calling this method again, which
                // repeats until the user enters an in-bounds address or cancels.
                addDataRegionActionPerformed();
            }
        }
    }

    /**
     * Moves the selected source sections into the single selected execution region; both
     * selections are required and a missing one only produces a debug message.
     */
    private void addAction() {
        FileNode[] sources = sourceTree.getSelectedItems();
        ExecutionRegionNode memoryRegion = executionTree.getSelectedMemoryRegion();
        if (sources == null || sources.length == 0) {
            PxLog.debug(this, "Please Select Sources");
            return;
        }
        if (memoryRegion == null) {
            PxLog.debug(this, "Please Select Destination");
            return;
        }
        // The sections are handed to the execution tree first and only then removed from the
        // source tree, so they are never absent from both.
        executionTree.addExecutions(sources, memoryRegion);
        sourceTree.removeSelectedItems();
    }

    /**
     * Reverse of addAction: selected file sections from the execution tree go back to the source
     * tree.
     */
    private void removeAction() {
        PxLog.debug(this, "Remove");
        FileNode[] sections = executionTree.getSelectedItems();
        // With no file sections selected the execution tree is still asked to remove its current
        // selection before returning.
        if (sections == null || sections.length == 0) {
            PxLog.debug(this, "Please Select Sections to remove");
            executionTree.removeSelectedItems();
            return;
        }
        // Sections are copied back to the sources before being removed from the execution tree.
        sourceTree.addSources(sections);
        executionTree.removeSelectedItems();
    }

    /**
     * This method saves the current tree configuration.
     * @param scatterList the element the CPU configuration is added to
     */
    public void savePersistent(XmlEditElementNS scatterList) {
        // Every element and attribute written here uses the IP namespace with prefix "ip", which
        // initTrees and the load methods read back.
        XmlEditElementNS singleCPU = scatterList.addChild("CPU","http://www.raltetor.com/platform_ex/Namespace/IP","ip");
        singleCPU.setAttribute("name","http://www.raltetor.com/platform_ex/Namespace/IP","ip",cpu.getValue());
        singleCPU.setAttribute("addressSpaceName","http://www.raltetor.com/platform_ex/Namespace/IP","ip",
        		cpu.getAttribute("addressSpaceName", "http://www.raltetor.com/platform_ex/Namespace/IP"));

        // Load regions are walked from last to first, so they appear in the saved XML in reverse
        // tree order, while their execution regions keep tree order.
        DefaultMutableTreeNode[] loadRegionNodes = executionTree.getLoadRegions();
        for (int i = loadRegionNodes.length; --i >=0;) {
            ExecutionRegionNode loadRegionNode = (ExecutionRegionNode) loadRegionNodes[i].getUserObject();
            XmlEditElementNS loadRegion = singleCPU.addChild("loadRegion", "http://www.raltetor.com/platform_ex/Namespace/IP","ip");
            loadRegion.setAttribute("name", "http://www.raltetor.com/platform_ex/Namespace/IP","ip",loadRegionNode.getName());
            loadRegion.setAttribute("address", "http://www.raltetor.com/platform_ex/Namespace/IP","ip",loadRegionNode.getBaseAddress());
            if (loadRegionNode.isBoot()) loadRegion.setAttribute("group","http://www.raltetor.com/platform_ex/Namespace/IP","ip", "bootSw");

            // Each execution region's children are section nodes; saveFileProperties regroups them
            // by file name into file elements.
            DefaultMutableTreeNode[] execRegionNodes = ScatterExecutionGUITree.getChilds(loadRegionNodes[i]);
            for (DefaultMutableTreeNode execRegionTreeNode: execRegionNodes) {
                ExecutionRegionNode execRegionNode = (ExecutionRegionNode) execRegionTreeNode.getUserObject();
                XmlEditElementNS execRegion = loadRegion.addChild("executionRegion","http://www.raltetor.com/platform_ex/Namespace/IP","ip");
                execRegion.setAttribute("name", "http://www.raltetor.com/platform_ex/Namespace/IP","ip",execRegionNode.getName());
                execRegion.setAttribute("address", "http://www.raltetor.com/platform_ex/Namespace/IP","ip",execRegionNode.getBaseAddress());
                saveFileProperties(execRegion,execRegionTreeNode);
            }
        }
    }

    /**
     * Tree nodes hold one node per file section, but the XML holds one file element per file name,
     * so sections are grouped here and per-file attributes are collected once per name.
     */
    private void saveFileProperties(XmlEditElementNS execRegion, DefaultMutableTreeNode parentNode) {
        DefaultMutableTreeNode[] sectionNodes = ScatterExecutionGUITree.getChilds(parentNode);
        HashMap<String, ArrayList<String>> fileSections = new HashMap<String, ArrayList<String>>();
        HashMap<String, String> fileExportedNames = new HashMap<String, String>();
        HashMap<String, String> fileFlatNames = new HashMap<String, String>();
        HashSet<String> bootable = new HashSet<String>();
        // Sections are read from last to first; for flatName and exportedName the last put wins,
        // which is the earliest node in tree order carrying a value.
        for (int sectionIndex = sectionNodes.length; --sectionIndex >= 0;) {
            FileNode fileNode = (FileNode) sectionNodes[sectionIndex].getUserObject();
            ArrayList<String> value;
            if (fileSections.containsKey(fileNode.getName())) value = fileSections.get(fileNode.getName());
            else {
                value = new ArrayList<String>();
                fileSections.put(fileNode.getName(), value);
            }
            // Duplicate section names for the same file are all kept, so each produces its own
            // section element.
            value.add(fileNode.getSection());

            if(fileNode.isBoot()){
                bootable.add(fileNode.getName());
            }

            if(fileNode.hasExported()){
                fileExportedNames.put(fileNode.getName(), fileNode.getExportedName());
            }



            // flatName is saved only when it passes StringUtility.isValidString, so a file with no
            // usable flat name gets no flatName attribute.
            if (StringUtility.isValidString(fileNode.getFlatName()))fileFlatNames.put(fileNode.getName(), fileNode.getFlatName());
        }
        // HashMap key order decides the order of file elements, so it need not match tree order.
        for (String fileName: fileSections.keySet()) {
            ArrayList<String> value = fileSections.get(fileName);
            XmlEditElementNS file = execRegion.addChild("file","http://www.raltetor.com/platform_ex/Namespace/IP","ip");
            file.setAttribute("name","http://www.raltetor.com/platform_ex/Namespace/IP","ip", fileName);

            if (fileFlatNames.containsKey(fileName)) file.setAttribute("flatName","http://www.raltetor.com/platform_ex/Namespace/IP","ip", fileFlatNames.get(fileName));            
            if(bootable.contains(fileName)) file.setAttribute("group","http://www.raltetor.com/platform_ex/Namespace/IP","ip", "bootSw");
            if(fileExportedNames.containsKey(fileName)) file.setAttribute("exportedName","http://www.raltetor.com/platform_ex/Namespace/IP","ip",fileExportedNames.get(fileName));

            
            // The list was filled in reverse tree order and is read back from its end, restoring
            // tree order; nodes CODE then DATA give list [DATA, CODE] and elements CODE, DATA.
            for (int valueIndex = value.size(); --valueIndex >= 0;) {
                XmlEditElementNS section = file.addChild("section", "http://www.raltetor.com/platform_ex/Namespace/IP","ip");
                section.setValue(value.get(valueIndex));
            }
            
            
        }
    }

    /**
     * This method initialize the tree display based on the previous values.
     *
     * @param ignorePersistent not used
     */
    public void initTrees(boolean ignorePersistent) {
        // Both trees are cleared first, so calling this again rebuilds them from scratch; the
        // parameter is not read.
        sourceTree.clear();
        executionTree.clear();
        XmlElementNS[] files;
        ArrayList<String> sources = new ArrayList<String>();
        // Each source key is flatName followed by the file element's value, the same form
        // loadPassedData later looks up; duplicates are dropped.
        files = cpu.getChildElements("file","http://www.raltetor.com/platform_ex/Namespace/IP");
        for (XmlElementNS file: files) {
            String source=file.getAttribute("flatName","http://www.raltetor.com/platform_ex/Namespace/IP")+file.getValue();
            if( !sources.contains(source) )sources.add(source);
        }
        boolean noSavedData = true;
        ArrayList<String> loadedFiles = null;
        XmlElementNS savedCPU=null;

        // Saved data is used only when scatterList exists, has child elements, and designChanged
        // is false.
        XmlElementNS scatterList = ((PxComponent) owner).getPersistentData("scatterList","http://www.raltetor.com/platform_ex/Namespace/IP");
        if (scatterList !=null && scatterList.getChildElementsNS().length > 0 && !designChanged) {
            XmlElementNS[] cpus = scatterList.getChildElements("CPU","http://www.raltetor.com/platform_ex/Namespace/IP");
            for (XmlElementNS savedCandidate: cpus) {
                // No break: if several saved CPUs share this CPU's name, the last one in document
                // order is used.
                if (cpu.getValue().equals(savedCandidate.getAttribute("name","http://www.raltetor.com/platform_ex/Namespace/IP"))) savedCPU = savedCandidate;
            }
            if (savedCPU != null) {
                noSavedData = false;
                loadedFiles = new ArrayList<String>();
                XmlElementNS[] savedFiles=getFilesXml(savedCPU);
                for (XmlElementNS savedFile: savedFiles) {
                    loadedFiles.add(savedFile.getAttribute("name","http://www.raltetor.com/platform_ex/Namespace/IP"));
                }
            }

        }
        // Resetting the flag here means only the one initTrees call after it was set skips the
        // saved layout.
        designChanged=false;

        if(!noSavedData) {
            // Saved files with no current source of the same stem are dropped; j is decremented
            // after each removal so the element shifted into slot j is checked too.
            for (int j=0; j < loadedFiles.size(); j++) {
                if (!containsFile(sources, loadedFiles.get(j))) {
                    loadedFiles.remove(j);
                    j--;
                }
            }

            // Sources already covered by the saved layout are removed here so loadPassedData does
            // not place them a second time.
            for(int k=0; k <sources.size(); k++){
                if(containsFile(loadedFiles, sources.get(k))){
                    sources.remove(k);
                    k--;
                }
            }
        }

        

        // Runs on every call: loadAddress children create the load regions and only the remaining
        // sources get default placement, which must happen before loadSavedData looks regions up
        // by address.
        loadPassedData(cpu.getChildElementsNS(), sources);

        // The saved layout is applied after the defaults so saved execution regions attach to load
        // regions that now exist.
        if(!noSavedData) {
            loadSavedData(savedCPU, loadedFiles);
            loadMissingFileSections(savedCPU);
        }

        executionTree.expandTree();
        sourceTree.expandTree();
    }

    /**
     * Matches names by everything before the last dot, so "dir/a.c" matches "dir/a.o"; every name
     * involved must contain a dot, since lastIndexOf returning -1 makes substring throw.
     */
    private static boolean containsFile(ArrayList<String> files, String file) {
        String filename = file.substring(0, file.lastIndexOf("."));
        String[] fileNames = files.toArray(new String[files.size()]);
        for(String fileName: fileNames) {
            if( filename.equals(fileName.substring(0, fileName.lastIndexOf("."))) ) return true;
        }
        return false;
    }

    /**
     * Adds the sections of the saved files that are not assigned to any
     * execution region back to the source tree.
     *
     * @param savedCPU the saved CPU configuration
     */
    private void loadMissingFileSections(XmlElementNS savedCPU) {
        // For each saved file, every kind in this list that has no saved section is treated as
        // unassigned and returned to the source tree.
        String[] values={SECTION_READ_ONLY,"CONST",SECTION_READ_WRITE,SECTION_ZERO_INITIALIZE};
        XmlElementNS[] files=getFilesXml(savedCPU);

        //Group the file sections for geting elimination tree.
        HashMap<String,ArrayList<String>> fileEleminator=new HashMap<String,ArrayList<String>>();

        // Builds one fresh list per distinct file name; a name seen again is skipped so its list
        // is not reset.
        for(int j=files.length; --j >=0;) {
            if(fileEleminator.containsKey(files[j].getAttribute("name","http://www.raltetor.com/platform_ex/Namespace/IP"))){
                continue;
            }
            fileEleminator.put(files[j].getAttribute("name","http://www.raltetor.com/platform_ex/Namespace/IP"),
				               new ArrayList<String>(Arrays.asList(values)));
        }

        // Strikes off each kind that appears in a section of any file element with that name; a
        // file with sections CODE and DATA keeps CONST and BSS.
        for(int i=files.length; --i >=0;){
            ArrayList<String> excluded = fileEleminator.get(files[i].getAttribute("name","http://www.raltetor.com/platform_ex/Namespace/IP"));
            XmlElementNS[] sections = files[i].getChildElements("section","http://www.raltetor.com/platform_ex/Namespace/IP");
            for (int sectionIndex = sections.length; --sectionIndex >= 0;) {
                if(excluded.contains(sections[sectionIndex].getValue())){
                    excluded.remove(excluded.indexOf(sections[sectionIndex].getValue()));
                }
            }
        }
        // Files are looked up again by name to read their boot group and exportedName; if several
        // match, the last one is used.
        for(String key:fileEleminator.keySet()){
            ArrayList<String> excluded=fileEleminator.get(key);
            XmlElementNS[] fileXmls=getFilesXml(savedCPU);
            XmlElementNS file=null;
            for (XmlElementNS fileXml : fileXmls) {
                if (key.equals(fileXml.getAttribute("name","http://www.raltetor.com/platform_ex/Namespace/IP")))
                    file = fileXml;
            }
            if(file==null) {
                continue;
            }
            boolean boot = file.hasAttribute("group","http://www.raltetor.com/platform_ex/Namespace/IP") &&
                           file.getAttribute("group","http://www.raltetor.com/platform_ex/Namespace/IP").equals("bootSw");
            String exportedName = file.getAttribute("exportedName","http://www.raltetor.com/platform_ex/Namespace/IP");
            
            
            // Each remaining kind becomes a FileNode carrying the file's boot flag and exported
            // name, so re-saving keeps those attributes.
            for(int excludedIndex=excluded.size();--excludedIndex >=0;){
                FileNode fileSection=new FileNode(key,excluded.get(excludedIndex));
                
                if(boot)fileSection.setBoot();
                
                if(StringUtility.isValidString(exportedName)) fileSection.setExportedName(exportedName);
                
                sourceTree.addSource(fileSection);
            }

            
        }

    }

    /**
     * Rebuilds execution regions and section assignments from the saved CPU; sections that cannot
     * be placed are collected and offered to the execution tree again at the end.
     */
    private void loadSavedData(XmlElementNS savedCPU, ArrayList<? extends String> loadedFiles) {
        ArrayList<FileNode> missingFileSections = new ArrayList<FileNode>();
        XmlElementNS[] loadRegions = savedCPU.getChildElements("loadRegion","http://www.raltetor.com/platform_ex/Namespace/IP");
        if ( loadRegions == null ) return;
        for (XmlElementNS loadRegion: loadRegions ) {
            boolean missingLoadRegion = false;
            // Load regions with no child elements are skipped entirely.
            if (loadRegion.getChildElements().length > 0 ) {
                ExecutionRegionNode load = new ExecutionRegionNode(loadRegion.getAttribute("name","http://www.raltetor.com/platform_ex/Namespace/IP"), loadRegion.getAttribute("address","http://www.raltetor.com/platform_ex/Namespace/IP"));
                // The saved region is matched to an existing load region by base address only; its
                // saved name is not compared.
                DefaultMutableTreeNode loadNode = executionTree.getLoadRegion(load.getBaseAddress(),executionTree.getRoot());
                if (loadNode == null) {
                    PxLog.debug(this, "Load region " + load.getName() + " is not existing anymore!");
                    // all file sections are to be moved to unhandled category, so remember this
                    missingLoadRegion = true;
                }

                XmlElementNS[] execRegions = loadRegion.getChildElementsNS();
                for (XmlElementNS execRegion : execRegions) {
                    ExecutionRegionNode exec = null;
                    // When the load region is missing, exec stays null, and loadFiles returns at
                    // once for a null exec.
                    if (!missingLoadRegion) {
                        exec = new ExecutionRegionNode(execRegion.getAttribute("name","http://www.raltetor.com/platform_ex/Namespace/IP"),
                                                       execRegion.getAttribute("address","http://www.raltetor.com/platform_ex/Namespace/IP"));
                        // A result of -1 means the load node has no child region at this address
                        // yet; only then is the saved region added, inheriting boot or application
                        // type and read-only access from its load region.
                        if (ScatterExecutionGUITree.hasChildRegion(loadNode, exec.getBaseAddress()) == -1) {
                            executionTree.addNewExecution(exec, load);
                            if (((ExecutionRegionNode)(loadNode).getUserObject()).isBoot()) {
                                exec.setBoot();
                            } else {
                                exec.setApplication();
                            }
                            if(((ExecutionRegionNode)(loadNode).getUserObject()).getAccess().equals(SECTION_READ_ONLY)) {
                                exec.setAccess(SECTION_READ_ONLY);
                            }
                        }
                    }

                    // Execution regions without file children add no sections.
                    if (execRegion.getChildElementsNS().length > 0 ) {
                        XmlElementNS[] files = execRegion.getChildElementsNS();
                        loadFiles(files, savedCPU, loadNode, exec, loadedFiles, missingFileSections, missingLoadRegion);
                    }
                }
            }
        }

        // add the missing file sections; those that could not be placed go back to the sources
        FileNode[] sourceFileSections = executionTree.addExecutionFileSections(missingFileSections. toArray(new FileNode[missingFileSections.size()]));
        // addExecutionFileSections returns the sections it could not place, and those are moved to
        // the source tree.
        if(sourceFileSections.length > 0) {
            sourceTree.addSources(sourceFileSections);
        }
    }

    /**
     * This method checks the Execution Region address against all load memory regions
     * for whether it will be loaded at run-time or not.
     *
     * @param execBase     Execution Region address
     *
     * @return Returns boolean value depending on whether the Execution Region is within
     *         boundary or not.
     */
    private boolean checkOutOfBounds(String execBase) {
        // Collects the base and height of every memory block in the owner's address spaces as
        // decimal strings; hexToDecimal parses strings without an "x" as decimal.
        PxPlatformCore core=(PxPlatformCore)owner;

        ArrayList<String> baseAddress=new ArrayList<String>();
        ArrayList<String> range=new ArrayList<String>();

        PxComponentAddressSpace[] spaces=core.getAddressSpaces();
        for (PxComponentAddressSpace space : spaces) {
            PxAddressBlock[] softwareMemo = new PxAddressBlock[0];
            // Only hardware memory blocks contribute, since the software block array here is
            // always empty.
            PxAddressBlock[] hardwareMemo = ((PxComponentAddressSpaceII)space).getMemoryBlocks(null);
            for (PxAddressBlock softwareBlock : softwareMemo) {
                baseAddress.add(Long.toString(softwareBlock.getAddress()));
                range.add(Long.toString(softwareBlock.getHeight()));
            }
            for (PxAddressBlock hardwareBlock : hardwareMemo) {
                baseAddress.add(Long.toString(hardwareBlock.getAddress()));
                range.add(Long.toString(hardwareBlock.getHeight()));
            }
        }

        // Starts as out of bounds and becomes false at the first block with base <= address < base
        // + height; with base 4096 and height 8192, "0x2000" (8192) is inside.
        boolean outOfBoundExecutionRegion = true;
        long base = hexToDecimal(execBase);

        for(int i = baseAddress.size(); --i >= 0; ) {
            if(base >= hexToDecimal(baseAddress.get(i)) &&
               base < hexToDecimal(baseAddress.get(i))+hexToDecimal(range.get(i))) {
                outOfBoundExecutionRegion = false;
                break;
            }
        }

        return outOfBoundExecutionRegion;
    }

    private void loadFiles(XmlElementNS[] files,
		                   XmlElementNS savedCPU,
		                   DefaultMutableTreeNode loadNode,
		                   ExecutionRegionNode exec,
		                   ArrayList<? extends String> loadedFiles,
		                   ArrayList<FileNode> missingFileSections,
		                   boolean missingLoadRegion) {
        // A null exec is the missing load region case from loadSavedData, and no sections are
        // placed or collected.
        if(exec == null) return;
        // Computed once per execution region, so all its sections share the same bounds result.
        boolean outOfBoundExecutionRegion = checkOutOfBounds(exec.getBaseAddress());

        ArrayList<FileNode> sourceSections = new ArrayList<FileNode>();
        for (XmlElementNS file: files) {
            String name = file.getAttribute("name","http://www.raltetor.com/platform_ex/Namespace/IP");
            // Only files listed in loadedFiles, which come from getFilesXml, are restored; other
            // saved file entries are skipped.
            if (loadedFiles.contains(name)) {
                // Attributes come from the matching file entry returned by getFilesXml, not from
                // the file element under this execution region.
                XmlElementNS[] filesXml= getFilesXml(savedCPU);
                XmlElementNS savedFile= null;
                for (XmlElementNS savedXml : filesXml) {
                    if (name.equals(savedXml.getAttribute("name","http://www.raltetor.com/platform_ex/Namespace/IP"))) {
                        savedFile = savedXml;
                    }
                }
                XmlElementNS[] sections =file.getChildElementsNS();
                for (XmlElementNS section:sections ) {
                    FileNode sec = new FileNode(name, section.getValue());
                    if (savedFile.hasAttribute("exportedName","http://www.raltetor.com/platform_ex/Namespace/IP")) {
                        sec.setExportedName(savedFile.getAttribute("exportedName","http://www.raltetor.com/platform_ex/Namespace/IP"));
                    }
                    if (savedFile.hasAttribute("group","http://www.raltetor.com/platform_ex/Namespace/IP") &&
                        savedFile.getAttribute("group","http://www.raltetor.com/platform_ex/Namespace/IP").equals("bootSw")) {
                        sec.setBoot();
                    }
                    if (savedFile.hasAttribute("flatName","http://www.raltetor.com/platform_ex/Namespace/IP")) {
                        sec.setFlatName(savedFile.getAttribute("flatName","http://www.raltetor.com/platform_ex/Namespace/IP"));
                    }
                    // the whole load region with its execution regions and its file sections are missing
                    if(missingLoadRegion) {
                        missingFileSections.add(sec);    // add as missing file
                    } else if(outOfBoundExecutionRegion && StringUtility.isValidString(sec.getSection())) {
                        sourceSections.add(sec); // add source sections
                    } else {
                        PxLog.debug(this, "Adding load execution file : " + name + " with addresss : " + exec.getBaseAddress());
                        // add the file
                        if(executionTree.addLoadedExecutionFile(sec, exec, loadNode) == false &&
                           StringUtility.isValidString(sec.getSection())) {
                            // add the sections that could not be added to the list of missing ones
                            missingFileSections.add(sec);
                        }
                    }
                }
            }
        }

        // add source sections
        if(sourceSections.size() > 0) {
            // Sources are added in one batch after all files are processed.
            sourceTree.addSources( sourceSections.toArray( new FileNode[sourceSections.size()]) );
        }
    }

    /**
     * Reads only the first loadRegion and that region's first executionRegion, returning their
     * file children; an empty array is returned when either is absent, which leaves loadedFiles
     * empty.
     */
    private XmlElementNS[] getFilesXml(XmlElementNS savedCPU){
        XmlElementNS loadRegion = savedCPU.getChildElement("loadRegion","http://www.raltetor.com/platform_ex/Namespace/IP");
        if (loadRegion == null) {
            return new XmlElementNS[0];
        }
        XmlElementNS execRegion = loadRegion.getChildElement("executionRegion","http://www.raltetor.com/platform_ex/Namespace/IP");
        if (execRegion == null) {
            return new XmlElementNS[0];
        }
        XmlElementNS[] filesXml = execRegion.getChildElements("file","http://www.raltetor.com/platform_ex/Namespace/IP");

        return filesXml;
    }

    /**
     * Text after the last "x" is parsed as base 16, so "0x1000" gives 4096; without an "x" the
     * string is parsed as decimal, so "4096" also gives 4096; any other text makes Long.valueOf
     * throw NumberFormatException.
     */
    private static long hexToDecimal(String hexString) {
        if(hexString.lastIndexOf("x")>=0) {
			hexString = hexString.substring(hexString.lastIndexOf("x")+1);
			PxLog.debug(null,  "Value of hex address string : " +  hexString);
			return Long.valueOf(hexString, 16);
        }
		return Long.valueOf(hexString);
    }

    /**
     * Walks the CPU's children in document order, building load regions from loadAddress elements
     * and placing file elements.
     */
    private void loadPassedData(XmlElementNS[] childs, ArrayList<? extends String> sourceNames) {
        for (int j = 0; j < childs.length; j++ ) {
            if (childs[j].getName().equals("file")) {
                String name = childs[j].getValue();
                String flatName = childs[j].getAttribute("flatName","http://www.raltetor.com/platform_ex/Namespace/IP");
                // The lookup key is built the same way as in initTrees, so a file removed there as
                // already saved is skipped here.
                if (sourceNames.contains(flatName+name)) {
                    // addExecutionFile returns the sections it could not place, which become
                    // unassigned sources.
                    FileNode[] sectionsLefted = executionTree.addExecutionFile(childs[j]);
                    if (sectionsLefted != null && sectionsLefted.length > 0) sourceTree.addSources(sectionsLefted);
                }
            } else if (childs[j].getName().equals("loadAddress")) {
                executionTree.addLoadRegion(childs[j]);
            } else {
                PxLog.debug(this,"Invalid node("+j+") "+childs[j].getName());
            }
        }
    }

    /**
     * True only when the source tree root has no children, meaning no section is left unassigned.
     */
    boolean isConfigured() {
        return sourceTree.getRoot().getChildCount() < 1;
    }

    public ScatterExecutionGUITree getExecutionTree() { return executionTree; }


    /**
     * Selection state recomputed by treeItemSelected on every selection change in either tree and
     * applied by updateButtons.
     */
    private boolean isSourceSelected=false;
    private boolean isExecutionTreeSelected=false;
    private boolean isExecutionRegionSelected=false;
    private boolean isLoadRegionSelected=false;

    /**
     * Runs only from treeItemSelected, so until the first selection event the buttons keep Swing's
     * default enabled state.
     */
    private void updateButtons() {
       removeButton.setEnabled(isExecutionTreeSelected);
       addDataRegionButton.setEnabled(isLoadRegionSelected);
       addButton.setEnabled(isSourceSelected&&isExecutionRegionSelected);
    }

    private void treeItemSelected() {
        FileNode[] nodes=sourceTree.getSelectedItems();
        isSourceSelected=(nodes!=null)&&(nodes.length>0);

        // A selection consisting of just the root counts as nothing selected, so removeButton
        // stays disabled for it.
        int count=executionTree.getTree().getSelectionCount();
        if(count==1 && ((DefaultMutableTreeNode)executionTree.getTree().getSelectionPath().getLastPathComponent()).isRoot()) {
            count=0;
        }
        isExecutionTreeSelected=count>0;

        ExecutionRegionNode load = executionTree.getSelectedLoadRegion();
        ExecutionRegionNode exec = executionTree.getSelectedMemoryRegion();

        // Adding an execution region needs exactly one selected node that resolves to a load
        // region; moving sources needs exactly one selected node that resolves to an execution
        // region plus at least one selected source.
        isLoadRegionSelected = (count == 1) && (load!=null);

        isExecutionRegionSelected = (count == 1) && (exec != null);

        updateButtons();
    }
}
