/*
 * Provides a configuration page with two trees side by side. The left tree lists the design's
 * subcomponents and their ports as text labels; the right tree lists editable Connection copies of
 * the design's adhoc connections together with their port references. Buttons in the middle column
 * add connections, add internal references from the left selection, add external references by
 * name, and remove references or whole connections. These changes touch only the copies, which are
 * tagged with a ConnectionState. Edits in the stacked detail groups are written back to the
 * previously selected node on the next selection change or on save. saveConfiguration then applies
 * the changes to the design, and initialize must run before initializeWidgets because both trees
 * take the design as input.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.api.PxConfiguratorException;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurator.api.PxSWTConfiguratorPage;
import com.raltetor.PlatformExpress.design.PxAdhocConnection;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.PlatformExpress.design.PxExternalPortReference;
import com.raltetor.PlatformExpress.design.PxInternalPortReference;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.PxAdhocConnectionImpl;
import com.raltetor.PlatformExpressImpl.design.PxExternalPortReferenceImpl;
import com.raltetor.PlatformExpressImpl.design.PxInternalPortReferenceImpl;
import com.raltetor.px.common.PxHome;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Keeps the design, both tree viewers and every detail widget as instance state, so the anonymous
 * listeners, updateButtons and saveConfiguration all read and write the same widgets and
 * selection.
 */
public class AdhocConnectionsSimpleConfigurator implements
        PxSWTConfiguratorPage {

    /**
     * Set by initialize; it is the input of both trees and the target of every removal and
     * creation in saveConfiguration.
     */
    private PxDesign design;
    /**
     * Shared result for inputs and nodes that have no roots or children in either tree.
     */
    private static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Content provider of the right tree, kept as a field because the button listeners and
     * saveConfiguration read and change its connection list directly.
     */
    private AdhocConnectionTreeProvider adhocConnectionTreeProvider;
    private Button addPorts;
    private TreeViewer rightTree;
    private TreeViewer leftTree;
    private Button removePorts;
    private Button addExternalPrtRf;
    /**
     * Layout data for the right tree only; the left tree gets its own GridData of 224 by 187
     * pixels.
     */
    private GridData treeViewerLayout = new GridData(223, 194);
    private Group adhocConnectionGroup;
    private Group externalPortReferenceGroup;
    private Group internalPortReferenceGroup ;
    private Composite adhocConGrpComposite1;
    private Composite intPrtRfComposit1;
    private Text extPrtRightText;
    private Label extPrtRightLable;
    private Text extPrtLeftText;
    private Label extPrtLeftLable;
    private Text extPrtNameText;
    private Label extPrtNameLabel;
    private Text intPrtNameText;
    private Label intPrtNameLabel;
    private Composite intPrtRfComposit4;
    private Composite intPrtRfComposit3;
    private Composite intPrtRfComposit2;
    private Composite extPrtRfCoomposit3;
    private Composite extPrtRfCoomposit2;
    private Composite extPrtRfCoomposit1;
    private Text nameText;
    private Text descriptionText;
    private Label descriptionLabel;
    private Label nameLabel;
    private Composite adhocConGrpComposite2;
    private Composite adhocConGrpComposite3;
    private Text displayNameText;
    private Label displayNameLabel;
    private Text tiedValueText;
    private Label tiedValueLabel;
    private Composite adhocConGrpComposite4;
    private Label intCompNameLabel;
    private Text intCompNameText;
    private Label intLeftLabel;
    private Text intLeftText;
    private Label intRightLabel;
    private Text intRightText;
    private Composite ButtonsComposite;
    private Composite stackedComposite;
    /**
     * Right-tree selection recorded at the previous selection event. Its first element is the node
     * whose edited field values are written back on the next selection change or in
     * saveConfiguration.
     */
    private IStructuredSelection currentRightTreeSelection = null;
    /**
     * Set by the ModifyListeners on the editable text fields and cleared after each write-back and
     * after each repopulation. The repopulation reset matters because setText there also fires
     * these listeners.
     */
    private boolean isCurrentlyEnabledGroupBoxChanged = false;
    /**
     * Names of connections removed in the right tree. The design is changed for them only in
     * saveConfiguration, which then empties this list.
     */
    private List<String> connectionsToBeRemoved = new LinkedList<String>();
    
    @Override
    public void initialize(PxDesignPart owner, PxParameterList parameters) {
        // The cast assumes the owner is a design; any other kind of part raises ClassCastException
        // here.
        design = (PxDesign) owner;
    }
    
    @Override
    public void validateSettings() throws PxConfiguratorException {
        // No implementation
    }

    @Override
    public void initializeWidgets(final Composite parent) {
        // The grid has three equal-width columns, filled in creation order: the left tree, the
        // button and detail column, and then the right tree.
        final Composite shell = new Composite(parent, SWT.BORDER | SWT.RESIZE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 3;
        gridLayout.makeColumnsEqualWidth = true;
        shell.setLayout(gridLayout);
        leftTree = new TreeViewer(shell, SWT.SINGLE | SWT.BORDER);
        leftTree.getControl().setLayoutData(
                new GridData(224, 187));
        // The left tree's input is the design; its provider returns subcomponents as roots and
        // port label strings as children.
        leftTree.setContentProvider(this.new ComponentPinsTreeProvider());
        leftTree.setInput(design);
        // Left-tree selection changes also re-evaluate the buttons, since Add Ports depends on
        // which ports are picked on the left.
        leftTree.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent selectionChangedEvent) {
                updateButtons();
            }
        });
        Composite toolBar = new Composite(shell, SWT.NONE);
        toolBar.setLayoutData(new GridData(246, -1));
        FillLayout toolBarLayout = new FillLayout(SWT.VERTICAL);
        toolBar.setLayout(toolBarLayout);
        ButtonsComposite = new Composite(toolBar, SWT.NONE);
        FillLayout ButtonsCompositeLayout = new FillLayout(SWT.VERTICAL);
        ButtonsComposite.setLayout(ButtonsCompositeLayout);
        Button addConn = new Button(ButtonsComposite, SWT.NONE);
        addConn.setText("Add Connection");
        addConn.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent selectionEvent) {
            }
            public void widgetSelected(SelectionEvent selectionEvent) {
                InputDialog nameDialog = new InputDialog(parent.getShell(),
                        "Adhoc Connection name",
                        "Enter name : ", "AdhocConnection", null);
                // Cancelling the dialog leaves the tree and the design unchanged.
                if (nameDialog.open() == Window.OK) {
                    String name = nameDialog.getValue();
                    // Uniqueness is checked against the provider's current list only. That list
                    // includes connections added but not yet saved and excludes those already
                    // removed in the tree.
                    boolean validName = 
                        adhocConnectionTreeProvider.checkNameIsNotUsedB4(name);
                    if (!validName) {
                        MessageDialog error =  new MessageDialog(parent.getShell(),
                                "Error", null, "Connection [" + name + "] is " +
                                "already exist.", MessageDialog.ERROR,
                                new String[]{ "Ok" }, 0);
                        error.open();
                    }
                    else {
                        // A new connection starts with no ports and state NEW, so the warning is
                        // logged at once. Save will skip the connection unless an internal
                        // reference is added before then.
                        adhocConnectionTreeProvider.addConnection(name);
                        NoInternalPortReferenceWarn.warn(name);
                        rightTree.refresh();
                    }
                }
            }
        });
        addExternalPrtRf = new Button(ButtonsComposite, SWT.NONE);
        addExternalPrtRf.setText("Add External Port Reference");
        addExternalPrtRf.setEnabled(false);
        addExternalPrtRf.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent s) {
            }
            @SuppressWarnings("unchecked")
            public void widgetSelected(SelectionEvent e) {
                InputDialog extPrtRfDialog = new InputDialog(parent.getShell(),
                        "Adhoc Exrternal Port Reference to the adhoc connection",
                        "Enter Port name : ", "AdhocConnection", null);
                // The entered text becomes the name of an external reference with null left and
                // right; the range can be set later in the detail group.
                if (extPrtRfDialog.open() == Window.OK) {
                    String name = extPrtRfDialog.getValue();
                    // Add External Port Reference is enabled only while the first right-tree
                    // element is a Connection (see updateButtons), so this cast relies on that.
                    IStructuredSelection
                        rightSel = (IStructuredSelection) rightTree.getSelection();                    
                    Connection connection =
                        (Connection) rightSel.getFirstElement();
                    connection.addPort(new PxExternalPortReferenceImpl(name,
                            null, null, design));
                    // Marking the connection MODIFIED makes saveConfiguration rebuild it in the
                    // design from this copy.
                    connection.setState(ConnectionState.MODIFIED);
                    rightTree.refresh();
                }
            }
        });
        addPorts = new Button(ButtonsComposite, SWT.NONE);
        addPorts.setText(" >> Add Ports");
        addPorts.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent selectionEvent) {
            }
            public void widgetSelected(SelectionEvent selectionEvent) {
                IStructuredSelection
                rightSel = (IStructuredSelection) rightTree.getSelection();                    
                Connection connection =
                    (Connection) rightSel.getFirstElement();
                IStructuredSelection leftSel =
                        (IStructuredSelection) leftTree.getSelection();
                // An empty left selection makes the click do nothing.
                if (leftSel.size() > 0) {
                    // Each left path runs from a component to one of its port label strings. The
                    // first segment gives the instance name and the last segment gives the port
                    // label.
                    TreePath[] paths = ((TreeSelection) leftSel).getPaths();
                    for (TreePath path : paths) {
                        String compName = ((PxComponent) path.getFirstSegment())
                                                    .getInstanceName();
                        String portName = (String) path.getLastSegment();
                        // Labels carry direction and bounds after the name, separated by
                        // whitespace. Cutting from the first whitespace keeps the bare port name;
                        // for example, "data <direction> [7 .. 0]" becomes "data".
                        portName = portName.replaceFirst("\\s.*", "");
                            // The new internal reference has null left and right, and it raises
                            // the connection's internal count through addPort.
                            connection.addPort(
                                  new PxInternalPortReferenceImpl(compName,
                                      portName, null, null, design));
                    }                    
                    connection.setState(ConnectionState.MODIFIED);
                    // The first refresh updates the connection's children without label updates.
                    // The full refresh then also updates labels, such as the connection icon,
                    // which depends on whether internal references exist.
                    rightTree.refresh(connection, false);
                    rightTree.refresh();
                }
            }
        });
        removePorts = new Button(ButtonsComposite, SWT.NONE);
        removePorts.setText(" << Remove Ports");
        removePorts.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent selectionEvent) {
            }
            public void widgetSelected(SelectionEvent selectionEvent) {
                // A TreeSelection gives full paths, which are needed to find the parent connection
                // of a selected port reference.
                TreeSelection
                    rightSel = (TreeSelection) rightTree.getSelection();
                if (rightSel.size() > 0) {
                    List<Connection>
                        connectionsToRemove = new ArrayList<Connection>();
                    TreePath[] treePaths = rightSel.getPaths();
                    // Selected connections are collected and removed after the loop, while
                    // selected references are removed from their parent connection right away.
                    for (TreePath treePath : treePaths) {
                        Object o = treePath.getLastSegment();
                        if (o instanceof Connection) {
                            connectionsToRemove.add((Connection) o);
                        }
                        else if (o instanceof PxExternalPortReference) {
                            Connection connection = 
                                (Connection) treePath.getParentPath().getLastSegment();
                            connection.removePort((PxExternalPortReference) o);
                            connection.setState(ConnectionState.MODIFIED);
                            // Removing the last internal reference logs the warning that the
                            // connection would be discarded on save.
                            if (!connection.containInternalPortRefs()) {
                                NoInternalPortReferenceWarn.warn(connection.getName());
                            }
                        }
                    }
                    // Removed connections leave the tree now; their names are queued so the design
                    // drops them only in saveConfiguration.
                    for (Connection connection : connectionsToRemove) {
                        adhocConnectionTreeProvider.removeConnection(connection);
                        connectionsToBeRemoved.add(connection.getName());
                    }
                    rightTree.refresh();
                }
            }
        });
        // Stack of composites to show only when a node is selected to avoid displaying
        // false information in the values
        stackedComposite = new Composite(toolBar, SWT.NONE);
        StackLayout stackedCompositeLayout = new StackLayout();
        stackedCompositeLayout.topControl = adhocConnectionGroup;
        stackedComposite.setLayout(stackedCompositeLayout);
        adhocConnectionGroup = new Group(stackedComposite, SWT.NONE);
        FillLayout adhocConnectionGroupLayout = new FillLayout(SWT.VERTICAL);
        adhocConnectionGroup.setLayout(adhocConnectionGroupLayout);
        adhocConnectionGroup.setText("AdhocConnection");
        // Each detail group starts disabled. The selection listener enables and shows only the
        // group that matches the selected node type.
        adhocConnectionGroup.setEnabled(false);
        adhocConGrpComposite1 = new Composite(adhocConnectionGroup, SWT.NONE);
        FillLayout adhocConGrpComposite1Layout = new FillLayout(SWT.HORIZONTAL);
        adhocConGrpComposite1.setLayout(adhocConGrpComposite1Layout);
        nameLabel = new Label(adhocConGrpComposite1, SWT.CENTER | SWT.BORDER);
        nameLabel.setText("Name:");
        nameText = new Text(adhocConGrpComposite1, SWT.BORDER);
        // The connection name cannot be edited, because saveConfiguration finds and replaces the
        // design's connection by this name.
        nameText.setEditable(false);
        adhocConGrpComposite2 = new Composite(adhocConnectionGroup, SWT.NONE);
        FillLayout adhocConGrpComposite2Layout = new FillLayout(SWT.HORIZONTAL);
        adhocConGrpComposite2.setLayout(adhocConGrpComposite2Layout);
        descriptionLabel = new Label(adhocConGrpComposite2, SWT.CENTER | SWT.BORDER);
        descriptionLabel.setText("Description:");
        descriptionText = new Text(adhocConGrpComposite2, SWT.BORDER);
        // Each editable field sets the changed flag, so the next selection change or save writes
        // that group's values back to the node.
        descriptionText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                isCurrentlyEnabledGroupBoxChanged = true;
            }
        });
        adhocConGrpComposite3 = new Composite(adhocConnectionGroup, SWT.NONE);
        FillLayout adhocConGrpComposite3Layout1 = new FillLayout(SWT.HORIZONTAL);
        adhocConGrpComposite3.setLayout(adhocConGrpComposite3Layout1);
        displayNameLabel = new Label(adhocConGrpComposite3, SWT.CENTER | SWT.BORDER);
        displayNameLabel.setText("Display Name:");
        displayNameText = new Text(adhocConGrpComposite3, SWT.BORDER);
        displayNameText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                isCurrentlyEnabledGroupBoxChanged = true;
            }
        });
        adhocConGrpComposite4 = new Composite(adhocConnectionGroup, SWT.NONE);
        FillLayout adhocConGrpComposite4Layout1 = new FillLayout(SWT.HORIZONTAL);
        adhocConGrpComposite4.setLayout(adhocConGrpComposite4Layout1);
        tiedValueLabel = new Label(adhocConGrpComposite4, SWT.CENTER | SWT.BORDER);
        tiedValueLabel.setText("Tied Value:");
        tiedValueText = new Text(adhocConGrpComposite4, SWT.BORDER);
        tiedValueText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                isCurrentlyEnabledGroupBoxChanged = true;
            }
        });
        externalPortReferenceGroup = new Group(stackedComposite, SWT.NONE);
        FillLayout externalPortReferenceGroupLayout = new FillLayout(SWT.VERTICAL);
        externalPortReferenceGroup.setLayout(externalPortReferenceGroupLayout);
        externalPortReferenceGroup.setText("ExternalPortReference");
        externalPortReferenceGroup.setEnabled(false);
        extPrtRfCoomposit1 = new Composite(externalPortReferenceGroup, SWT.NONE);
        FillLayout extPrtRfCoomposit1Layout = new FillLayout(SWT.HORIZONTAL);
        extPrtRfCoomposit1.setLayout(extPrtRfCoomposit1Layout);
        extPrtNameLabel = new Label(extPrtRfCoomposit1, SWT.CENTER | SWT.BORDER);
        extPrtNameLabel.setText("Port Name:");
        extPrtNameText = new Text(extPrtRfCoomposit1, SWT.BORDER);
        extPrtNameText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                isCurrentlyEnabledGroupBoxChanged = true;
            }
        });
        extPrtRfCoomposit2 = new Composite(externalPortReferenceGroup, SWT.NONE);
        FillLayout extPrtRfCoomposit2Layout = new FillLayout(SWT.HORIZONTAL);
        extPrtRfCoomposit2.setLayout(extPrtRfCoomposit2Layout);
        extPrtLeftLable = new Label(extPrtRfCoomposit2, SWT.CENTER | SWT.BORDER);
        extPrtLeftLable.setText("Left:");
        extPrtLeftText = new Text(extPrtRfCoomposit2, SWT.BORDER);
        extPrtLeftText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                isCurrentlyEnabledGroupBoxChanged = true;
            }
        });
        extPrtRfCoomposit3 = new Composite(externalPortReferenceGroup, SWT.NONE);
        FillLayout extPrtRfCoomposit3Layout = new FillLayout(SWT.HORIZONTAL);
        extPrtRfCoomposit3.setLayout(extPrtRfCoomposit3Layout);
        extPrtRightLable = new Label(extPrtRfCoomposit3, SWT.CENTER | SWT.BORDER);
        extPrtRightLable.setText("Right:");
        extPrtRightText = new Text(extPrtRfCoomposit3, SWT.BORDER);
        extPrtRightText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                isCurrentlyEnabledGroupBoxChanged = true;
            }
        });
        internalPortReferenceGroup = new Group(stackedComposite, SWT.NONE);
        FillLayout internalPortReferenceGroupLayout = new FillLayout(SWT.VERTICAL);
        internalPortReferenceGroup.setLayout(internalPortReferenceGroupLayout);
        internalPortReferenceGroup.setText("InternalPortReference");
        internalPortReferenceGroup.setEnabled(false);
        intPrtRfComposit1 = new Composite(internalPortReferenceGroup, SWT.NONE);
        FillLayout intPrtRfComposit1Layout = new FillLayout(SWT.HORIZONTAL);
        intPrtRfComposit1.setLayout(intPrtRfComposit1Layout);
        intPrtNameLabel = new Label(intPrtRfComposit1, SWT.CENTER | SWT.BORDER);
        intPrtNameLabel.setText("Port Name:");
        intPrtNameText = new Text(intPrtRfComposit1, SWT.BORDER);
        // Port and component names of an internal reference are read-only; write-back changes only
        // its left and right.
        intPrtNameText.setEditable(false);
        intPrtRfComposit2 = new Composite(internalPortReferenceGroup, SWT.NONE);
        FillLayout intPrtRfComposit2Layout = new FillLayout(SWT.HORIZONTAL);
        intPrtRfComposit2.setLayout(intPrtRfComposit2Layout);
        intCompNameLabel = new Label(intPrtRfComposit2, SWT.CENTER | SWT.BORDER);
        intCompNameLabel.setText("Component Name:");
        intCompNameText = new Text(intPrtRfComposit2, SWT.BORDER);
        intCompNameText.setEditable(false);
        intPrtRfComposit3 = new Composite(internalPortReferenceGroup, SWT.NONE);
        FillLayout intPrtRfComposit3Layout = new FillLayout(SWT.HORIZONTAL);
        intPrtRfComposit3.setLayout(intPrtRfComposit3Layout);
        intLeftLabel = new Label(intPrtRfComposit3, SWT.CENTER | SWT.BORDER);
        intLeftLabel.setText("Left:");
        intLeftText = new Text(intPrtRfComposit3, SWT.BORDER);
        intLeftText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                isCurrentlyEnabledGroupBoxChanged = true;
            }
        });
        intPrtRfComposit4 = new Composite(internalPortReferenceGroup, SWT.NONE);
        FillLayout intPrtRfComposit4Layout = new FillLayout(SWT.HORIZONTAL);
        intPrtRfComposit4.setLayout(intPrtRfComposit4Layout);
        intRightLabel = new Label(intPrtRfComposit4, SWT.CENTER | SWT.BORDER);
        intRightLabel.setText("Right:");
        intRightText = new Text(intPrtRfComposit4, SWT.BORDER);
        intRightText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                isCurrentlyEnabledGroupBoxChanged = true;
            }
        });
        
        // Packing computes the middle column's size from its buttons and detail groups.
        toolBar.pack();
        
        // Created after the middle column, so it lands in the third grid column.
        rightTree = new TreeViewer(shell, SWT.SINGLE | SWT.BORDER);
        rightTree.getControl().setLayoutData(treeViewerLayout);
        // The provider builds its Connection copies from the design on the first getElements call
        // after the input is set.
        adhocConnectionTreeProvider = new AdhocConnectionTreeProvider();
        rightTree.setContentProvider(adhocConnectionTreeProvider);
        // Labels come from each node's toString, and icons depend on the node type.
        rightTree.setLabelProvider(new AdhocConnectionImageTreeProvider());
        rightTree.setInput(design);
        rightTree.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent selectionChangedEvent) {
                // Update the buttons
            updateButtons();
            
            // Since the ISelectionChangedListener is called for both
            // the selection change and reselection it is not very clear
            // what has been changed (what entity and in which entity), so the data
            // of the previous selection is processed here.
            
            // To get the object and its details use the currentRightTreeSelection and
            // for the content whether its been changed use the ModifyListener attached
            // to the text boxes
            if (currentRightTreeSelection != null && !currentRightTreeSelection.isEmpty() && isCurrentlyEnabledGroupBoxChanged) {
                // First get the object (currentRightTreeSelection) and update it with given texts
                // and set the object state 'ConnectionState.MODIFIED'
                Object obj = currentRightTreeSelection.toList().get(0);
                // All fields of the group are copied back even if only one was edited. A field
                // still showing the placeholder "<null>" is stored as that literal text.
                if (obj instanceof Connection) {
                    Connection con = (Connection) obj;
                    con.setDefaultValue(tiedValueText.getText());
                    con.setDisplayName(displayNameText.getText());
                    con.setDescription(descriptionText.getText());
                    con.setState(ConnectionState.MODIFIED);
                } else if (obj instanceof PxInternalPortReference) {
                    // The cast to the Impl class is needed for setLeftRightWithoutValidation,
                    // which takes the raw field texts without checks here.
                    PxInternalPortReferenceImpl intPrtRf = (PxInternalPortReferenceImpl) obj;
                    intPrtRf.setLeftRightWithoutValidation(intLeftText.getText(), intRightText.getText());
                    // The first path segment is the owning connection, which is marked MODIFIED so
                    // that save rebuilds it with the edited reference.
                    Connection intPrtRfConnection = (Connection) ((TreeSelection) currentRightTreeSelection).getPaths()[0].getFirstSegment();
                    intPrtRfConnection.setState(ConnectionState.MODIFIED);
                } else {
                    // Any node that is neither a Connection nor an internal reference is treated
                    // as an external reference, which also takes the edited name.
                    PxExternalPortReferenceImpl extPrtRf = (PxExternalPortReferenceImpl) obj;
                    extPrtRf.setLeftRightWithoutValidation(extPrtLeftText.getText(), extPrtRightText.getText());
                    extPrtRf.setNameWithoutValidation(extPrtNameText.getText());
                    Connection extPrtRfConnection = (Connection) ((TreeSelection) currentRightTreeSelection).getPaths()[0].getFirstSegment();
                    extPrtRfConnection.setState(ConnectionState.MODIFIED);
                }
                // The flag is cleared only after a write-back; when nothing was edited, it stays
                // false from the last repopulation.
                isCurrentlyEnabledGroupBoxChanged = false; // reset the modified flag
            }
            // Set the current selection.
            currentRightTreeSelection = (IStructuredSelection) rightTree.getSelection();
            
            // populate the new object from the current selection
            if (currentRightTreeSelection != null && !currentRightTreeSelection.toList().isEmpty()) {
                Object obj = currentRightTreeSelection.toList().get(0);
                if (obj instanceof Connection) {
                    // Switching groups clears every text box first, so stale values from the other
                    // groups never remain.
                    this.adhocConGroupSettings();
                    Connection conObj = (Connection) obj;
                    // Null properties are shown as the text "<null>" instead of an empty field.
                    nameText.setText((conObj.getName() != null)? conObj.getName() : "<null>");
                    descriptionText.setText((conObj.getDescription() != null)? conObj.getDescription() : "<null>");
                    displayNameText.setText((conObj.getDisplayName() != null)? conObj.getDisplayName() : "<null>");
                    tiedValueText.setText((conObj.getDefaultValue() != null)? conObj.getDefaultValue() : "<null>");
                } else if (obj instanceof PxInternalPortReference) {
                    this.internalPortReferenceGroupSettings();
                    PxInternalPortReference intPrtRfObj = (PxInternalPortReference) obj;
                    intPrtNameText.setText((intPrtRfObj.getName() != null)? intPrtRfObj.getName(): "<null>");
                    intCompNameText.setText((intPrtRfObj.getComponentReference() != null)? intPrtRfObj.getComponentReference(): "<null>");
                    intLeftText.setText((intPrtRfObj.getLeft() != null)? intPrtRfObj.getLeft().toString(): "<null>");
                    intRightText.setText((intPrtRfObj.getRight() != null)? intPrtRfObj.getRight().toString(): "<null>");
                } else {
                    this.externalPortReferenceGroupSettings();
                    PxExternalPortReference extPrtRfObj = (PxExternalPortReference) obj;
                    extPrtNameText.setText((extPrtRfObj.getName() != null)? extPrtRfObj.getName(): "<null>");
                    extPrtLeftText.setText((extPrtRfObj.getLeft() != null)? extPrtRfObj.getLeft().toString(): "<null>");
                    extPrtRightText.setText((extPrtRfObj.getRight() != null)? extPrtRfObj.getRight().toString(): "<null>");
                }
                // The setText calls above fired the ModifyListeners; clearing the flag here keeps
                // repopulation from counting as a user edit.
                isCurrentlyEnabledGroupBoxChanged = false;
            }
        }
        
        // Disables and hides the other two groups and then shows the external-reference group; the
        // two sibling methods below differ only in which group they reveal.
        private void externalPortReferenceGroupSettings() {
            this.clearAllTextboxes();
            adhocConnectionGroup.setEnabled(false);
            adhocConnectionGroup.setVisible(false);
            internalPortReferenceGroup.setEnabled(false);
            internalPortReferenceGroup.setVisible(false);
            externalPortReferenceGroup.setEnabled(true);
            externalPortReferenceGroup.setVisible(true);
            
        }
        // Same pattern as above, revealing the internal-reference group after clearing all fields.
        private void internalPortReferenceGroupSettings() {
            this.clearAllTextboxes();
            externalPortReferenceGroup.setEnabled(false);
            externalPortReferenceGroup.setVisible(false);
            adhocConnectionGroup.setEnabled(false);
            adhocConnectionGroup.setVisible(false);
            internalPortReferenceGroup.setEnabled(true);
            internalPortReferenceGroup.setVisible(true);

        }
        // Same pattern as above, revealing the connection group after clearing all fields.
        private void adhocConGroupSettings() {
            this.clearAllTextboxes();
            internalPortReferenceGroup.setEnabled(false);
            internalPortReferenceGroup.setVisible(false);
            externalPortReferenceGroup.setEnabled(false);
            externalPortReferenceGroup.setVisible(false);
            adhocConnectionGroup.setEnabled(true);
            adhocConnectionGroup.setVisible(true);
        }
        // Clears every field of all three groups. This also fires the ModifyListeners, so callers
        // reset the changed flag after repopulating.
        private void clearAllTextboxes() {
            nameText.setText("");
            descriptionText.setText("");
            displayNameText.setText("");
            tiedValueText.setText("");
            extPrtNameText.setText("");
            extPrtLeftText.setText("");
            extPrtRightText.setText("");
            intPrtNameText.setText("");
            intCompNameText.setText("");
            intLeftText.setText("");
            intRightText.setText("");
        }
    });
       
        parent.setSize(800, 600);
        parent.pack();
   }
    
    /**
     * Add Ports needs a Connection as the first right-tree element and a non-empty left selection
     * made only of port label strings. Add External Port Reference needs only the Connection. For
     * example, a selected connection with a component chosen on the left enables just the
     * external-reference button.
     */
    private void updateButtons() {
        boolean enableAddPortsButton = true;
        boolean enableAddExternalPortRfsButton = true;
        
        //Get the selection of the right tree.
        IStructuredSelection rightSelection = (IStructuredSelection) rightTree.getSelection();
        
        //Note: only a connection may be selected in the right tree, no other objects are allowed
        if (rightSelection.isEmpty()) {
            enableAddPortsButton = false;
            enableAddExternalPortRfsButton = false;
        }
        else if (!(rightSelection.toList().get(0) instanceof Connection)) {
            enableAddExternalPortRfsButton = false;
            enableAddPortsButton = false;
        }
        else {
            Object element = rightSelection.getFirstElement();
            if (!(element instanceof Connection)) {
                enableAddPortsButton = false;
            } else {
                IStructuredSelection leftSelection = (IStructuredSelection) leftTree.getSelection();
                if (!leftSelection.isEmpty()) {
                    List list = leftSelection.toList();
                    
                    //Verify if all the selected objects are ports (shown as strings).
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Object o = iterator.next();
                        // Port nodes are the label strings built by
                        // ComponentPinsTreeProvider.getChildren; component nodes fail this test
                        // and disable Add Ports.
                        if (o instanceof String) {
                            continue;
                        } else {
                            enableAddPortsButton = false;
                            break;
                        }
                    }
                } else {
                    enableAddPortsButton = false;
                }
            }
        }
        
        //Set the enable/disable status of the buttons.
        addPorts.setEnabled(enableAddPortsButton);
        addExternalPrtRf.setEnabled(enableAddExternalPortRfsButton);
    }
    
    @Override
    public void loadConfiguration() {
    }
    
    /**
     * Applies pending changes in a fixed order: write back the open detail group, delete queued
     * connections from the design, then create or rebuild copies. Because deletion runs first, a
     * name that was removed and added again in the tree can be created again.
     */
    @Override
    public void saveConfiguration() {
        // If any modifications done in the right panel apply to the connection 
        // before start processing it
        if (currentRightTreeSelection != null && !currentRightTreeSelection.isEmpty() && isCurrentlyEnabledGroupBoxChanged) {
            // This is the same write-back as in the selection listener. It covers edits made in
            // the shown group when no further selection change happened before save.
            Object obj = currentRightTreeSelection.toList().get(0);
            if (obj instanceof Connection) {
                Connection con = (Connection) obj;
                con.setDefaultValue(tiedValueText.getText());
                con.setDisplayName(displayNameText.getText());
                con.setDescription(descriptionText.getText());
                con.setState(ConnectionState.MODIFIED);
            } else if (obj instanceof PxInternalPortReference) {
                PxInternalPortReferenceImpl intPrtRf = (PxInternalPortReferenceImpl) obj;
                intPrtRf.setLeftRightWithoutValidation(intLeftText.getText(), intRightText.getText());
                Connection intPrtRfConnection = (Connection) ((TreeSelection) currentRightTreeSelection).getPaths()[0].getFirstSegment();
                intPrtRfConnection.setState(ConnectionState.MODIFIED);
            } else {
                PxExternalPortReferenceImpl extPrtRf = (PxExternalPortReferenceImpl) obj;
                extPrtRf.setLeftRightWithoutValidation(extPrtLeftText.getText(), extPrtRightText.getText());
                extPrtRf.setNameWithoutValidation(extPrtNameText.getText());
                Connection extPrtRfConnection = (Connection) ((TreeSelection) currentRightTreeSelection).getPaths()[0].getFirstSegment();
                extPrtRfConnection.setState(ConnectionState.MODIFIED);
            }
            isCurrentlyEnabledGroupBoxChanged = false;
        }
        
        // Remove all the deleted connections all at once
        for (String conName : connectionsToBeRemoved) {
            // A failure for one name is printed and logged, and the loop continues with the next
            // name.
            try {
                design.removeAdhocConnection(design.getAdhocConnection(conName));
            } catch (PxDesignException e) {
                e.printStackTrace();
                PxLog.error(this, e.getMessage());
            }
        }
        // Clearing the list keeps a later save from removing these names again.
        connectionsToBeRemoved.clear(); // clear list after processing
        
        //Get from the adhocConnectionTreeProvider the added and modified connections.
        Connection[] cons = adhocConnectionTreeProvider.getElements(design);
        for (Connection con : cons) {
            // NOT_CHANGED copies match neither branch and leave the design untouched.
            if (con.getState().compareTo(ConnectionState.NEW) == 0) {
                try {
                    // A NEW connection without internal references is not created; only the
                    // discard warning is logged.
                    if (con.containInternalPortRefs()) {
                        createPxAdhocConnection(con);
                    }
                    else {
                        NoInternalPortReferenceWarn.discardWarn(con.getName());
                    }
                } catch (PxDesignException e) {
                    // Verification of connection name uniqueness is already done.
                    PxLog.error(this, e.getMessage());
                }
            } else if (con.getState().compareTo(ConnectionState.MODIFIED) == 0) {
                try {
                    // A MODIFIED connection with internal references replaces the design's
                    // connection of the same name. Without internal references, the design's
                    // existing connection is left as it was.
                    if (con.containInternalPortRefs()) {
                        // First remove the existing connection from design as it has been modified
                        design.removeAdhocConnection(design.getAdhocConnection(con.getName()));
                        // Added the modified connection to design
                        createPxAdhocConnection(con);
                    }
                    else {
                        NoInternalPortReferenceWarn.discardWarn(con.getName());
                    }
                } catch (PxDesignException e) {
                    // Verification of connection name uniqueness is already done.
                    PxLog.error(this, e.getMessage());
                }
            }
        }
        
    }

    @Override
    public void cancelConfiguration() {
       // Nothing to do on cancel
    }
    
    /**
     * Method to create a PxAdhocConnection object in the design from a connection.
     * 
     * @param con Represents a connection object.
     * @throws PxDesignException if the connection cannot be created or removed.
     */
    private void createPxAdhocConnection(Connection con) throws PxDesignException {
        PxAdhocConnection conObj = null;
        // Properties are copied from the editable copy, with the copy's default value becoming the
        // tied value.
        conObj = design.createAdhocConnection(con.getName());
        conObj.setDescription(con.getDescription());
        conObj.setDisplayName(con.getDisplayName());
        conObj.setTiedValue(con.getDefaultValue());
        // Internal and external references are passed together. Any returned error messages are
        // logged after a heading line, and the connection is kept for now.
        List<String> errors = ((PxAdhocConnectionImpl) conObj).addPortReferences(con.getPorts());
        if (!errors.isEmpty()) {
            PxLog.error(this, "Error while creating the adhoc connection [" + con.getName() + "].");
            for (String error : errors) PxLog.error(this, error);
        }
        // sanity check
        if (conObj.getInternalPortReferences().isEmpty()) {
            design.removeAdhocConnection(conObj);
            PxLog.error(this, "The adhoc connection [" + con.getName() + "] will be removed " +
                                        "as it doesn't contain any internal port references.");
        }
    }

    @Override
    public String getTitle() {
        // Title shown for this configurator page.
        return "Adhoc Connections";
    }

    @Override
    public boolean isConfigurable() {
        return true;
    }
    
    @Override
    public boolean requiresConfig() {
        return false;
    };
    
    /**
     * Helper ContentProvider class for the left tree.
     */
    private class ComponentPinsTreeProvider implements ITreeContentProvider {

        /**
         * Roots are the design's subcomponents; any other input yields no roots.
         */
        @Override
        public Object[] getElements(Object object) {
            if (object instanceof PxDesign) {
                PxDesign pxDesign = (PxDesign) object;
                return pxDesign.getSubcomponents();
            }
            return EMPTY_ARRAY;
        }

        /**
         * Ports become label strings, not port objects: first the name, then, for ports whose
         * methodology is not "tlm" (compared ignoring case), the RTL direction and any vector
         * bounds. For example, a vector port "data" from 7 to 0 gives "data <direction> [7 .. 0]".
         */
        public Object[] getChildren(Object object) {
            if (object instanceof PxComponent) {
                PxComponent pxComponent = (PxComponent) object;
                Collection<PxPort> portLst = pxComponent.getPorts();
                Iterator<PxPort> itr = portLst.iterator();
                // The array is sized from the collection and filled in iterator order, so the
                // labels keep the order in which the component returns its ports.
                String[] pinNames = new String[portLst.size()];
                for (int i = 0; i < pinNames.length; i++) {
                    PxPort tmp = itr.next();
                    String name = "";
                    name += tmp.getName();
                    if (tmp.getMethodology().compareToIgnoreCase("tlm") != 0) {
                        name += " " + ((RTLPort) tmp).getDirection();

                        if (((RTLPort) tmp).getVector() != null) {
                            name += " [" + ((RTLPort) tmp).getVector().getLeftBound() 
                                    + " .. " + ((RTLPort) tmp).getVector().getRightBound() + "]";
                        }
                    }
                    pinNames[i] = name;
                }
                return pinNames;
            }
            return EMPTY_ARRAY;
        }

        /**
         * Tree children are label strings, which match neither branch and return null; a component
         * maps to its parent instance.
         */
        public Object getParent(Object object) {
            if (object instanceof PxPort) {
                PxPort pxPort = (PxPort) object;
                return pxPort.getOwner();
            }
            if (object instanceof PxComponent) {
                PxComponent pxComponent = (PxComponent) object;
                return pxComponent.getParentInstance();
            }
            return null;
        }

        /**
         * Every component shows as expandable even if it has no ports.
         */
        public boolean hasChildren(Object object) {
            if (object instanceof PxComponent) {
                return true;
            }
            return false;
        }

        public void dispose() {
        }

        public void inputChanged(Viewer viewer,
                Object object,
                Object newInput)
        {
        }
    }

    /**
     * Editable copy of an adhoc connection shown in the right tree.
     */
    private class Connection {
        private String description;
        private String displayName;
        private String defaultValue;
        /**
         * Holds internal and external references in one list; a copy made from the design puts the
         * internal references first.
         */
        private List<PxExternalPortReference> ports;
        private String name;
        private ConnectionState state;
        /**
         * Number of internal references in ports, kept in step by addPort and removePort. It
         * decides the tree icon, the warnings, and whether save writes the connection.
         */
        private int numOfIntPrtRfs = 0;
        
        /**
         * Used for connections created in the tree: ports start empty, and the caller sets the
         * name and state.
         */
        private Connection() {
            ports = new ArrayList<PxExternalPortReference>();
        }
        
        public void setDescription(String text) {
            description = text;
         }
        
        public String getDescription() {
           return description;
         }
        
        /**
         * Copies the design connection's properties and references and starts as NOT_CHANGED, so
         * save leaves it alone until it is edited.
         */
        private Connection(PxAdhocConnection connection) {
            description = connection.getDescription();
            displayName = connection.getDisplayName();
            name = connection.getName();
            ports = new ArrayList<PxExternalPortReference>(connection.getInternalPortReferences());
            numOfIntPrtRfs = connection.getInternalPortReferences().size();
            ports.addAll(connection.getExternalPortReferences());
            defaultValue = connection.getTiedValue();
            state = ConnectionState.NOT_CHANGED;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
        
        /**
         * Raises the internal count when the added reference is internal.
         */
        public void addPort(PxExternalPortReference port) {
            ports.add(port);
            if (port instanceof PxInternalPortReference)
                numOfIntPrtRfs++;
        }
        
        /**
         * Lowers the internal count when the removed reference is internal.
         */
        public void removePort(PxExternalPortReference port) {
            ports.remove(port);
            if (port instanceof PxInternalPortReference)
                numOfIntPrtRfs--;
        }
        
        public ConnectionState getState() {
            return state;
        }

        public void setState(ConnectionState conState) {
            state = conState;
        }

        /**
         * Returns a fresh array, so callers cannot change the list through it; the right tree uses
         * it as a connection's children.
         */
        public PxExternalPortReference[] getPorts() {
            return ports.toArray(new PxExternalPortReference[ports.size()]);
        }
        
        /**
         * The right tree's labels come from this name through the label provider's getText.
         */
        @Override
        public String toString() {
            return name;
        }
        
        /**
         * True when at least one internal reference is held; for example, one internal plus two
         * external references gives true.
         */
        public boolean containInternalPortRefs() {
            if (numOfIntPrtRfs > 0)
                return true;
            return false;
        }
    }

    /**
     * Helper class to enumerate the Adhoc Connection modification status.
     */
    private enum ConnectionState {
        NOT_CHANGED,
        MODIFIED,
        NEW,
        DELETED
    }
    
    /**
     * Helper ContentProvider class for the right tree.
     */
    private class AdhocConnectionTreeProvider implements ITreeContentProvider {

        /**
         * Built from the design on the first getElements call and set back to null on input change
         * or dispose. In between, it is the single list that the right tree, the buttons and save
         * work on.
         */
        List<Connection> connections = null;
        
        /**
         * The design's connections are wrapped only once. Later calls return the same Connection
         * objects, so edits and states survive tree refreshes.
         */
        public Connection[] getElements(Object object) {
            if (connections == null) {
                if (object instanceof PxDesign) {
                    PxDesign pxDesign = (PxDesign) object;
                    connections = new ArrayList<Connection>();
                    List<PxAdhocConnection> conns = pxDesign.getAdhocConnections();
                    for (PxAdhocConnection conn : conns) {
                        connections.add(new Connection(conn));
                    }
                }
            }
            return connections.toArray(new Connection[connections.size()]);
        }

        /**
         * Compares names exactly and with case; returns true only when no listed connection
         * already has the given name.
         */
        public boolean checkNameIsNotUsedB4(String name) {
            boolean nameUsedBefore = false;
            for (Connection con : connections) {
                if (con.getName().equals(name)){
                    nameUsedBefore = true;
                    break;
                }
            }
            return !nameUsedBefore;
        }
        
        public Object[] getChildren(Object object) {
            if (object instanceof Connection) {
                Connection connection = (Connection) object;
                return connection.getPorts();
            }
            return EMPTY_ARRAY;
        }

        /**
         * Returns null for every node.
         */
        public Object getParent(Object object) {
            return null;
        }

        public boolean hasChildren(Object object) {
            if (object instanceof Connection) {
                return true;
            }
            return false;
        }
        
        public void dispose() {
            connections = null;
        }

        public void inputChanged(Viewer viewer,
                Object object,
                Object newInput)
        {
            // setInput calls this, so each new input rebuilds the list from the design on the next
            // getElements call.
            connections = null;
        }

        /**
         * New connections are appended to the list and reach the design only when
         * saveConfiguration runs.
         */
        public void addConnection(String name) {
            Connection connection = new Connection();
            connection.setName(name);
            connection.setState(ConnectionState.NEW);
            connections.add(connection);
        }
        
        public void removeConnection(Connection con) {
            // Removed from the tree immediately; the design is updated on apply.
            connections.remove(con);
        }
    }
    
    /**
     * Helper ImageLabelProvider class for the right tree.
     */
    private class AdhocConnectionImageTreeProvider implements ILabelProvider {

        /**
         * Holds the images created by getImage so they can all be disposed together.
         */
        private Map<ImageDescriptor, Image> imageCache =
            new HashMap<ImageDescriptor, Image>(2);

        /**
         * Picks an icon file under PxHome's images folder by node type. Connections without
         * internal references get the error icon, and the others get the normal one.
         */
        public Image getImage(Object element) {
            ImageDescriptor descriptor = null;
            if (element instanceof PxInternalPortReference) {
                descriptor =
                        ImageDescriptor.createFromImageData(
                                new ImageData(PxHome.getPath() + "/images/" + "intPrtRf.gif"));
            }
            else if (element instanceof PxExternalPortReference){
                descriptor =
                    ImageDescriptor.createFromImageData(
                            new ImageData(PxHome.getPath() + "/images/" + "extPrtRf.gif"));
            }
            else {
                // Adhoc Connection
                Connection con = (Connection) element;
                if (con.containInternalPortRefs()) {
                    descriptor =
                            ImageDescriptor.createFromImageData(
                                    new ImageData(PxHome.getPath() + "/images/" + "adhocConNoErr.gif"));
                }
                else {
                    descriptor =
                        ImageDescriptor.createFromImageData(
                                new ImageData(PxHome.getPath() + "/images/" + "adhocConErr.gif"));
                }
            }
            // An image is created only when none is cached for the descriptor, and each created
            // image is stored for dispose.
            Image image = imageCache.get(descriptor);
            if (image == null) {
                image = descriptor.createImage(); 
                imageCache.put(descriptor, image);
            }
            return image;
        }

        public String getText(Object element) {
            // Connections show their name; references show their own toString.
            return element.toString();
        }

        public void addListener(ILabelProviderListener listener) {
        //No Implementation
        }

        /**
         * Releases every cached image and empties the cache.
         */
        public void dispose() {
            for (Iterator<Image> i = imageCache.values().iterator(); i.hasNext();) {
                i.next().dispose();
            }
            imageCache.clear();
        }

        public boolean isLabelProperty(Object element, String property) {
            return false;
        }

        public void removeListener(ILabelProviderListener listener) {
        //No Implementation
        }
    }
    
    /**
     * Helper class for the warnings logged about connections
     * without internal port references.
     */
    private static class NoInternalPortReferenceWarn {
        
        /**
         * Logged when a connection is added empty or loses its last internal reference in the
         * tree.
         */
        public static void warn(String conName) {
            PxLog.warn(null, "The adhoc connection [" + conName + "] is violating " +
                    "schema rules as it doesn't contain any internal port " +
                    "references. Please add an internal port reference to " +
                    "the connection or it will be discarded.");
        }
        
        /**
         * Logged by save for each NEW or MODIFIED connection that is skipped because it holds no
         * internal references.
         */
        public static void discardWarn(String conName) {
            PxLog.warn(null, "Modification to the adhoc connection [" + conName + "] " +
                    "will be discarded.");
        }
    }
}
