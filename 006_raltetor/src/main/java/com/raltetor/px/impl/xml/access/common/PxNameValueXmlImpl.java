/*
 * Converts one name-value pair from XML into the API model, and has two constructors. The JAXB
 * constructor copies name, display name and description, wraps the value, collects
 * vendor-extension DOM elements and turns the open attribute map into attribute entries. The
 * XmlElementNS constructor reads only the name and takes its attributes from the wrapped value.
 * Every field is set once in a constructor, and each getter returns its field.
 */
package com.raltetor.px.impl.xml.access.common;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPNameValuePairTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPVendorExtensionsXmlImpl;
import com.raltetor.px.impl.xml.access.common.internal.HasOtherAttributes;
import com.raltetor.px.xml.access.common.PxAttributeXml;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxNameValueXml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Implementation of <code>{@link PxNameValueXml}</code> for managing 
 * XML data name value pair types.  
 */
public class PxNameValueXmlImpl implements PxNameValueXml {

    /** Name of the name-value pair */
    private String name;
    /** Description of the name-value pair */
    private String description;
    /** Display name of the name-value pair */
    private String displayName;
    /** Value of the name-value pair */
    private PxConfigurabilityDescriptor value;
    /** XML data for vendor extensions */
    private XmlElementNS vendorExtensions;
    /** List of attributes on this element */
    private PxAttributeXml [] attributes;


    /**
     * Public constructor 
     * 
     * @param xml    XML data 
     */
    public PxNameValueXmlImpl(GenSPNameValuePairTypeXmlImpl xml) {
        this.name = xml.getName();
        this.displayName = xml.getDisplayName();
        this.description = xml.getDescription();
        // The descriptor is always created here, so getValue() never returns null for an object
        // built this way.
        this.value = new PxConfigurabilityDescriptorImpl(xml.getValue());

        // If the extensions element is missing, vendorExtensions stays null rather than an empty
        // collection.
        GenSPVendorExtensionsXmlImpl xmlVendorExtensions = xml.getVendorExtensions();
        if (xmlVendorExtensions != null) {
            // Only DOM Element entries of the any-list are kept. For example, a list holding two
            // Elements and one other object gives a two-element collection.
            List<Object> list = xmlVendorExtensions.getAny();
            List<Element> cannedResult = new ArrayList<Element>();

            for (int k=0;k<list.size();k++) {
                if (list.get(k) instanceof Element)
                    cannedResult.add( (Element)list.get(k) );
            }

            // The kept elements are grouped under a vendorExtensions element in the SPIRIT 1.4
            // namespace, with prefix spirit.
            this.vendorExtensions = XmlFactory.newDomCollectionNS (cannedResult, 
                    "vendorExtensions", "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "spirit");
        }
        else
            this.vendorExtensions = null; 

        this.attributes = loadAttributes(xml);
    }

    /**
     * Public constructor 
     */
    public PxNameValueXmlImpl(XmlElementNS xml) {
        // Only the name attribute in the IP namespace is read, so display name, description and
        // vendor extensions stay null in this form.
        this.name = xml.getAttribute("name", "http://www.raltetor.com/platform_ex/Namespace/IP");
        this.displayName = null;
        this.description = null;
        this.value = new PxConfigurabilityDescriptorImpl(xml);
        this.vendorExtensions = null;
        // Attributes come from the wrapped value rather than from an open attribute map, so this
        // line must follow the value assignment.
        this.attributes = this.value.getAttributes();
    }

    /**
     * Get all attributes that are stored in the elements
     * open attribute list as a list
     */
    private PxAttributeXml [] loadAttributes (Object xml) {
        // A source without an open attribute map yields an empty array, never null.
        Map<QName, String> list;
        if (xml instanceof HasOtherAttributes)
            list = ((HasOtherAttributes)xml).getOtherAttributes();
        else
            list = new HashMap<QName, String>(0);

        PxAttributeXml [] attrs= new PxAttributeXml [list.size()];
        int index = 0;
        // The array is sized to the map, and each entry fills one slot in the map's key iteration
        // order. For example, {ns}width="8" becomes an attribute with namespace ns, local part
        // width and value 8.
        for (QName qname : list.keySet()) {
            String val = list.get(qname);
            attrs[index] = new PxAttributeXmlImpl (qname.getNamespaceURI(), qname.getLocalPart(), val);
            index++;
        }
        return attrs;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return name;
    }

    /** {@inheritDoc} */
    @Override
    public String getDescription() {
        return description;
    }

    /** {@inheritDoc} */
    @Override
    public String getDisplayName() {
        return displayName;
    }

    /** {@inheritDoc} */
    @Override
    public PxConfigurabilityDescriptor getValue() {
        return value;
    }

    /** {@inheritDoc} */
    @Override
    public XmlElementNS getVendorExtensions() {
        return vendorExtensions;
    }

    /** {@inheritDoc} */
    @Override
    public PxAttributeXml [] getAttributes () {
        return this.attributes;
    }
}
