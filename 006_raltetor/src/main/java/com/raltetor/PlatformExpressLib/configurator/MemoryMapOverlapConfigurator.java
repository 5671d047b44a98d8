package com.raltetor.PlatformExpressLib.configurator;

import com.raltetor.PlatformExpress.api.PxConfiguratorException;
import com.raltetor.PlatformExpress.api.PxPanelConfigurator;
import com.raltetor.PlatformExpress.configurator.PxConfigurationData;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxSchemaDefs;
import com.raltetor.PlatformExpressImpl.design.PxChannel2Impl;
import com.raltetor.PlatformExpressImpl.design.PxPersistentDataElementNames;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Single checkbox field for allowing the address range of a memory map to
 * overlap others within its address space.
 */
@SuppressWarnings("serial")
public class MemoryMapOverlapConfigurator extends JPanel implements PxPanelConfigurator, PxSchemaDefs, PxPersistentDataElementNames
{
    private PxConfigurationData data;
    private JCheckBox chkbx;

    public MemoryMapOverlapConfigurator()
    {
    }

    /**
     * <p>
     * Initializes this panel configurator. Builds the warning label and the
     * checkbox when the configurable is configurable.
     * </p>
     *
     * @param data the PxConfigurationData object that
     *            establishes the context for this panel.
     * @param configuration_panel the configurator panel containing the panel
     *            that is to be initialized.
     */
    public void initialize(PxConfigurationData data, JPanel configuration_panel) throws PxConfiguratorException
    {
        this.data=data;
        // When not configurable, no components are built and chkbx stays null. fillPanel and
        // savePanel rely on that null check to do nothing.
        if (isConfigurable()==false) return;

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        JLabel warning=new JLabel(
            "<html><h1 align='center'><font color='red'>WARNING:</font></h1>"+
            "<p><font color='black' size=+1>Overlapping address ranges are<br>"+
            "likely to cause design malfunction.</font></p>");
        add(warning);
        // Capping the maximum size at the preferred size keeps BoxLayout from stretching the label
        // across the panel, so the center alignment below takes effect.
        warning.setMaximumSize(warning.getPreferredSize());
        warning.setAlignmentX(0.5f);

        add(Box.createVerticalStrut(10));

        chkbx=new JCheckBox("Allow Address Overlap");
        add(chkbx);
        chkbx.setMaximumSize(chkbx.getPreferredSize());
        chkbx.setAlignmentX(0.5f);
    }

    /**
     * <p>
     * Fills the checkbox from the current overlap setting of the configurable
     * channel, or disables it when the configurable is not a PxChannel2Impl.
     * </p>
     */
    public void fillPanel()
    {
        if (chkbx==null) return;
        PxDataNode node=data.getConfigurable();
        if (node instanceof PxChannel2Impl)
        {
            chkbx.setEnabled(true);
            // isConfigurable only requires a PxChannel. A PxChannel that is not a PxChannel2Impl
            // shows a disabled, cleared box instead.
            chkbx.setSelected(((PxChannel2Impl)node).isOverlap());
        }
        else
        {
            chkbx.setEnabled(false);
            chkbx.setSelected(false);
        }
    }

    /**
     * <p>
     * Writes the checkbox state to the overlap setting of the configurable
     * channel.
     * </p>
     */
    public void savePanel()
    {
        if (chkbx==null) return;
        PxDataNode node=data.getConfigurable();
        // For a configurable that is not a PxChannel2Impl, the checkbox state is dropped without
        // being saved.
        if (node instanceof PxChannel2Impl)
        {
            ((PxChannel2Impl)node).setOverLap(chkbx.isSelected());
        }
    }

    /**
     * <p>
     * No validation is needed for this panel.
     * </p>
     */
    public void validateSettings() throws PxConfiguratorException
    {
    }

    /**
     * <p>
     * This panel has no field to highlight.
     * </p>
     */
    public boolean highlightField(PxDataNode element)
    {
        return false;
    }

    /**
     * <p>
     * This returns a flag indicating that this settings panel is an optional
     * requirement.
     * </p>
     */
    public boolean requiresConfig()
    {
        return false;
    }

    /** Only operates for PxChannels with an active AddressSpace */
    public boolean isConfigurable()
    {
        try
        {
            // A configurable that is not a PxChannel fails this cast. The cast failure serves as
            // the type test.
            PxChannel channel=(PxChannel)data.getConfigurable();
            if (channel.getAddressSpace()==null) return(false);
        }
        catch (ClassCastException CCE)
        {
            return(false);
        }
        return(true);
    }
}
