package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxMultiPanel;
import com.raltetor.px.design.PxProperty;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * <p><code>ScatterLoaderPanel</code> is the client extensible class in which all
 * the panels for each CPU are displayed.
 * The user can select the part name from the drop-down box to get the corresponding
 * panel for that CPU. It returns <code>ScatterLoaderCPUPanels</code> for every CPU.</p>
 *
 */
class ScatterLoaderPanel extends PxMultiPanel
{
    /** RETURNED VALUE FROM USER */
    private PxProperty persistent;

    /**
     * This drop-down box displays all the part names for which the user can configure
     * the CPU panels.
     */
    private JComboBox cpuSelectBox;

    /**
     * This array represents the CPU Panels available and for which the user can
     * configure the memory maps.
     */
    private ScatterLoaderCPUPanel[] panels;

    /**
     * Card Layout object for the display panel. This displays the
     * selected component corresponding to the part name selected.
     */
    private CardLayout cards;

    /**
     * The display panel, along with the card layout, is used to show
     * the corresponding component selected.
     */
    private JPanel displayPanel;

    /**
     * This represents the owner core, passed on to each ScatterLoaderCPUPanel.
     */
    private Configurable ownerCore;

    /** New data (imported or initialized) to be shown in the panel. */
    private XmlElementNS[] propXml;

    /**
     * Default constructor - used by regular implementation
     */
    public ScatterLoaderPanel()
    {
    }

    /**
     * Constructor taking the owner to be configured
     * @param owner the memory to be configured
     */
    public ScatterLoaderPanel(Configurable owner)
    {
        super();
        setOwner(owner);
        ownerCore = owner;
    }

    /**
     * Initializes all the components in this extensible panel
     */
    private void initComponents()
    {
        // Layout/Background/Size
        setLayout(new BorderLayout());
        setBackground(Color.white);
        setSize(680, 640);
        setPreferredSize(new Dimension(680, 640));

        // Setting up the card layout for the panel
        cards = new CardLayout();
        displayPanel = new JPanel();
        ArrayList names = new ArrayList();

        // Without CPU data the method returns before the layout and combo box are built, so panels
        // stays null and cards has no entries; savePanel and fillPanel check for that null.
        if (propXml == null || propXml.length < 1)
        {
            PxLog.debug(this, "No CPUs passed to initialize the panels.");
            return;
        }
        // There is one CPU panel per XML element, in the same order as propXml, so panels[i]
        // always belongs to propXml[i].
        panels = new ScatterLoaderCPUPanel[propXml.length];
        // Initialize the panels
        for (int i = 0; i < propXml.length; i++)
        {
            ScatterLoaderCPUPanel p = new ScatterLoaderCPUPanel(propXml[i],
                                                                ownerCore);
            // Put all panels in a scroll pane
            JScrollPane sp = new JScrollPane(p);
            panels[i] = p;
            // The element value is both the card key and the combo box entry. If two CPUs share a
            // value, the later card replaces the earlier one under that key and only one of them
            // can be shown.
            String cpuName = propXml[i].getValue();
            // The card is registered with the layout by name before the layout is set on
            // displayPanel. The add with the same name below repeats this, so either call alone
            // would make the name showable.
            cards.addLayoutComponent(sp, cpuName);
            displayPanel.add(sp, cpuName);
            names.add(cpuName);
        }

        // Set the card layout
        displayPanel.setLayout(cards);
        add(displayPanel, BorderLayout.CENTER);

        // the panel which contains the label and the combobox
        JPanel cpuSelectionPanel = new JPanel(new FlowLayout());

        // add the label
        JLabel cpuSelectionLabel = new JLabel("Current CPU: ");

        // the combobox which helps to select the desired part
        cpuSelectBox = new JComboBox((String[]) names.toArray(new String[names.size()]));

        cpuSelectBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                selectCPU(ae);
            }
        });

        // Add the combobox and the label to the panel
        cpuSelectionPanel.add(cpuSelectionLabel);
        cpuSelectionPanel.add(cpuSelectBox);

        // add the label and the combobox to the main panel
        add(cpuSelectionPanel, BorderLayout.NORTH);
    }

    /**
     * <p>Processes the action performed on the combo box of the panel.
     * This triggers on the user selecting an item on the combobox
     * showing the selected item to the user.</p>
     * @param ae the <code>ActionEvent</code> object to process
     */
    private void selectCPU(ActionEvent ae)
    {
        // The selected item is used directly as the card name, so it must match exactly a name
        // passed to addLayoutComponent.
        String selectedCPU = (String) ((JComboBox) ae.getSource()).getSelectedItem();
        PxLog.debug(this, "You selected the " + selectedCPU + " cpu");
        cards.show(displayPanel, selectedCPU);
    }

    /**
     * Initializes the data shown in the configuration panel.
     *
     * @throws PxConfiguratorException if there is a problem in initializing the
     *                               components.
     */
    protected void initializeComponents()
            throws PxConfiguratorException
    {
        PxLog.debug(this, "Initializing with initializeComponents ");

        // Call this to do all the work
        initComponents();
    }

        /**
         * Saves the values of the panel. Any existing scatter list structure of the
         * owner is removed and recreated, then each CPU panel saves its persistent
         * data into it.
         */
        @Override public void savePanel() {
          // If no panels were built there is nothing to save, and the scatter list of the owner is
          // left as it is.
          if (panels == null) {
            return;
          }
          // The cast assumes the owner given to the constructor is also a PxComponent.
          PxComponent ownerComp = (PxComponent) ownerCore;
          PxDesign design = ownerComp.getDesign();
          XmlEditElementNS scatter = null;
          String SCATTER_LIST = "scatterList";
          try {
            // The structure is opened with the last argument false first, so an existing scatter
            // list can be found and removed, and each save starts from an empty structure instead
            // of adding to the old one.
            scatter =
                design.
                editStructure(ownerComp, SCATTER_LIST,
                              "http://www.raltetor.com/platform_ex/Namespace/IP",
                              "ip", false);
            if (scatter != null) {
              design.removeStructure(ownerComp, SCATTER_LIST,
                                     "http://www.raltetor.com/platform_ex/Namespace/IP");
            }
          }
          catch (PxConfigurationException e) {
            // A failure here is only printed; the code then goes on and still tries to create the
            // structure.
            e.printStackTrace();
          }
          try {
            // The structure is created again with the last argument true. If this throws, the
            // panels are not saved.
            scatter = design.editStructure(ownerComp, SCATTER_LIST,
                                           "http://www.raltetor.com/platform_ex/Namespace/IP",
                                           "ip", true);
          }
          catch (PxConfigurationException e1) {
            e1.printStackTrace();
            return;
          }

          for (int i = 0; i < panels.length; i++) {
            panels[i].savePersistent(scatter);

          }
        }
    /**
     * Save the user settings into the given scatter structure.
     *
     */

    public void savePanel(XmlEditElementNS scatter)
    {
        // To save it, we need to tell each of the panels to save their persistent
        // data.
        for (int i = 0; i < panels.length; i++)
        {
            // The trees of each panel are initialized with false before it saves. Unlike
            // savePanel(), this overload does not check panels for null.
            panels[i].initTrees(false);
            panels[i].savePersistent(scatter);
        }
    }

    /**
     * Method: fillPanel
     * Use to initialize the panel GUI.
     */
    public void fillPanel()
    {
        // All children are removed first, so calling this again does not stack a second display
        // panel and combo box on top of the old ones.
        removeAll();
        // Call this to do all the work
        initComponents();

        // initComponents leaves panels null when there is no CPU data.
        if (panels == null)
            return;

        for (int i = 0; i < panels.length; i++)
            panels[i].initTrees(false);
    }

    /**
     * This returns the CPU Panels associated with this <code>ScatterLoaderPanel</code>
     * @return the array of <code>CPUPanels</code>
     */
    public ScatterLoaderCPUPanel[] getCPUPanels()
    {
        return panels;
    }

    /**
     * <p>This is used to set the XML values corresponding to the user defined properties.</p>
     * @param resultXml the xml array
     */
    public void setPropertiesXml(XmlElementNS[] resultXml)
    {
        // This takes effect only on the next fillPanel or initializeComponents; panels that are
        // already built are not updated.
        propXml = resultXml;
    }
}
