package com.raltetor.px.xml.access.designconfig;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPStyleSettingsXmlImpl;
import com.raltetor.px.xml.access.common.PxSpiritObject;

import java.util.List;

/**
 * 
 * Representation of the DesignConfigurationXml element.
 *
 */
public interface PxDesignConfigurationXml extends PxSpiritObject
{
    /**
     * Get the spirit VLNVT of the design configuration.
     *
     * @return The VLNVT of the design configuration
     */
    public VLNVT getVersionedIdentifier();

    /**
     * Gets pointers to Generator Chains that are associated with this Design Configuration
     *
     * @return A collection of Generator Chain Configuration elements each containing a
     * reference to a GeneratorChain and a set of generator configurations.
     * This method guarantees to return {@code non-null} anonymous iterable but does not
     * guarantee any specific contents. Note, the internal implementation may or may not be thread safe.
     *
     */
    public List<PxGeneratorChainConfigurationXml> getGeneratorChainConfiguration();

    /**
     * Gets the reference to the Design to which this Design Configuration is associated
     * 
     * @return The IP's VLNVT reference. 
     * 
     */
    public VLNVT getDesignRef();

    /**
     * Gets the InterConnection Configurator from this Design Configuration
     * 
     * @return the InterConnection Configurator from this Design Configuration
     * 
     */
    public List<PxInterConnectionConfiguratorXml> getInterConnectionConfigurator();
	
	/**
     * Gets the View Configuration from this Design Configuration
     * 
     * @return the View Configuration from this Design Configuration
     * 
     */
     public List<PxViewConfigurationXml> getViewConfiguration();

   /**
     * Gets Style Settings from this IP and the file generation style
     * 
     * @param language The implementation language (e.g. VERILOG)
     * @param tool The implementation tool (e.g. RTL)
     * @param styleName The style (e.g. PX)
     * 
     * @return Style Settings for specified file generation style or null if
     * settings don't exist for any file generation style
     * 
     */
    public GenIPStyleSettingsXmlImpl.GenIPStyleXmlImpl getHdlStyleSettings(String language, String tool, String styleName);

    /**
     * Gets the implementation language of the file generation style
     * 
     * @return The implementation language (e.g. VERILOG)
     * 
     */
     public String getLanguage();
     
     /**
     * Gets the implementation tool of the file generation style
     * 
     * @return The implementation tool (e.g. RTL)
     * 
     */
     public String getTool();
     /**
     * Gets the name of the file generation style
     * 
     * @return The style (e.g. PX)
     * 
     */
     public String getStyleName();     
     
}
