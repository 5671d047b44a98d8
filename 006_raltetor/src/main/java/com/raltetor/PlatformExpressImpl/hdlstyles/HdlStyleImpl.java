/*
 * Serves an HDL style from its parsed XML data, adding a fallback compatibility checker and path
 * resolution for templates. Identifier, file builders and parameters are asked of the XML data on
 * each call, while generator groups and configuration come from objects cached at construction.
 * Two styles are equal exactly when their HdlStyleXml objects are equal.
 */
package com.raltetor.PlatformExpressImpl.hdlstyles;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurable.PxConfigEditingContext;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxFileBuilder;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressII.hdlstyles.GeneratorGroup;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyle;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifier;
import com.raltetor.PlatformExpressII.hdlstyles.PxBuildCommand;
import com.raltetor.PlatformExpressII.hdlstyles.PxClassReference;
import com.raltetor.PlatformExpressII.hdlstyles.PxModelCompatabilityChecker;
import com.raltetor.PlatformExpressII.hdlstyles.PxTemplateDescription;
import com.raltetor.PlatformExpressImpl.configurable.ConfigurationMap;
import com.raltetor.px.common.PxClassLoader;
import com.raltetor.px.common.PxClassLoaderException;
import com.raltetor.px.locator.Locator;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Common implementation of an HdlStyle
 * 
 */
public class HdlStyleImpl implements HdlStyle {

    private final HdlStyleXml xmlData;
    /**
     * Shared by every instance; created by the first call that needs the default and reused after
     * that.
     */
    private static PxModelCompatabilityChecker defaultCompatibilityChecker = null;

    private Map<String, GeneratorGroup> generatorGroups;
    private ConfigurationMap configMap;
    private PxConfigEditingContext editingContext;

    public HdlStyleImpl(HdlStyleXml hdlStyleXml) {
        xmlData = hdlStyleXml;
        // Taken once here; getGeneratorGroup and the configuration methods use these fields rather
        // than asking the XML data again.
        this.generatorGroups = xmlData.getGeneratorGroups();
        this.configMap = xmlData.getConfigMap();
    }

    @Override
    public VLNVT getIdentifier() {
        // No VLNVT identifier is provided for hdl styles.
        return null;
    }

    @Override
    public HdlStyleIdentifier getHdlStyleIdentifier() {
        return xmlData.getStyleIdentifier();
    }

    @Override
    public GeneratorGroup getGeneratorGroup(String name) {
        // Returns null when the map holds no group under this name.
        return generatorGroups.get(name);
    }

    @Override
    public PxBuildCommand[] getAdditionalBuildCommands() {
        // This style adds no build commands of its own; a new empty array is returned on each
        // call.
        return new PxBuildCommand[0];
    }

    @Override
    public PxFileBuilder[] getFileBuilders() {
        return xmlData.getFileBuilders();
    }

    @Override
    public PxModelCompatabilityChecker getCompatabilityChecker(Locator locator) {
        // A null reference, a class that doesn't implement the checker interface and a class
        // loading failure all end in the shared default checker; only a checker loaded from the
        // reference gets that reference's parameters.
        PxClassReference compatabilityCheckerRef = xmlData.getCompatabilityChecker();
        if(compatabilityCheckerRef!=null){
            try{
                Object object = PxClassLoader.loadClass(compatabilityCheckerRef, locator);
                if(object instanceof PxModelCompatabilityChecker) {
                    PxModelCompatabilityChecker checker = (PxModelCompatabilityChecker)object;
                    // Parameters declared with the class reference in the style XML are passed on
                    // before the checker is returned.
                    checker.setParameters(compatabilityCheckerRef.getParameters());
                    return checker;
                } else {
                    PxLog.error(this, "Class '"+compatabilityCheckerRef.getName()+"' defined as compatibility checker " +
                            "for style '"+getHdlStyleIdentifier().toString()+"' doesn't implement PxModelCompatibilityChecker interface, " +
                            "using default compatibility checker instead.");
                }
            } catch(PxClassLoaderException e){
                PxLog.error(this, "Error loading compatibility checker class '"+
                    compatabilityCheckerRef.getName()+"' for hdl style '"+getHdlStyleIdentifier().toString()+
                    "', using default compatibility checker instead.");
            }
        }

        return getDefaultCompatibilityChecker();
    }

    @Override
    public PxParameterList getParamaters() {
        return xmlData.getParamaters();
    }

    public HdlStyleXml getXmlData() {
        return xmlData;
    }

    @Override
    public String resolveTemplate(PxTemplateDescription template) {
        String location = template.getLocation();
        // An absolute location such as /templates/top.v is returned as its absolute path; a
        // relative one such as top.v is resolved by the XML data instead.
        File locFile = new File(location);
        if (locFile.isAbsolute())
            return locFile.getAbsolutePath();
        return xmlData.resolvePath(location);
    }

    @Override
    public String toString() {
        return getHdlStyleIdentifier().toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HdlStyleImpl)) return false;

        HdlStyleImpl hdlStyle = (HdlStyleImpl) o;

        // Only the XML data is compared, which is why hashCode below uses that same field.
        if (!xmlData.equals(hdlStyle.xmlData)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return xmlData.hashCode();
    }

    // ================================ Configuration Methods ================================

    public List<PxConfigurationElement> getConfigurationElements() {
        return configMap.getConfigurationElements();
    }

    public PxConfigurationElement getConfigurationElement(String id) {
        return configMap.getConfigurationElement(id);
    }

    public PxConfigurationElement getConfigurationElement(PxConfigurabilityDescriptor desc) {
        return configMap.getConfigurationElement(desc);
    }

    public Map<String, PxConfigurabilityDescriptor> getConfigIDMap() {
        return configMap.getConfigIDMap();
    }

    public PxConfigEditingContext getConfigEditor() {
        // Null until setEditingContext has been called.
        return editingContext;
    }

    public void setEditingContext(PxConfigEditingContext editingContext) {
        this.editingContext = editingContext;
    }

    // ================================ Private Methods ================================
    private static PxModelCompatabilityChecker getDefaultCompatibilityChecker() {
        if(defaultCompatibilityChecker == null){
            defaultCompatibilityChecker = new PxDefaultModelCompatabilityChecker();
        }
        return defaultCompatibilityChecker;
    }

}
