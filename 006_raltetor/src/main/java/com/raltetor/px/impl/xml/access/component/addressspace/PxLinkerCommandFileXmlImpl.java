/*
 * Wraps a JAXB linkerCommandFile: its name, command line switch and enable flag become
 * configurable-element wrappers, and its generator references become a string array. A
 * configurator reference is additionally taken from a vendor extension. That lookup runs after
 * super(xml) and reads getVendorExtensions(), which is inherited from PxObjectXmlImpl.
 */
package com.raltetor.px.impl.xml.access.component.addressspace;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPExecutableImageXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxBoolConfigurableElementImpl;
import com.raltetor.px.impl.xml.access.common.PxConfigurabilityDescriptorImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.XmlUtils;
import com.raltetor.px.xml.access.common.PxBoolConfigurableElement;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.addressspace.PxLinkerCommandFileXml;

/**
 *
 * This class represents a SPIRIT XML object linkerCommandFile
 *
 * The fields and methods in the class represent the elements found in the linkerCommandFile section of
 * an xml file. The configurator reference is read from the vendor extensions.
 */
public class PxLinkerCommandFileXmlImpl extends PxObjectXmlImpl implements PxLinkerCommandFileXml {

    private PxConfigurabilityDescriptor fileName;
    private PxConfigurabilityDescriptor commandLineSwitch;
    private PxBoolConfigurableElement isEnabled;
    private String[] generatorRefs;
    /**
     * This is not a SPIRIT element; it is filled only from the vendor extensions.
     */
    private String configuratorRef;

    public PxLinkerCommandFileXmlImpl(GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPLinkerCommandFileXmlImpl xml) {
        super(xml);
        // The name, switch and enable values are wrapped without null checks, unlike the generator
        // references below.
        fileName = new PxConfigurabilityDescriptorImpl(xml.getName());
        commandLineSwitch = new PxConfigurabilityDescriptorImpl(xml.getCommandLineSwitch());
        isEnabled = new PxBoolConfigurableElementImpl(xml.getEnable());
        // A missing generator reference list becomes an empty array rather than null.
        generatorRefs = (xml.getGeneratorRef() == null) ? new String[0] : XmlUtils.getStrings(xml.getGeneratorRef());
        // configuratorRef stays null when there are no vendor extensions or no configuratorRef
        // child in the given namespace; only the matching element's text value is kept.
        if (getVendorExtensions() != null) {
            XmlElementNS configElement = getVendorExtensions().getChildElement("configuratorRef", "http://www.raltetor.com/platform_ex/Namespace/IP");
            if (configElement != null) {
                configuratorRef = configElement.getValue();
            }
        }
    }

    @Override
    public PxConfigurabilityDescriptor getFileName() {
        return fileName;
    }

    @Override
    public PxConfigurabilityDescriptor getCommandLineSwitch() {
        return commandLineSwitch;
    }

    @Override
    public PxBoolConfigurableElement isEnabled() {
        return isEnabled;
    }

    @Override
    public String[] getGeneratorRefs() {
        return generatorRefs;
    }

    @Override
    public String getConfiguratorRef() {
        return configuratorRef;
    }
}
