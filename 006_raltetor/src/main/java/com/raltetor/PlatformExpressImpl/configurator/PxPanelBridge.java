package com.raltetor.PlatformExpressImpl.configurator;

import com.raltetor.PlatformExpress.api.PxPanelConfigurator;
import com.raltetor.PlatformExpress.configurator.PxConfigurationData;
import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.api.PxConfigurator;
import com.raltetor.px.api.PxConfiguratorDialog;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.configurator.Configurator;
import com.raltetor.px.design.PxProperty;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/** Adapter for using a {@link PxPanelConfigurator PxPanelConfigurator} implementation in an old-style configurator.
 */
public class PxPanelBridge extends PxConfigurationPanel implements PxConfigurator {

    /**
     * The wrapped configurator is set at construction, config is set by initialize(Configurator),
     * and data is set only by initializeComponents; methods that read config or data depend on
     * that order.
     */
    PxPanelConfigurator configurator;
    Configurator config;
    PxConfigurationData data;

    /** Initializes this instance.
     * 
     *  @param configurator The Configurator to use when editing properties.
     *
     **/
    public PxPanelBridge(PxPanelConfigurator configurator) {

        this.configurator = configurator;
        setLayout( new BorderLayout() );
    }

    /** Implemented from {@link com.raltetor.px.api.PxConfigurator PxConfigurator}.
     * 
     * @see com.raltetor.px.api.PxConfigurator#configure()
     */
    @Override
    public boolean configure() throws PxConfiguratorException {

        // Reads config, so initialize(Configurator) must run before configure or this fails with a
        // NullPointerException.
        PxConfiguratorDialog dlog = new PxConfiguratorDialog(this, config.getDialogTitle());
        return dlog.showDialog();
    }

    /** Implemented from {@link com.raltetor.px.api.PxConfigurator PxConfigurator}.
     * 
     * @see com.raltetor.px.api.PxConfigurator#initialize(com.raltetor.px.configurator.Configurator)
     */
    @Override
    public void initialize(Configurator config) throws PxConfiguratorException {

        this.config = config;
        // The superclass is initialized with the owner before the hierarchy labels, which take the
        // same config.
        initialize( config.getOwner() );
        initializeHierLabels(config);
    }

    /** Implemented from {@link com.raltetor.px.api.PxConfigurator PxConfigurator}.
     * 
     * @see com.raltetor.px.api.PxConfigurator#isConfigurable()
     */
    @Override
    public boolean isConfigurable() {

        return configurator.isConfigurable();
    }

    /** Implemented from {@link com.raltetor.px.api.PxConfigurator PxConfigurator}.
     * 
     * @see com.raltetor.px.api.PxConfigurator#requiresConfig()
     */
    @Override
    public boolean requiresConfig() {

        return configurator.requiresConfig();
    }

    /** Implemented from {@link com.raltetor.px.api.PxDesignEditor PxDesignEditor}.
     * 
     * @see com.raltetor.px.api.PxDesignEditor#getPanels()
     */
    @Override
    public PxConfigurationPanel[] getPanels() {

        PxConfigurationPanel[] result = new PxConfigurationPanel[1];
        result[0] = this;

        return result;
    }

    /** Implemented from {@link com.raltetor.px.api.PxConfigurationPanel PxConfigurationPanel}.
     * 
     * @see com.raltetor.px.api.PxConfigurationPanel#initializeComponents()
     */
    @Override
    protected void initializeComponents() throws PxConfiguratorException {

        try {
            JPanel panel = this;
            // A configurator that is itself a JPanel builds its widgets into itself and is then
            // placed in this bridge at line 112; otherwise it builds directly into this bridge.
            if(configurator instanceof JPanel) {
                panel = (JPanel) configurator;
            }

            // A fresh data object is made each time components are initialized; validateSettings
            // uses it, so it must not run before this method.
            data = new PxConfigurationDataImpl(config);
            configurator.initialize(data, panel);
        } catch (com.raltetor.PlatformExpress.api.PxConfiguratorException e) {
            // Callers of the old interface only expect the com.raltetor.px exception type, so the
            // newer API exception is converted before it leaves.
            throw ConfiguratorConverter.getOldConfiguratorException(e);
        }

        if(configurator instanceof JPanel) {
            // The BorderLayout set in the constructor makes the embedded panel fill the whole
            // bridge.
            add((JPanel) configurator, BorderLayout.CENTER);
        }

    }

    /** Implemented from {@link com.raltetor.px.api.PxConfigurationPanel PxConfigurationPanel}.
     * 
     * @see com.raltetor.px.api.PxConfigurationPanel#fillPanel()
     */
    @Override
    public void fillPanel() {

        configurator.fillPanel();
    }

    /** Implemented from {@link com.raltetor.px.api.PxConfigurationPanel PxConfigurationPanel}.
     * 
     * @see com.raltetor.px.api.PxConfigurationPanel#savePanel()
     */
    @Override
    public void savePanel() {

        configurator.savePanel();
    }
    
    /** 
     *  @see com.raltetor.px.api.PxConfigurator#highlightProperty(com.raltetor.px.design.PxProperty)
     */
    @Override
    public boolean highlightProperty(PxProperty property) {

        // The old API names a property, while the wrapped configurator highlights by data node.
        return configurator.highlightField( property.getDataNode() );
    }

    /**
     * Validates the configuration data and the wrapped configurator's settings.
     * @throws PxConfiguratorException
     */
  @Override
  public void validateSettings() throws PxConfiguratorException {
    try {
      // The data is checked first; if it throws, the configurator's own validation is not run.
      data.validateSettings();
      configurator.validateSettings();
    } catch (com.raltetor.PlatformExpress.api.PxConfiguratorException e) {
      throw ConfiguratorConverter.getOldConfiguratorException(e);
    }
  }

}
