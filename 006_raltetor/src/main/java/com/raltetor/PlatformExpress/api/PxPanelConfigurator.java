package com.raltetor.PlatformExpress.api;

import com.raltetor.PlatformExpress.configurator.PxConfigurationData;
import com.raltetor.PlatformExpress.xml.PxDataNode;

import javax.swing.JPanel;

/**
 * Configurator with a Swing panel: initialize first, then fillPanel loads data into the panel, and
 * savePanel writes it back.
 */
public interface PxPanelConfigurator extends PxConfiguratorBase
{
    /** Configures the configurable based on the given PxConfigurationData.
     * The PxPanelConfigurator shall configure the associated configurable with
     * any relevant data from within the PxConfigurationData instance. If errors
     * are found then an PxConfiguratorException shall be thrown.
     * @param data The configuration data relevant to the configurable.
     * @param panel The panel to work with.
     */
    public void initialize(PxConfigurationData data, JPanel panel) throws PxConfiguratorException;

    /**
     * This method populates the panel with data saved in the configurationData object.
     */
     public void fillPanel();
    
    /**
     * This method saves data from the panel to the configurationData object.
     */
    public void savePanel();

    /**
     * This method validates data entered by the user into the panel GUI.
     */
    public void validateSettings() throws PxConfiguratorException;

    /**
     * Highlights the field for the given data node.
     */
    public boolean highlightField(PxDataNode field);
}
