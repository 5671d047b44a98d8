package com.raltetor.px.xml.access.common;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.px.impl.xml.access.common.PxConfigurabilityDescriptorDomImpl;

import org.w3c.dom.Element;

/**
 * Factory for creation of PxConfigurabilityDescriptor implementations.
 */
public class PxConfigurabilityDescriptorFactory {
    /**
     * Create a new PxConfigurabilityDescriptor based on the passed in source.
     */
    public static PxConfigurabilityDescriptor newConfigDescriptor(XmlElementNS xml) {
        // A null altNS means no alternate namespace is given.
        return new PxConfigurabilityDescriptorDomImpl(xml, null);
    }

    /**
     * Create a new PxConfigurabilityDescriptor based on the passed in source.  This factory method
     * allows for specification of an application specific namespace if a nonstandard or application
     * specific namespace is being used.
     */
    public static PxConfigurabilityDescriptor newConfigDescriptor(XmlElementNS xml, String altNS) {
        return new PxConfigurabilityDescriptorDomImpl(xml, altNS);
    }

    /**
     * Create a new PxConfigurabilityDescriptor based on the passed in source.
     */
    public static PxConfigurabilityDescriptor newConfigDescriptor(Element element) {
        // The DOM element is wrapped as an XmlElementNS reference by the two-argument overload.
        return newConfigDescriptor(element, null);
    }

    /**
     * Create a new PxConfigurabilityDescriptor based on the passed in source.  This factory method
     * allows for specification of an application specific namespace if a nonstandard or application
     * specific namespace is being used.
     */
    public static PxConfigurabilityDescriptor newConfigDescriptor(Element element, String altNS) {
        return new PxConfigurabilityDescriptorDomImpl(XmlFactory.newDomReferenceNS(element), altNS);
    }

}
