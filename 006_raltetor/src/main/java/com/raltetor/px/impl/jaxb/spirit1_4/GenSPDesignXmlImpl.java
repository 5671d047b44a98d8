package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasIdentifier;
import com.raltetor.px.impl.xml.access.common.internal.HasVendorExtensions;
import com.raltetor.px.impl.xml.edit.common.internal.IdentifierEdit;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB binding for the design root element. The four identifier fields come first in propOrder and
 * are required by the schema only; reading does not enforce them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "vendor",
    "library",
    "name",
    "version",
    "componentInstances",
    "interconnections",
    "adHocConnections",
    "hierConnections",
    "description",
    "vendorExtensions"
})
@XmlRootElement(name = "design")
public class GenSPDesignXmlImpl
    implements HasDescription, IdentifierEdit, HasVendorExtensions,
    HasIdentifier
{

    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String vendor;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String library;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String version;
    // Each connection group is one optional wrapper object, not a list. A null wrapper writes
    // nothing, and a wrapper with an empty list writes an empty element.
    protected GenSPComponentInstancesXmlImpl componentInstances;
    protected GenSPInterconnectionsXmlImpl interconnections;
    protected GenSPAdHocConnectionsXmlImpl adHocConnections;
    protected GenSPHierConnectionsXmlImpl hierConnections;
    protected String description;
    protected GenSPVendorExtensionsXmlImpl vendorExtensions;

    /**
     * Gets the value of the vendor property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getVendor() {
        return vendor;
    }

    /**
     * Sets the value of the vendor property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setVendor(String value) {
        this.vendor = value;
    }

    /**
     * Gets the value of the library property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getLibrary() {
        return library;
    }

    /**
     * Sets the value of the library property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setLibrary(String value) {
        this.library = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the componentInstances property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPComponentInstancesXmlImpl }
     *     
     */
    public GenSPComponentInstancesXmlImpl getComponentInstances() {
        return componentInstances;
    }

    /**
     * Sets the value of the componentInstances property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPComponentInstancesXmlImpl }
     *     
     */
    public void setComponentInstances(GenSPComponentInstancesXmlImpl value) {
        this.componentInstances = value;
    }

    /**
     * Gets the value of the interconnections property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPInterconnectionsXmlImpl }
     *     
     */
    public GenSPInterconnectionsXmlImpl getInterconnections() {
        return interconnections;
    }

    /**
     * Sets the value of the interconnections property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPInterconnectionsXmlImpl }
     *     
     */
    public void setInterconnections(GenSPInterconnectionsXmlImpl value) {
        this.interconnections = value;
    }

    /**
     * Gets the value of the adHocConnections property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPAdHocConnectionsXmlImpl }
     *     
     */
    public GenSPAdHocConnectionsXmlImpl getAdHocConnections() {
        return adHocConnections;
    }

    /**
     * Sets the value of the adHocConnections property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPAdHocConnectionsXmlImpl }
     *     
     */
    public void setAdHocConnections(GenSPAdHocConnectionsXmlImpl value) {
        this.adHocConnections = value;
    }

    /**
     * Gets the value of the hierConnections property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPHierConnectionsXmlImpl }
     *     
     */
    public GenSPHierConnectionsXmlImpl getHierConnections() {
        return hierConnections;
    }

    /**
     * Sets the value of the hierConnections property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPHierConnectionsXmlImpl }
     *     
     */
    public void setHierConnections(GenSPHierConnectionsXmlImpl value) {
        this.hierConnections = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the vendorExtensions property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPVendorExtensionsXmlImpl }
     *     
     */
    @Override
    public GenSPVendorExtensionsXmlImpl getVendorExtensions() {
        return vendorExtensions;
    }

    /**
     * Sets the value of the vendorExtensions property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPVendorExtensionsXmlImpl }
     *     
     */
    public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value) {
        this.vendorExtensions = value;
    }


    // Wrapper for hierConnection entries. Its list is marked required, so the schema expects at
    // least one entry.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "hierConnection"
    })
    public static class GenSPHierConnectionsXmlImpl
    {

        @XmlElement(required = true)
        protected List<GenSPHierConnectionXmlImpl> hierConnection;

        /**
         * Gets the value of the hierConnection property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the hierConnection property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getHierConnection().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link GenSPDesignXmlImpl.GenSPHierConnectionsXmlImpl.GenSPHierConnectionXmlImpl }
         * 
         * 
         */
        public List<GenSPHierConnectionXmlImpl> getHierConnection() {
            // Stored on first access, so the returned list is live and shared with this wrapper.
            if (hierConnection == null) {
                hierConnection = new ArrayList<>();
            }
            return this.hierConnection;
        }


        // One hierarchical connection. interfaceRef is a required, namespace-qualified attribute,
        // while activeInterface and vendorExtensions are child elements, in that order.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "activeInterface",
            "vendorExtensions"
        })
        public static class GenSPHierConnectionXmlImpl
            implements HasVendorExtensions
        {

            @XmlElement(required = true)
            protected GenSPInterfaceXmlImpl activeInterface;
            protected GenSPVendorExtensionsXmlImpl vendorExtensions;
            // The attribute is whitespace-collapsed on read. Marshalling does not check that it is
            // present, so a null value simply omits the attribute.
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", required = true)
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            protected String interfaceRef;

            /**
             * Gets the value of the activeInterface property.
             * 
             * @return
             *     possible object is
             *     {@link GenSPInterfaceXmlImpl }
             *     
             */
            public GenSPInterfaceXmlImpl getActiveInterface() {
                return activeInterface;
            }

            /**
             * Sets the value of the activeInterface property.
             * 
             * @param value
             *     allowed object is
             *     {@link GenSPInterfaceXmlImpl }
             *     
             */
            public void setActiveInterface(GenSPInterfaceXmlImpl value) {
                this.activeInterface = value;
            }

            /**
             * Gets the value of the vendorExtensions property.
             * 
             * @return
             *     possible object is
             *     {@link GenSPVendorExtensionsXmlImpl }
             *     
             */
            @Override
            public GenSPVendorExtensionsXmlImpl getVendorExtensions() {
                return vendorExtensions;
            }

            /**
             * Sets the value of the vendorExtensions property.
             * 
             * @param value
             *     allowed object is
             *     {@link GenSPVendorExtensionsXmlImpl }
             *     
             */
            public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value) {
                this.vendorExtensions = value;
            }

            /**
             * Gets the value of the interfaceRef property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getInterfaceRef() {
                return interfaceRef;
            }

            /**
             * Sets the value of the interfaceRef property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setInterfaceRef(String value) {
                this.interfaceRef = value;
            }

        }

    }

}
