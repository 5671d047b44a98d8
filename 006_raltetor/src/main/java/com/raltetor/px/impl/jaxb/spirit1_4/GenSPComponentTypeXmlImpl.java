package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasIdentifier;
import com.raltetor.px.impl.xml.access.common.internal.HasNameGroup;
import com.raltetor.px.impl.xml.access.common.internal.HasParameters;
import com.raltetor.px.impl.xml.access.common.internal.HasVendorExtensions;
import com.raltetor.px.impl.xml.edit.common.internal.IdentifierEdit;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB binding for the componentType content; propOrder sets the written order of all nineteen
 * child elements, so adding a field means adding it here too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "componentType", propOrder = {
    "vendor",
    "library",
    "name",
    "version",
    "busInterfaces",
    "channels",
    "remapStates",
    "addressSpaces",
    "memoryMaps",
    "model",
    "componentGenerators",
    "choices",
    "fileSets",
    "whiteboxElements",
    "cpus",
    "otherClockDrivers",
    "description",
    "parameters",
    "vendorExtensions"
})
public class GenSPComponentTypeXmlImpl
    implements HasDescription, IdentifierEdit, HasVendorExtensions, HasIdentifier, HasParameters
{

    // Vendor, library, name and version together form the identifier exposed through HasIdentifier
    // and IdentifierEdit; each is whitespace-collapsed on read.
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
    // All remaining children are optional; any left null is simply omitted when marshalled.
    protected GenSPBusInterfacesXmlImpl busInterfaces;
    protected GenSPChannelsXmlImpl channels;
    protected GenSPRemapStatesXmlImpl remapStates;
    protected GenSPAddressSpacesXmlImpl addressSpaces;
    protected GenSPMemoryMapsXmlImpl memoryMaps;
    protected GenSPModelTypeXmlImpl model;
    protected GenSPComponentGeneratorsXmlImpl componentGenerators;
    protected GenSPChoicesXmlImpl choices;
    protected GenSPFileSetsXmlImpl fileSets;
    protected GenSPWhiteboxElementsXmlImpl whiteboxElements;
    protected GenSPCpusXmlImpl cpus;
    protected GenSPOtherClocksXmlImpl otherClockDrivers;
    // Description is not collapsed, so line breaks and spacing in it survive a round trip.
    protected String description;
    protected GenSPParametersXmlImpl parameters;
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
     * Gets the value of the busInterfaces property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPBusInterfacesXmlImpl }
     *     
     */
    public GenSPBusInterfacesXmlImpl getBusInterfaces() {
        return busInterfaces;
    }

    /**
     * Sets the value of the busInterfaces property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPBusInterfacesXmlImpl }
     *     
     */
    public void setBusInterfaces(GenSPBusInterfacesXmlImpl value) {
        this.busInterfaces = value;
    }

    /**
     * Gets the value of the channels property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPChannelsXmlImpl }
     *     
     */
    public GenSPChannelsXmlImpl getChannels() {
        return channels;
    }

    /**
     * Sets the value of the channels property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPChannelsXmlImpl }
     *     
     */
    public void setChannels(GenSPChannelsXmlImpl value) {
        this.channels = value;
    }

    /**
     * Gets the value of the remapStates property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPRemapStatesXmlImpl }
     *     
     */
    public GenSPRemapStatesXmlImpl getRemapStates() {
        return remapStates;
    }

    /**
     * Sets the value of the remapStates property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPRemapStatesXmlImpl }
     *     
     */
    public void setRemapStates(GenSPRemapStatesXmlImpl value) {
        this.remapStates = value;
    }

    /**
     * Gets the value of the addressSpaces property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPAddressSpacesXmlImpl }
     *     
     */
    public GenSPAddressSpacesXmlImpl getAddressSpaces() {
        return addressSpaces;
    }

    /**
     * Sets the value of the addressSpaces property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPAddressSpacesXmlImpl }
     *     
     */
    public void setAddressSpaces(GenSPAddressSpacesXmlImpl value) {
        this.addressSpaces = value;
    }

    /**
     * Gets the value of the memoryMaps property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPMemoryMapsXmlImpl }
     *     
     */
    public GenSPMemoryMapsXmlImpl getMemoryMaps() {
        return memoryMaps;
    }

    /**
     * Sets the value of the memoryMaps property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPMemoryMapsXmlImpl }
     *     
     */
    public void setMemoryMaps(GenSPMemoryMapsXmlImpl value) {
        this.memoryMaps = value;
    }

    /**
     * Gets the value of the model property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPModelTypeXmlImpl }
     *     
     */
    public GenSPModelTypeXmlImpl getModel() {
        return model;
    }

    /**
     * Sets the value of the model property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPModelTypeXmlImpl }
     *     
     */
    public void setModel(GenSPModelTypeXmlImpl value) {
        this.model = value;
    }

    /**
     * Gets the value of the componentGenerators property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPComponentGeneratorsXmlImpl }
     *     
     */
    public GenSPComponentGeneratorsXmlImpl getComponentGenerators() {
        return componentGenerators;
    }

    /**
     * Sets the value of the componentGenerators property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPComponentGeneratorsXmlImpl }
     *     
     */
    public void setComponentGenerators(GenSPComponentGeneratorsXmlImpl value) {
        this.componentGenerators = value;
    }

    /**
     * Gets the value of the choices property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPChoicesXmlImpl }
     *     
     */
    public GenSPChoicesXmlImpl getChoices() {
        return choices;
    }

    /**
     * Sets the value of the choices property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPChoicesXmlImpl }
     *     
     */
    public void setChoices(GenSPChoicesXmlImpl value) {
        this.choices = value;
    }

    /**
     * Gets the value of the fileSets property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPFileSetsXmlImpl }
     *     
     */
    public GenSPFileSetsXmlImpl getFileSets() {
        return fileSets;
    }

    /**
     * Sets the value of the fileSets property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPFileSetsXmlImpl }
     *     
     */
    public void setFileSets(GenSPFileSetsXmlImpl value) {
        this.fileSets = value;
    }

    /**
     * Gets the value of the whiteboxElements property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPWhiteboxElementsXmlImpl }
     *     
     */
    public GenSPWhiteboxElementsXmlImpl getWhiteboxElements() {
        return whiteboxElements;
    }

    /**
     * Sets the value of the whiteboxElements property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPWhiteboxElementsXmlImpl }
     *     
     */
    public void setWhiteboxElements(GenSPWhiteboxElementsXmlImpl value) {
        this.whiteboxElements = value;
    }

    /**
     * Gets the value of the cpus property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPCpusXmlImpl }
     *     
     */
    public GenSPCpusXmlImpl getCpus() {
        return cpus;
    }

    /**
     * Sets the value of the cpus property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPCpusXmlImpl }
     *     
     */
    public void setCpus(GenSPCpusXmlImpl value) {
        this.cpus = value;
    }

    /**
     * Gets the value of the otherClockDrivers property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPOtherClocksXmlImpl }
     *     
     */
    public GenSPOtherClocksXmlImpl getOtherClockDrivers() {
        return otherClockDrivers;
    }

    /**
     * Sets the value of the otherClockDrivers property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPOtherClocksXmlImpl }
     *     
     */
    public void setOtherClockDrivers(GenSPOtherClocksXmlImpl value) {
        this.otherClockDrivers = value;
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
     * Gets the value of the parameters property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPParametersXmlImpl }
     *     
     */
    @Override
    public GenSPParametersXmlImpl getParameters() {
        return parameters;
    }

    /**
     * Sets the value of the parameters property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPParametersXmlImpl }
     *     
     */
    public void setParameters(GenSPParametersXmlImpl value) {
        this.parameters = value;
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


    // Wrapper for the cpus element, holding one or more cpu entries.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "cpu"
    })
    public static class GenSPCpusXmlImpl {

        @XmlElement(required = true)
        protected List<GenSPCpuXmlImpl> cpu;

        /**
         * Gets the value of the cpu property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the cpu property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getCpu().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link GenSPCpuXmlImpl }
         * 
         * 
         */
        public List<GenSPCpuXmlImpl> getCpu() {
            // Created lazily so the live list is never null; changes to it go straight into this
            // object.
            if (cpu == null) {
                cpu = new ArrayList<GenSPCpuXmlImpl>();
            }
            return this.cpu;
        }


        // One cpu entry, which names the address spaces it uses through addressSpaceRef.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "name",
            "displayName",
            "description",
            "addressSpaceRef",
            "parameters",
            "vendorExtensions"
        })
        public static class GenSPCpuXmlImpl
            implements HasDescription, HasNameGroup, HasVendorExtensions, HasParameters
        {

            // Whitespace-collapsed on read, unlike displayName and description.
            @XmlElement(required = true)
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            protected String name;
            protected String displayName;
            protected String description;
            // Required list, but an empty list is allowed by this class and is not checked.
            @XmlElement(required = true)
            protected List<GenSPAddrSpaceRefTypeXmlImpl> addressSpaceRef;
            protected GenSPParametersXmlImpl parameters;
            protected GenSPVendorExtensionsXmlImpl vendorExtensions;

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
            public void setName(String value) {
                this.name = value;
            }

            /**
             * Gets the value of the displayName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            @Override
            public String getDisplayName() {
                return displayName;
            }

            /**
             * Sets the value of the displayName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setDisplayName(String value) {
                this.displayName = value;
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
             * Gets the value of the addressSpaceRef property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the addressSpaceRef property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getAddressSpaceRef().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link GenSPAddrSpaceRefTypeXmlImpl }
             * 
             * 
             */
            public List<GenSPAddrSpaceRefTypeXmlImpl> getAddressSpaceRef() {
                // Created on first access; there is no setter, so replace entries through the
                // returned list.
                if (addressSpaceRef == null) {
                    addressSpaceRef = new ArrayList<GenSPAddrSpaceRefTypeXmlImpl>();
                }
                return this.addressSpaceRef;
            }

            /**
             * Gets the value of the parameters property.
             * 
             * @return
             *     possible object is
             *     {@link GenSPParametersXmlImpl }
             *     
             */
            @Override
            public GenSPParametersXmlImpl getParameters() {
                return parameters;
            }

            /**
             * Sets the value of the parameters property.
             * 
             * @param value
             *     allowed object is
             *     {@link GenSPParametersXmlImpl }
             *     
             */
            public void setParameters(GenSPParametersXmlImpl value) {
                this.parameters = value;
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

        }

    }


    // Wrapper for the whiteboxElements element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "whiteboxElement"
    })
    public static class GenSPWhiteboxElementsXmlImpl {

        @XmlElement(required = true)
        protected List<GenSPWhiteboxElementTypeXmlImpl> whiteboxElement;

        /**
         * Gets the value of the whiteboxElement property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the whiteboxElement property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getWhiteboxElement().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link GenSPWhiteboxElementTypeXmlImpl }
         * 
         * 
         */
        public List<GenSPWhiteboxElementTypeXmlImpl> getWhiteboxElement() {
            // Lazily created live list; never returns null.
            if (whiteboxElement == null) {
                whiteboxElement = new ArrayList<GenSPWhiteboxElementTypeXmlImpl>();
            }
            return this.whiteboxElement;
        }

    }

}
