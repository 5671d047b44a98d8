package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasIdentifier;
import com.raltetor.px.impl.xml.access.common.internal.HasVendorExtensions;
import com.raltetor.px.impl.xml.edit.common.internal.IdentifierEdit;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB binding for the designConfiguration root element. propOrder fixes the element order on
 * output; a new bound field must be added to it, or the context fails to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "vendor",
    "library",
    "name",
    "version",
    "designRef",
    "generatorChainConfiguration",
    "interconnectionConfiguration",
    "viewConfiguration",
    "description",
    "vendorExtensions"
})
@XmlRootElement(name = "designConfiguration")
public class GenSPDesignConfigurationXmlImpl
    implements HasDescription, IdentifierEdit, HasVendorExtensions,
    HasIdentifier
{

    // required = true only shapes the generated schema and marshal output. Unmarshalling does not
    // reject a document that lacks this element, so the field may still be null.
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
    // Required reference to the design; it may still be null after a read of a document that lacks
    // it.
    @XmlElement(required = true)
    protected GenSPLibraryRefTypeXmlImpl designRef;
    // These three list fields stay null until their getter is first called. JAXB fills them while
    // reading, so a document without these elements leaves them empty or null.
    protected List<GenSPGeneratorChainConfigurationXmlImpl> generatorChainConfiguration;
    protected List<GenSPInterconnectionConfigurationXmlImpl> interconnectionConfiguration;
    protected List<GenSPViewConfigurationXmlImpl> viewConfiguration;
    // Plain String with no collapsing adapter, so whitespace and line breaks in the description
    // are kept as written.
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
     * Gets the value of the designRef property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPLibraryRefTypeXmlImpl }
     *     
     */
    public GenSPLibraryRefTypeXmlImpl getDesignRef() {
        return designRef;
    }

    /**
     * Sets the value of the designRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPLibraryRefTypeXmlImpl }
     *     
     */
    public void setDesignRef(GenSPLibraryRefTypeXmlImpl value) {
        this.designRef = value;
    }

    /**
     * Gets the value of the generatorChainConfiguration property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the generatorChainConfiguration property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGeneratorChainConfiguration().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GenSPDesignConfigurationXmlImpl.GenSPGeneratorChainConfigurationXmlImpl }
     * 
     * 
     */
    public List<GenSPGeneratorChainConfigurationXmlImpl> getGeneratorChainConfiguration() {
        // Lazy creation means calling the getter alone changes no output, because an empty list
        // marshals to no elements.
        if (generatorChainConfiguration == null) {
            generatorChainConfiguration = new ArrayList<>();
        }
        return this.generatorChainConfiguration;
    }

    /**
     * Gets the value of the interconnectionConfiguration property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the interconnectionConfiguration property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInterconnectionConfiguration().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GenSPDesignConfigurationXmlImpl.GenSPInterconnectionConfigurationXmlImpl }
     * 
     * 
     */
    public List<GenSPInterconnectionConfigurationXmlImpl> getInterconnectionConfiguration() {
        if (interconnectionConfiguration == null) {
            interconnectionConfiguration = new ArrayList<>();
        }
        return this.interconnectionConfiguration;
    }

    /**
     * Gets the value of the viewConfiguration property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the viewConfiguration property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getViewConfiguration().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GenSPDesignConfigurationXmlImpl.GenSPViewConfigurationXmlImpl }
     * 
     * 
     */
    public List<GenSPViewConfigurationXmlImpl> getViewConfiguration() {
        if (viewConfiguration == null) {
            viewConfiguration = new ArrayList<>();
        }
        return this.viewConfiguration;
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


    // One generatorChainConfiguration entry: a required chain reference followed by optional
    // per-generator settings, in that order.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "generatorChainRef",
        "generators"
    })
    public static class GenSPGeneratorChainConfigurationXmlImpl
    {

        @XmlElement(required = true)
        protected GenSPLibraryRefTypeXmlImpl generatorChainRef;
        // Null until getGenerators is first called, or until JAXB reads a generators element.
        protected List<GenSPGeneratorsXmlImpl> generators;

        /**
         * Gets the value of the generatorChainRef property.
         * 
         * @return
         *     possible object is
         *     {@link GenSPLibraryRefTypeXmlImpl }
         *     
         */
        public GenSPLibraryRefTypeXmlImpl getGeneratorChainRef() {
            return generatorChainRef;
        }

        /**
         * Sets the value of the generatorChainRef property.
         * 
         * @param value
         *     allowed object is
         *     {@link GenSPLibraryRefTypeXmlImpl }
         *     
         */
        public void setGeneratorChainRef(GenSPLibraryRefTypeXmlImpl value) {
            this.generatorChainRef = value;
        }

        /**
         * Gets the value of the generators property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the generators property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getGenerators().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link GenSPDesignConfigurationXmlImpl.GenSPGeneratorChainConfigurationXmlImpl.GenSPGeneratorsXmlImpl }
         * 
         * 
         */
        public List<GenSPGeneratorsXmlImpl> getGenerators() {
            if (generators == null) {
                generators = new ArrayList<>();
            }
            return this.generators;
        }


        // Settings for one generator in the chain. generatorName has no collapsing adapter, so
        // surrounding whitespace is kept.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "generatorName",
            "configurableElementValues"
        })
        public static class GenSPGeneratorsXmlImpl
        {

            @XmlElement(required = true)
            protected String generatorName;
            protected GenSPConfigurableElementValuesXmlImpl configurableElementValues;

            /**
             * Gets the value of the generatorName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeneratorName() {
                return generatorName;
            }

            /**
             * Sets the value of the generatorName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeneratorName(String value) {
                this.generatorName = value;
            }

            /**
             * Gets the value of the configurableElementValues property.
             * 
             * @return
             *     possible object is
             *     {@link GenSPConfigurableElementValuesXmlImpl }
             *     
             */
            public GenSPConfigurableElementValuesXmlImpl getConfigurableElementValues() {
                return configurableElementValues;
            }

            /**
             * Sets the value of the configurableElementValues property.
             * 
             * @param value
             *     allowed object is
             *     {@link GenSPConfigurableElementValuesXmlImpl }
             *     
             */
            public void setConfigurableElementValues(GenSPConfigurableElementValuesXmlImpl value) {
                this.configurableElementValues = value;
            }

        }

    }


    // Picks a view for one instance. Both names are whitespace-collapsed on read, so they compare
    // as normalised tokens.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "instanceName",
        "viewName"
    })
    public static class GenSPViewConfigurationXmlImpl
    {

        @XmlElement(required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String instanceName;
        @XmlElement(required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String viewName;

        /**
         * Gets the value of the instanceName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getInstanceName() {
            return instanceName;
        }

        /**
         * Sets the value of the instanceName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setInstanceName(String value) {
            this.instanceName = value;
        }

        /**
         * Gets the value of the viewName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getViewName() {
            return viewName;
        }

        /**
         * Sets the value of the viewName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setViewName(String value) {
            this.viewName = value;
        }

    }


    // An interconnectionConfiguration entry. Its abstractors child is marked required, so it is
    // written even when its abstractor list is empty.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "interconnectionRef",
        "abstractors"
    })
    public static class GenSPInterconnectionConfigurationXmlImpl
    {

        // Collapsed reference text, so padded whitespace in the document does not affect matching.
        @XmlElement(required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String interconnectionRef;
        @XmlElement(required = true)
        protected GenSPAbstractorsXmlImpl abstractors;

        /**
         * Gets the value of the interconnectionRef property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getInterconnectionRef() {
            return interconnectionRef;
        }

        /**
         * Sets the value of the interconnectionRef property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setInterconnectionRef(String value) {
            this.interconnectionRef = value;
        }

        /**
         * Gets the value of the abstractors property.
         * 
         * @return
         *     possible object is
         *     {@link GenSPAbstractorsXmlImpl }
         *     
         */
        public GenSPAbstractorsXmlImpl getAbstractors() {
            return abstractors;
        }

        /**
         * Sets the value of the abstractors property.
         * 
         * @param value
         *     allowed object is
         *     {@link GenSPAbstractorsXmlImpl }
         *     
         */
        public void setAbstractors(GenSPAbstractorsXmlImpl value) {
            this.abstractors = value;
        }


        // Wrapper around the repeated abstractor elements.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "abstractor"
        })
        public static class GenSPAbstractorsXmlImpl
        {

            // Marked required, so the schema expects at least one abstractor, though reading does
            // not enforce it. An empty list marshals an empty abstractors wrapper.
            @XmlElement(required = true)
            protected List<GenSPAbstractorXmlImpl> abstractor;

            /**
             * Gets the value of the abstractor property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the abstractor property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getAbstractor().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link GenSPDesignConfigurationXmlImpl.GenSPInterconnectionConfigurationXmlImpl.GenSPAbstractorsXmlImpl.GenSPAbstractorXmlImpl }
             * 
             * 
             */
            public List<GenSPAbstractorXmlImpl> getAbstractor() {
                if (abstractor == null) {
                    abstractor = new ArrayList<>();
                }
                return this.abstractor;
            }


            // One abstractor instance. propOrder places viewName last, after the optional
            // elements, so element order in output follows this list rather than field order.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "instanceName",
                "displayName",
                "description",
                "abstractorRef",
                "configurableElementValues",
                "viewName"
            })
            public static class GenSPAbstractorXmlImpl
                implements HasDescription
            {

                @XmlElement(required = true)
                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                protected String instanceName;
                // displayName and description are optional and uncollapsed, so they keep their
                // whitespace as written.
                protected String displayName;
                protected String description;
                @XmlElement(required = true)
                protected GenSPLibraryRefTypeXmlImpl abstractorRef;
                protected GenSPConfigurableElementValuesXmlImpl configurableElementValues;
                @XmlElement(required = true)
                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                protected String viewName;

                /**
                 * Gets the value of the instanceName property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getInstanceName() {
                    return instanceName;
                }

                /**
                 * Sets the value of the instanceName property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setInstanceName(String value) {
                    this.instanceName = value;
                }

                /**
                 * Gets the value of the displayName property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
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
                 * Gets the value of the abstractorRef property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link GenSPLibraryRefTypeXmlImpl }
                 *     
                 */
                public GenSPLibraryRefTypeXmlImpl getAbstractorRef() {
                    return abstractorRef;
                }

                /**
                 * Sets the value of the abstractorRef property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link GenSPLibraryRefTypeXmlImpl }
                 *     
                 */
                public void setAbstractorRef(GenSPLibraryRefTypeXmlImpl value) {
                    this.abstractorRef = value;
                }

                /**
                 * Gets the value of the configurableElementValues property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link GenSPConfigurableElementValuesXmlImpl }
                 *     
                 */
                public GenSPConfigurableElementValuesXmlImpl getConfigurableElementValues() {
                    return configurableElementValues;
                }

                /**
                 * Sets the value of the configurableElementValues property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link GenSPConfigurableElementValuesXmlImpl }
                 *     
                 */
                public void setConfigurableElementValues(GenSPConfigurableElementValuesXmlImpl value) {
                    this.configurableElementValues = value;
                }

                /**
                 * Gets the value of the viewName property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getViewName() {
                    return viewName;
                }

                /**
                 * Sets the value of the viewName property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setViewName(String value) {
                    this.viewName = value;
                }

            }

        }

    }

}
