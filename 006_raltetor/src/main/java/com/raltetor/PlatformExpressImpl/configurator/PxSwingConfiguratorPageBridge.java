package com.raltetor.PlatformExpressImpl.configurator;

import com.raltetor.PlatformExpress.configurator.api.PxSwingConfiguratorPage;
import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.api.PxConfigurator;
import com.raltetor.px.api.PxConfiguratorDialog;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.configurator.Configurator;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/** Adapter for using a {@link PxSwingConfiguratorPage PxSwingConfiguratorPage} implementation in 
 *  an old-style configurator.
 */
public class PxSwingConfiguratorPageBridge extends PxConfigurationPanel implements PxConfigurator {

    private PxSwingConfiguratorPage page;
    private Configurator config;

    /** Initializes this instance.
     * 
     *  @param page The Configurator component to use when editing properties.
     *
     **/
    public PxSwingConfiguratorPageBridge(PxSwingConfiguratorPage page) {

        this.page = page;
        setLayout( new BorderLayout() );
    }

    /** Implemented from {@link com.raltetor.px.api.PxConfigurationPanel PxConfigurationPanel}.
     * 
     * @see com.raltetor.px.api.PxConfigurationPanel#initializeComponents()
     */
    @Override
    protected void initializeComponents() throws PxConfiguratorException {

        JPanel panel = this;
        // A page that is itself a JPanel receives itself as the container and is placed in this
        // bridge; otherwise its widgets go into this bridge.
        if(page instanceof JPanel) {
            panel = (JPanel) page;
            add( panel, BorderLayout.CENTER );
        }
        
        page.initializeWidgets(panel);
    }

    /** Implemented from {@link com.raltetor.px.api.PxConfigurationPanel PxConfigurationPanel}.
     * 
     * @see com.raltetor.px.api.PxConfigurationPanel#fillPanel()
     */
    @Override
    public void fillPanel() {
        
        page.loadConfiguration();
    }

    /** Implemented from {@link com.raltetor.px.api.PxConfigurationPanel PxConfigurationPanel}.
     * 
     * @see com.raltetor.px.api.PxConfigurationPanel#savePanel()
     */
    @Override
    public void savePanel() {
        
        page.saveConfiguration();
    }

    /** Implemented from {@link com.raltetor.px.api.PxConfigurator PxConfigurator}.
     * 
     * @see com.raltetor.px.api.PxConfigurator#configure()
     */
    @Override
    public boolean configure() throws PxConfiguratorException {
        
        // The dialog title comes from the page rather than from the Configurator, so it does not
        // depend on config being set.
        PxConfiguratorDialog dlg = new PxConfiguratorDialog(this, page.getTitle());
        return dlg.showDialog();
    }

    /** Implemented from {@link com.raltetor.px.api.PxConfigurator PxConfigurator}.
     * 
     * @see com.raltetor.px.api.PxConfigurator#initialize(com.raltetor.px.configurator.Configurator)
     */
    @Override
    public void initialize(Configurator config) throws PxConfiguratorException {

        this.config = config;
        // The owner is kept in a local so it can be passed to both the superclass and the page.
        Configurable owner = config.getOwner();
        initialize( owner );
        initializeHierLabels(config);

        // The parameter list is built from the element of the configurator's property and the
        // owner resolved from the same config.
        PxParameterList pl = new PxParameterListImpl( config.getConfiguratorProperty().getProperty().getElement(), 
                                                      PxConfigurationDataImpl.getOwner(config) );
        // Only design-part owners reach the page; for any other owner the page's initialize is
        // never called.
        if( owner instanceof PxDesignPart ) {
            page.initialize( (PxDesignPart) owner, pl );
        }
    }

    /** Implemented from {@link com.raltetor.px.api.PxConfigurator PxConfigurator}.
     * 
     * @see com.raltetor.px.api.PxConfigurator#isConfigurable()
     */
    @Override
    public boolean isConfigurable() {
        return page.isConfigurable();
    }

    /** Implemented from {@link com.raltetor.px.api.PxConfigurator PxConfigurator}.
     * 
     * @see com.raltetor.px.api.PxConfigurator#requiresConfig()
     */
    @Override
    public boolean requiresConfig() {
        return page.requiresConfig();
    }

    /** Implemented from {@link com.raltetor.px.api.PxDesignEditor PxDesignEditor}.
     * 
     * @see com.raltetor.px.api.PxDesignEditor#getPanels()
     */
    @Override
    public PxConfigurationPanel[] getPanels() {

        // The bridge presents itself as the only panel.
        PxConfigurationPanel[] result = new PxConfigurationPanel[1];
        result[0] = this;

        return result;
    }
}
