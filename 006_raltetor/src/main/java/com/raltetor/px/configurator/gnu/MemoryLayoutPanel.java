/*
 * Lets the user pick one of four linker templates for a CPU element (mono, dual, triple or manual
 * layout) and shows the matching sub-panel through a CardLayout. The radio buttons set an integer
 * mode from 0 to 3 and switch to card "card" + (mode + 1). The mode then decides which sub-panel
 * isConfigured asks. initSections turns the cpu element's loadAddress children into sorted region
 * lists and fills all four sub-panels with them. Unless told to ignore saved data, it then
 * restores each sub-panel and the selected mode from a matching CPU entry in the owner's
 * softwareLayout structure. savePersistent writes that same CPU entry shape, so the two methods
 * must stay in step on element and attribute names.
 */
package com.raltetor.px.configurator.gnu;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.configurable.PxStructureConfigurable;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpressImpl.design.Configurable;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.Collections;

public class MemoryLayoutPanel extends javax.swing.JPanel {

    /**
     * Layout of cardsPanel, fetched once in the constructor and used by every handler and by
     * initSections to switch cards.
     */
    private CardLayout cl;

    private javax.swing.JPanel addPanel;

    public static final String SECTION_READ_ONLY = "CODE";
    public static final String SECTION_READ_WRITE = "DATA";
    public static final String SECTION_ZERO_INITIALIZE = "BSS";

    /**
     * Its value is the CPU name used to find the saved CPU entry, and its loadAddress children
     * supply the memory regions.
     */
    private XmlElementNS cpu;
    /**
     * Selected template: 0 mono, 1 dual, 2 triple, 3 manual. It maps to card "card" + (mode + 1)
     * and is saved as the selectedTemplate attribute.
     */
    private int mode = 0;

    /**
     * initSections casts this to both PxComponent and PxStructureConfigurable, so the passed
     * object must implement both.
     */
    private Configurable owner;

    /** Creates new form MemoryLayoutPanel */
    public MemoryLayoutPanel(XmlElementNS cpu, Configurable parent ) {
        this.cpu = cpu;
        initComponents();
        owner = parent;

        // This must come after initComponents, which creates cardsPanel. Showing card1 matches the
        // default mode 0 and the preselected mono button.
        cl = (CardLayout)cardsPanel.getLayout();
        cl.show(cardsPanel, "card1");
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Builds a left column of radio buttons in one ButtonGroup and a central card panel
        // holding the four layout sub-panels. The card names added here must keep matching the
        // mode values.
        group = new javax.swing.ButtonGroup();
        mainPanel = new javax.swing.JPanel();
        firstRadioButton = new javax.swing.JRadioButton();
        secondRadioButton = new javax.swing.JRadioButton();
        thirdRadioButton = new javax.swing.JRadioButton();
        forthRadioButton = new javax.swing.JRadioButton();
        jTextArea1 = new javax.swing.JTextArea();
        cardsPanel = new javax.swing.JPanel();
        singlePanel = new GNULDSingleLayoutPanel();
        dualPanel = new GNULDDualLayoutPanel();
        triplePanel = new GNULDTripleLayoutPanel();
        manualPanel = new GNULDManualLayoutPanel();

        setLayout(new java.awt.BorderLayout());

        mainPanel.setLayout(new java.awt.GridBagLayout());

        mainPanel.setBorder(new javax.swing.border.EtchedBorder());
        mainPanel.setPreferredSize(new java.awt.Dimension(170, 150));
        firstRadioButton.setSelected(true);
        firstRadioButton.setText("mono");
        group.add(firstRadioButton);
        firstRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                firstRadioButtonActionPerformed(evt);
            }
        });

        // Only the first button has weightx 1.0, which lets the button column absorb extra width.
        // The buttons sit on rows 1 to 4.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 0, 0);
        mainPanel.add(firstRadioButton, gridBagConstraints1);

        secondRadioButton.setText("dual");
        group.add(secondRadioButton);
        secondRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                secondRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 0, 0);
        mainPanel.add(secondRadioButton, gridBagConstraints1);

        thirdRadioButton.setText("triple");
        group.add(thirdRadioButton);
        thirdRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                thirdRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 0, 0);
        mainPanel.add(thirdRadioButton, gridBagConstraints1);

        forthRadioButton.setText("manual layout");
        group.add(forthRadioButton);
        forthRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forthRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 0, 0);
        mainPanel.add(forthRadioButton, gridBagConstraints1);

        jTextArea1.setEditable(false);
        jTextArea1.setFont(new java.awt.Font("Dialog", 1, 14));
        jTextArea1.setRows(2);
        jTextArea1.setText("linker template:");
        jTextArea1.setOpaque(false);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 0);
        mainPanel.add(jTextArea1, gridBagConstraints1);

        add(mainPanel, BorderLayout.WEST);

        // A fresh CardLayout, which the constructor later reads back through getLayout.
        cardsPanel.setLayout(new java.awt.CardLayout());

        cardsPanel.add(singlePanel, "card1");

        cardsPanel.add(dualPanel, "card2");

        cardsPanel.add(triplePanel, "card3");

        cardsPanel.add(manualPanel, "card4");

        add(cardsPanel, BorderLayout.CENTER);

    }

    /**
     * Each button handler sets mode first and then shows the card numbered mode + 1, so
     * isConfigured and savePersistent always see the visible template.
     */
    private void forthRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        mode = 3;

        cl.show(cardsPanel, "card4");
    }

    private void thirdRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        mode = 2;
        cl.show(cardsPanel, "card3");
    }

    private void secondRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        mode = 1;
        cl.show(cardsPanel, "card2");
    }

    private void firstRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        mode = 0;
        cl.show(cardsPanel, "card1");
    }

    /**
     * A named memory region whose address is kept as text. Ordering is numeric via Long.decode,
     * which reads decimal, 0x or # hex and leading-zero octal, so "0x1000" and "4096" compare
     * equal. If either address fails to parse, compareTo returns 0 and the stable Collections.sort
     * leaves those two in their original order.
     */
    public class GNULDLayoutRegion implements Comparable {

        public String label;
        public String address;

        public GNULDLayoutRegion(String label, String address) {
            this.label = label;
            this.address = address;
        }

        /**
         * Display form, for example a region labelled RAM at "0x100" shows as "RAM (0x100)".
         */
        public String toString() {
            return label + " (" + address + ")";
        }

        public int compareTo(Object o) {
            GNULDLayoutRegion r = (GNULDLayoutRegion)o;
            try {
                Long addr = Long.decode(address);
                Long addr2 = Long.decode(r.address);

                return addr.compareTo(addr2);

            } catch (NumberFormatException ex) {
            }

            return 0;
        }
    }

    /**
     * Linear search that needs both label and address to match exactly as strings, so "0x10" does
     * not match "16". Returns the first match, or null when nothing matches or the list is empty.
     */
    public static GNULDLayoutRegion findRegion(ArrayList list, String label, String address) {
            for (int i=0;i<list.size();i++) {
                GNULDLayoutRegion r = (GNULDLayoutRegion)list.get(i);
                if (r.label.equals(label) && r.address.equals(address)) {
                    return r;
                }
            }

            return null;
    }

    /**
     * Returns the first element whose attribute in the IP namespace equals val. Elements without
     * that attribute are skipped, and null comes back when none match.
     */
    public static XmlElementNS findProperty(XmlElementNS[] props, String attr, String val) {
        for (int i=0;i<props.length;i++) {
            String v = props[i].getAttribute(attr, "http://www.raltetor.com/platform_ex/Namespace/IP");
            if (v != null) {
                if (v.equals(val)) {
                    return props[i];
                }
            }
        }

        return null;
    }

    /**
     * Rebuilds the region lists, refills every sub-panel, then optionally overlays saved settings.
     * The refill runs first, so saved state is applied on top of fresh region choices.
     */
    public void initSections(boolean ignorePersistent) {

        ArrayList all_regions = new ArrayList();

        // Every load address becomes a region, whatever its access attribute.
        XmlElementNS mems[] = cpu.getChildElements("loadAddress", "http://www.raltetor.com/platform_ex/Namespace/IP");

        for (int i=0;i < mems.length; i++) {
            all_regions.add(new GNULDLayoutRegion(mems[i].getAttribute("name", "http://www.raltetor.com/platform_ex/Namespace/IP"), mems[i].getAttribute("address", "http://www.raltetor.com/platform_ex/Namespace/IP")));
        }

        ArrayList rw_regions = new ArrayList();
        
        // read-write regions are the load addresses with .data access
        XmlElementNS[] xmlElementNSs = cpu.getChildElements("loadAddress", "http://www.raltetor.com/platform_ex/Namespace/IP");
        // Keeps only load addresses whose access is exactly ".data". Putting the constant first
        // also covers a missing attribute.
        ArrayList<XmlElementNS> memsArray = new ArrayList<XmlElementNS>();
        for (XmlElementNS xmlElementNS : xmlElementNSs) {
            if (".data".equals(xmlElementNS.getAttribute("access", "http://www.raltetor.com/platform_ex/Namespace/IP")))
                memsArray.add(xmlElementNS);
        }
        mems = memsArray.toArray(new XmlElementNS[memsArray.size()]);
        
        for (int i=0;i < mems.length; i++) {
            rw_regions.add(new GNULDLayoutRegion(mems[i].getAttribute("name", "http://www.raltetor.com/platform_ex/Namespace/IP"), mems[i].getAttribute("address", "http://www.raltetor.com/platform_ex/Namespace/IP")));
        }

        // Both lists are sorted ascending by decoded address before the panels get them. The
        // triple panel receives the full list for its first two slots and the read-write list for
        // the third.
        Collections.sort(all_regions);
        Collections.sort(rw_regions);

        ((GNULDSingleLayoutPanel)singlePanel).fillPanel(rw_regions);
        ((GNULDDualLayoutPanel)dualPanel).fillPanel(all_regions, rw_regions);
        ((GNULDTripleLayoutPanel)triplePanel).fillPanel(all_regions, all_regions, rw_regions);
        ((GNULDManualLayoutPanel)manualPanel).fillPanel(all_regions, rw_regions);

        XmlElementNS savedCPU = null;
        XmlElementNS softwareLayout = null;

        // An exception is only logged, which leaves softwareLayout null. The panels then keep
        // their freshly filled defaults, just as when ignorePersistent is true.
        try {
            softwareLayout = ignorePersistent ? null : 
                ((PxComponent)owner).getDesign().editStructure((PxStructureConfigurable)owner,"softwareLayout",  "http://www.raltetor.com/platform_ex/Namespace/IP", "ip",false);
        } catch (PxConfigurationException ex) {
            PxLog.error(this, ex.getMessage());
        }
        

        // An empty softwareLayout structure is treated like no saved data.
        if (softwareLayout != null && softwareLayout.getChildElementsNS().length > 0) {
            XmlElementNS[] elementNSs = softwareLayout.getChildElements("CPU", "http://www.raltetor.com/platform_ex/Namespace/IP");
            // If several CPU entries share this CPU's name, the loop keeps the last one.
            for (XmlElementNS elementNS : elementNSs) {
                if (cpu.getValue().equals(elementNS.getAttribute("name", "http://www.raltetor.com/platform_ex/Namespace/IP")))
                    savedCPU = elementNS;
            }

            // Each layout child is restored only if present, so a partial save still restores
            // whatever it contains.
            if (savedCPU != null) {
                XmlElementNS template;

                template = savedCPU.getChildElement("singleLayout", "http://www.raltetor.com/platform_ex/Namespace/IP");
                if (template != null)
                    ((GNULDSingleLayoutPanel)singlePanel).initPanel(template);

                template = savedCPU.getChildElement("dualLayout", "http://www.raltetor.com/platform_ex/Namespace/IP");
                if (template != null)
                    ((GNULDDualLayoutPanel)dualPanel).initPanel(template);        

                template = savedCPU.getChildElement("tripleLayout", "http://www.raltetor.com/platform_ex/Namespace/IP");
                if (template != null)
                    ((GNULDTripleLayoutPanel)triplePanel).initPanel(template);        
    
                template = savedCPU.getChildElement("manualLayout", "http://www.raltetor.com/platform_ex/Namespace/IP");
                if (template != null)
                    ((GNULDManualLayoutPanel)manualPanel).initPanel(template);        

                // Integer.decode turns, for example, "2" into mode 2, which shows card3 and
                // selects the third button. Non-numeric text leaves mode unchanged. A number
                // outside 0 to 3 is still stored in mode, but no card of that name exists and no
                // button gets selected.
                String selected = savedCPU.getAttribute("selectedTemplate", "http://www.raltetor.com/platform_ex/Namespace/IP");
                if (selected != null) {
                    try {
                        mode = Integer.decode(selected).intValue();
                        cl.show(cardsPanel, "card"+ (mode+1));

                        switch (mode) {
                            case 0: firstRadioButton.setSelected(true);
                                    break;
                            case 1: secondRadioButton.setSelected(true);
                                    break;
                            case 2: thirdRadioButton.setSelected(true);
                                    break;
                            case 3: forthRadioButton.setSelected(true);
                                    break;
                        }
                    } catch (NumberFormatException ex) {
                    }
                }
            }
        }
    }

    /**
     * Appends a new CPU child on every call, with the name matched later by initSections, the
     * CPU's addressSpaceName and the mode as a decimal string. All four layouts are saved whatever
     * the mode, so switching templates later keeps their earlier settings.
     */
    public void savePersistent(XmlEditElementNS softwareLayout) {
        XmlEditElementNS singleCPU =
            softwareLayout.addChild("CPU", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip");
            singleCPU.setAttribute("name","http://www.raltetor.com/platform_ex/Namespace/IP", "ip", cpu.getValue());
            singleCPU.setAttribute("addressSpaceName","http://www.raltetor.com/platform_ex/Namespace/IP", "ip", cpu.getAttribute("addressSpaceName", "http://www.raltetor.com/platform_ex/Namespace/IP"));
            singleCPU.setAttribute("selectedTemplate","http://www.raltetor.com/platform_ex/Namespace/IP", "ip", Integer.toString(mode));

            XmlEditElementNS template;

            template = singleCPU.addChild("singleLayout", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip");
            ((GNULDSingleLayoutPanel)singlePanel).savePanel(template);

            template = singleCPU.addChild("dualLayout", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip");
            ((GNULDDualLayoutPanel)dualPanel).savePanel(template);    

            template = singleCPU.addChild("tripleLayout", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip");
            ((GNULDTripleLayoutPanel)triplePanel).savePanel(template);    

            template = singleCPU.addChild("manualLayout", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip");
            ((GNULDManualLayoutPanel)manualPanel).savePanel(template);    

    }

    /**
     * Only the sub-panel for the current mode is checked, and the other templates' state is
     * ignored. Any mode outside 0 to 3 counts as configured.
     */
    public boolean isConfigured() {
        switch (mode) {
            case 0: return ((GNULDSingleLayoutPanel)singlePanel).isConfigured();
            case 1: return ((GNULDDualLayoutPanel)dualPanel).isConfigured();
            case 2: return ((GNULDTripleLayoutPanel)triplePanel).isConfigured();
            case 3: return ((GNULDManualLayoutPanel)manualPanel).isConfigured();
        }

        return true;
    }

    /**
     * Declared as plain JPanel, so every use casts to the concrete layout panel type created in
     * initComponents.
     */
    private javax.swing.JPanel manualPanel;
    private javax.swing.JPanel dualPanel;
    private javax.swing.JPanel triplePanel;
    private javax.swing.JPanel singlePanel;

    private javax.swing.JPanel mainPanel;
    private javax.swing.ButtonGroup group;
    private javax.swing.JPanel cardsPanel;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JRadioButton firstRadioButton;
    private javax.swing.JRadioButton thirdRadioButton;
    private javax.swing.JRadioButton secondRadioButton;
    private javax.swing.JRadioButton forthRadioButton;
}
