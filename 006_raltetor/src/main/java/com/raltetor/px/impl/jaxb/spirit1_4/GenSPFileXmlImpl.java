package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasBoolValue;
import com.raltetor.px.impl.xml.access.common.internal.HasCommonAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasOtherAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasValue;
import com.raltetor.px.impl.xml.access.common.internal.HasVendorExtensions;
import com.raltetor.px.impl.xml.edit.common.internal.CommonAttributesEdit;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * Binds one file element. Because access is by field, JAXB reads and writes the fields directly
 * and skips the getters, so the lazy list creation and the default values in the getters never
 * affect what is marshalled. The propOrder entries must match the field names exactly, and they
 * fix the order in which child elements are written. Renaming a field without updating propOrder
 * makes the JAXB context fail to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "fileType",
    "isIncludeFile",
    "logicalName",
    "exportedName",
    "buildCommand",
    "dependency",
    "define",
    "imageType",
    "description",
    "vendorExtensions"
})
@XmlRootElement(name = "file")
public class GenSPFileXmlImpl implements HasOtherAttributes, HasDescription,
    HasVendorExtensions {

    // Marked as required, so the schema generator and the marshaller treat name as mandatory. The
    // setter accepts null anyway, and a null name here will produce output that the schema
    // rejects.
    @XmlElement(required = true)
    protected GenSPNameXmlImpl name;
    // One list holds both fileType and userFileType elements, wrapped in JAXBElement. The
    // element's QName tells the two apart, so callers must build entries with the matching name
    // and the SPIRIT 1.4 namespace. The list order is the document order, so the two kinds may be
    // interleaved.
    @XmlElementRefs( {
        @XmlElementRef(name = "fileType", namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", type = JAXBElement.class),
        @XmlElementRef(name = "userFileType", namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", type = JAXBElement.class)
    })
    protected List<JAXBElement<String>> fileType;
    // This is null when the element was absent. Its boolean content only exists once an instance
    // is set.
    protected GenSPIsIncludeFileXmlImpl isIncludeFile;
    // This is null when absent. Read the value and the default flag through the nested type.
    protected GenSPLogicalNameXmlImpl logicalName;
    // Entries keep their element QName so that round-tripping writes the same element name and
    // namespace back out.
    @XmlElementRef(name = "exportedName", namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", type = JAXBElement.class)
    protected List<JAXBElement<String>> exportedName;
    // This is null when there is no build command. All four of its parts are optional.
    protected GenSPBuildCommandXmlImpl buildCommand;
    // A null list and an empty list both marshal as no dependency elements.
    protected List<String> dependency;
    // Each entry becomes one define element, written in list order.
    protected List<GenSPNameValuePairTypeXmlImpl> define;
    // The strings are written back as separate imageType elements, in list order.
    protected List<String> imageType;
    // Plain string content that is written only when non-null.
    protected String description;
    protected GenSPVendorExtensionsXmlImpl vendorExtensions;

    // The collapsed-string adapter trims the value and reduces internal whitespace runs to single
    // spaces before it is used as an XML ID. IDs must be unique across the whole unmarshalled
    // document, or reference resolution becomes ambiguous.
    @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String fileId;
    // This map is created eagerly so that getOtherAttributes never returns null. It collects every
    // attribute that no typed field binds, and they are written back unchanged.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * The name of the file.
     * 
     * @return possible object is {@link GenSPNameXmlImpl }
     * 
     */
    public GenSPNameXmlImpl getName() {
        // Returns the stored object itself, so changes made through it show up in this file
        // element.
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value allowed object is {@link GenSPNameXmlImpl }
     * 
     */
    public void setName(GenSPNameXmlImpl value) {
        this.name = value;
    }

    /**
     * The file types, either predefined (fileType) or user defined
     * (userFileType).
     * 
     * Gets the value of the fileType property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the fileType property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getFileType().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JAXBElement }{@code <}{@link String }{@code >} {@link JAXBElement
     * }{@code <}{@link String }{@code >}
     * 
     * 
     */
    public List<JAXBElement<String>> getFileType() {
        // Created on first access, so callers always get a list they can change. Reading it
        // therefore changes the field from null to an empty list, and an empty list marshals the
        // same as an absent one.
        if (fileType == null) {
            fileType = new ArrayList<JAXBElement<String>>();
        }
        // Returns the live list that JAXB fills and reads, not a copy.
        return this.fileType;
    }

    /**
     * Gets the value of the isIncludeFile property.
     * 
     * @return possible object is {@link GenSPIsIncludeFileXmlImpl }
     * 
     */
    public GenSPIsIncludeFileXmlImpl getIsIncludeFile() {
        return isIncludeFile;
    }

    /**
     * Sets the value of the isIncludeFile property.
     * 
     * @param value allowed object is {@link GenSPIsIncludeFileXmlImpl }
     * 
     */
    public void setIsIncludeFile(GenSPIsIncludeFileXmlImpl value) {
        this.isIncludeFile = value;
    }

    /**
     * Gets the value of the logicalName property.
     * 
     * @return possible object is {@link GenSPLogicalNameXmlImpl }
     * 
     */
    public GenSPLogicalNameXmlImpl getLogicalName() {
        return logicalName;
    }

    /**
     * Sets the value of the logicalName property.
     * 
     * @param value allowed object is {@link GenSPLogicalNameXmlImpl }
     * 
     */
    public void setLogicalName(GenSPLogicalNameXmlImpl value) {
        this.logicalName = value;
    }

    /**
     * Gets the value of the exportedName property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the exportedName property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getExportedName().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link JAXBElement }{@code <}{@link String }{@code >} {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     * 
     */
    public List<JAXBElement<String>> getExportedName() {
        // The same lazy creation as getFileType, so a caller's add is stored in this element.
        if (exportedName == null) {
            exportedName = new ArrayList<JAXBElement<String>>();
        }
        return this.exportedName;
    }

    /**
     * Gets the value of the buildCommand property.
     * 
     * @return possible object is {@link GenSPBuildCommandXmlImpl }
     * 
     */
    public GenSPBuildCommandXmlImpl getBuildCommand() {
        return buildCommand;
    }

    /**
     * Sets the value of the buildCommand property.
     * 
     * @param value allowed object is {@link GenSPBuildCommandXmlImpl }
     * 
     */
    public void setBuildCommand(GenSPBuildCommandXmlImpl value) {
        this.buildCommand = value;
    }

    /**
     * Gets the value of the dependency property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the dependency property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getDependency().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     * 
     */
    public List<String> getDependency() {
        // Created on demand. Calling this turns a null field into an empty list, which has no
        // effect on the output.
        if (dependency == null) {
            dependency = new ArrayList<String>();
        }
        return this.dependency;
    }

    /**
     * Gets the value of the define property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the define property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getDefine().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link GenSPNameValuePairTypeXmlImpl }
     * 
     * 
     */
    public List<GenSPNameValuePairTypeXmlImpl> getDefine() {
        // Created on demand so callers can add defines without checking for null.
        if (define == null) {
            define = new ArrayList<GenSPNameValuePairTypeXmlImpl>();
        }
        return this.define;
    }

    /**
     * Gets the value of the imageType property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the imageType property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getImageType().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     * 
     */
    public List<String> getImageType() {
        // Created on demand. The live list is returned.
        if (imageType == null) {
            imageType = new ArrayList<String>();
        }
        return this.imageType;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the vendorExtensions property.
     * 
     * @return possible object is {@link GenSPVendorExtensionsXmlImpl }
     * 
     */
    public GenSPVendorExtensionsXmlImpl getVendorExtensions() {
        return vendorExtensions;
    }

    /**
     * Sets the value of the vendorExtensions property.
     * 
     * @param value allowed object is {@link GenSPVendorExtensionsXmlImpl }
     * 
     */
    public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value) {
        this.vendorExtensions = value;
    }

    /**
     * Gets the value of the fileId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFileId() {
        // The raw stored ID, which is null when the attribute was absent. No collapsing happens on
        // this path; the adapter applies only during marshalling and unmarshalling.
        return fileId;
    }

    /**
     * Sets the value of the fileId property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setFileId(String value) {
        // The value is stored as given. Whitespace is collapsed only when the document is written,
        // so the in-memory value and the written value may differ.
        this.fileId = value;
    }

    /**
     * Gets a map that contains attributes that aren't bound to any typed
     * property on this class.
     * 
     * <p>
     * the map is keyed by the name of the attribute and the value is the string
     * value of the attribute.
     * 
     * the map returned by this method is live, and you can add new attribute by
     * updating the map directly. Because of this design, there's no setter.
     * 
     * 
     * @return always non-null
     */
    public Map<QName, String> getOtherAttributes() {
        // Returns the live map. Keys must be QNames with the intended namespace, because the
        // written attribute name is taken from the key.
        return otherAttributes;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}command" minOccurs="0"/>
     *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}flags" minOccurs="0"/>
     *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}replaceDefaultFlags" minOccurs="0"/>
     *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}targetName" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "command",
        "flags",
        "replaceDefaultFlags",
        "targetName"
    })
    public static class GenSPBuildCommandXmlImpl {

        // Each of the four parts is optional and null when absent. They are written in propOrder,
        // command first.
        protected GenSPCommandXmlImpl command;
        protected GenSPFlagsXmlImpl flags;
        protected GenSPReplaceDefaultFlagsXmlImpl replaceDefaultFlags;
        protected GenSPTargetNameXmlImpl targetName;

        /**
         * Gets the value of the command property.
         * 
         * @return possible object is {@link GenSPCommandXmlImpl }
         * 
         */
        public GenSPCommandXmlImpl getCommand() {
            return command;
        }

        /**
         * Sets the value of the command property.
         * 
         * @param value allowed object is {@link GenSPCommandXmlImpl }
         * 
         */
        public void setCommand(GenSPCommandXmlImpl value) {
            this.command = value;
        }

        /**
         * Gets the value of the flags property.
         * 
         * @return possible object is {@link GenSPFlagsXmlImpl }
         * 
         */
        public GenSPFlagsXmlImpl getFlags() {
            return flags;
        }

        /**
         * Sets the value of the flags property.
         * 
         * @param value allowed object is {@link GenSPFlagsXmlImpl }
         * 
         */
        public void setFlags(GenSPFlagsXmlImpl value) {
            this.flags = value;
        }

        /**
         * Gets the value of the replaceDefaultFlags property.
         * 
         * @return possible object is {@link GenSPReplaceDefaultFlagsXmlImpl }
         * 
         */
        public GenSPReplaceDefaultFlagsXmlImpl getReplaceDefaultFlags() {
            return replaceDefaultFlags;
        }

        /**
         * Sets the value of the replaceDefaultFlags property.
         * 
         * @param value allowed object is {@link GenSPReplaceDefaultFlagsXmlImpl }
         * 
         */
        public void setReplaceDefaultFlags(GenSPReplaceDefaultFlagsXmlImpl value) {
            this.replaceDefaultFlags = value;
        }

        /**
         * Gets the value of the targetName property.
         * 
         * @return possible object is {@link GenSPTargetNameXmlImpl }
         * 
         */
        public GenSPTargetNameXmlImpl getTargetName() {
            return targetName;
        }

        /**
         * Sets the value of the targetName property.
         * 
         * @param value allowed object is {@link GenSPTargetNameXmlImpl }
         * 
         */
        public void setTargetName(GenSPTargetNameXmlImpl value) {
            this.targetName = value;
        }

        /**
         * <p>
         * Java class for anonymous complex type.
         * 
         * <p>
         * The following schema fragment specifies the expected content contained
         * within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;simpleContent>
         *     &lt;extension base="&lt;http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4>nameExpressionType">
         *     &lt;/extension>
         *   &lt;/simpleContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value"
        })
        public static class GenSPCommandXmlImpl implements HasOtherAttributes,
            HasCommonAttributes, CommonAttributesEdit, HasValue {

            // The text content of the command element. It is null when the element is empty or
            // absent.
            @XmlValue
            protected String value;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String prompt;
            // This is null when the attribute is absent. getFormat supplies the default without
            // storing it.
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected FormatType format;
            // This is null when absent. getRangeType reports FLOAT in that case.
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected RangeTypeType rangeType;
            // An arbitrary-precision integer, so any length from the document is kept without
            // overflow.
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected BigInteger bitStringLength;
            // Whitespace in the reference is collapsed on read and write.
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            protected String choiceRef;
            // A list-typed attribute, written as one space-separated attribute value rather than
            // repeated elements.
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected List<String> configGroups;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String maximum;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String minimum;
            // A boxed Float, so an absent attribute stays null rather than reading as zero.
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected Float order;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String dependency;
            // Collapsed and registered as an XML ID, so the value must be unique within the
            // document.
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            @XmlID
            protected String id;
            // This is null when absent. getResolve reports IMMEDIATE in that case.
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected ResolveType resolve;
            // Created eagerly, so the getter below never returns null.
            @XmlAnyAttribute
            private Map<QName, String> otherAttributes = new HashMap<QName, String>();

            /**
             * Gets the value of the value property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setValue(String value) {
                this.value = value;
            }

            /**
             * Gets the value of the prompt property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getPrompt() {
                return prompt;
            }

            /**
             * Sets the value of the prompt property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setPrompt(String value) {
                this.prompt = value;
            }

            /**
             * Gets the value of the format property.
             * 
             * @return possible object is {@link FormatType }
             * 
             */
            public FormatType getFormat() {
                // An absent format is reported as STRING but not stored. A later marshal therefore
                // still omits the attribute, and the field cannot be used to tell absent from an
                // explicit STRING.
                if (format == null) {
                    return FormatType.STRING;
                }
                return format;
            }

            /**
             * Sets the value of the format property.
             * 
             * @param value allowed object is {@link FormatType }
             * 
             */
            public void setFormat(FormatType value) {
                this.format = value;
            }

            /**
             * Gets the value of the rangeType property.
             * 
             * @return possible object is {@link RangeTypeType }
             * 
             */
            public RangeTypeType getRangeType() {
                // An absent rangeType is reported as FLOAT without writing the field.
                if (rangeType == null) {
                    return RangeTypeType.FLOAT;
                }
                return rangeType;
            }

            /**
             * Sets the value of the rangeType property.
             * 
             * @param value allowed object is {@link RangeTypeType }
             * 
             */
            public void setRangeType(RangeTypeType value) {
                this.rangeType = value;
            }

            /**
             * Gets the value of the bitStringLength property.
             * 
             * @return possible object is {@link BigInteger }
             * 
             */
            public BigInteger getBitStringLength() {
                return bitStringLength;
            }

            /**
             * Sets the value of the bitStringLength property.
             * 
             * @param value allowed object is {@link BigInteger }
             * 
             */
            public void setBitStringLength(BigInteger value) {
                this.bitStringLength = value;
            }

            /**
             * Gets the value of the choiceRef property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getChoiceRef() {
                return choiceRef;
            }

            /**
             * Sets the value of the choiceRef property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setChoiceRef(String value) {
                this.choiceRef = value;
            }

            /**
             * Gets the value of the configGroups property.
             * 
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object. This is why there is
             * not a <CODE>set</CODE> method for the configGroups property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * 
             * <pre>
             * getConfigGroups().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link String }
             * 
             * 
             */
            public List<String> getConfigGroups() {
                // Created on first access. An empty list writes no configGroups attribute.
                if (configGroups == null) {
                    configGroups = new ArrayList<String>();
                }
                return this.configGroups;
            }

            /**
             * Gets the value of the maximum property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getMaximum() {
                return maximum;
            }

            /**
             * Sets the value of the maximum property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setMaximum(String value) {
                this.maximum = value;
            }

            /**
             * Gets the value of the minimum property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getMinimum() {
                return minimum;
            }

            /**
             * Sets the value of the minimum property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setMinimum(String value) {
                this.minimum = value;
            }

            /**
             * Gets the value of the order property.
             * 
             * @return possible object is {@link Float }
             * 
             */
            public Float getOrder() {
                return order;
            }

            /**
             * Sets the value of the order property.
             * 
             * @param value allowed object is {@link Float }
             * 
             */
            public void setOrder(Float value) {
                this.order = value;
            }

            /**
             * Gets the value of the dependency property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getDependency() {
                return dependency;
            }

            /**
             * Sets the value of the dependency property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setDependency(String value) {
                this.dependency = value;
            }

            /**
             * Used for uniquely identifying elements. This is an optional
             * attribute.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getId() {
                return id;
            }

            /**
             * Sets the value of the id property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setId(String value) {
                this.id = value;
            }

            /**
             * Gets the value of the resolve property.
             * 
             * @return possible object is {@link ResolveType }
             * 
             */
            public ResolveType getResolve() {
                // An absent resolve is reported as IMMEDIATE. The field stays null, so the
                // attribute is not added on output.
                if (resolve == null) {
                    return ResolveType.IMMEDIATE;
                }
                return resolve;
            }

            /**
             * Sets the value of the resolve property.
             * 
             * @param value allowed object is {@link ResolveType }
             * 
             */
            public void setResolve(ResolveType value) {
                this.resolve = value;
            }

            /**
             * Gets a map that contains attributes that aren't bound to any
             * typed property on this class.
             * 
             * <p>
             * the map is keyed by the name of the attribute and the value is
             * the string value of the attribute.
             * 
             * the map returned by this method is live, and you can add new
             * attribute by updating the map directly. Because of this design,
             * there's no setter.
             * 
             * 
             * @return always non-null
             */
            public Map<QName, String> getOtherAttributes() {
                // The live map of unbound attributes, which is always non-null.
                return otherAttributes;
            }

        }

        /**
         * <p>
         * Java class for anonymous complex type.
         * 
         * <p>
         * The following schema fragment specifies the expected content contained
         * within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;simpleContent>
         *     &lt;extension base="&lt;http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4>nameExpressionType">
         *       &lt;attribute name="append" type="{http://www.w3.org/2001/XMLSchema}boolean" />
         *     &lt;/extension>
         *   &lt;/simpleContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value"
        })
        public static class GenSPFlagsXmlImpl implements HasOtherAttributes,
            HasCommonAttributes, CommonAttributesEdit, HasValue {

            // The text content of the flags element.
            @XmlValue
            protected String value;
            // Unlike the other boolean attributes in this file, this one has no getter default.
            // isAppend returns the boxed value, which may be null, so unboxing it directly can
            // throw.
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected Boolean append;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String prompt;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected FormatType format;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected RangeTypeType rangeType;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected BigInteger bitStringLength;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            protected String choiceRef;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected List<String> configGroups;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String maximum;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String minimum;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected Float order;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String dependency;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            @XmlID
            protected String id;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected ResolveType resolve;
            @XmlAnyAttribute
            private Map<QName, String> otherAttributes = new HashMap<QName, String>();

            /**
             * Gets the value of the value property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setValue(String value) {
                this.value = value;
            }

            /**
             * Gets the value of the append property.
             * 
             * @return possible object is {@link Boolean }
             * 
             */
            public Boolean isAppend() {
                // Returns null when the attribute is absent. Callers must check before treating it
                // as a primitive.
                return append;
            }

            /**
             * Sets the value of the append property.
             * 
             * @param value allowed object is {@link Boolean }
             * 
             */
            public void setAppend(Boolean value) {
                this.append = value;
            }

            /**
             * Gets the value of the prompt property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getPrompt() {
                return prompt;
            }

            /**
             * Sets the value of the prompt property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setPrompt(String value) {
                this.prompt = value;
            }

            /**
             * Gets the value of the format property.
             * 
             * @return possible object is {@link FormatType }
             * 
             */
            public FormatType getFormat() {
                // An absent format reads as STRING, the same as in the command type.
                if (format == null) {
                    return FormatType.STRING;
                }
                return format;
            }

            /**
             * Sets the value of the format property.
             * 
             * @param value allowed object is {@link FormatType }
             * 
             */
            public void setFormat(FormatType value) {
                this.format = value;
            }

            /**
             * Gets the value of the rangeType property.
             * 
             * @return possible object is {@link RangeTypeType }
             * 
             */
            public RangeTypeType getRangeType() {
                // An absent rangeType reads as FLOAT.
                if (rangeType == null) {
                    return RangeTypeType.FLOAT;
                }
                return rangeType;
            }

            /**
             * Sets the value of the rangeType property.
             * 
             * @param value allowed object is {@link RangeTypeType }
             * 
             */
            public void setRangeType(RangeTypeType value) {
                this.rangeType = value;
            }

            /**
             * Gets the value of the bitStringLength property.
             * 
             * @return possible object is {@link BigInteger }
             * 
             */
            public BigInteger getBitStringLength() {
                return bitStringLength;
            }

            /**
             * Sets the value of the bitStringLength property.
             * 
             * @param value allowed object is {@link BigInteger }
             * 
             */
            public void setBitStringLength(BigInteger value) {
                this.bitStringLength = value;
            }

            /**
             * Gets the value of the choiceRef property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getChoiceRef() {
                return choiceRef;
            }

            /**
             * Sets the value of the choiceRef property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setChoiceRef(String value) {
                this.choiceRef = value;
            }

            /**
             * Gets the value of the configGroups property.
             * 
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object. This is why there is
             * not a <CODE>set</CODE> method for the configGroups property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * 
             * <pre>
             * getConfigGroups().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list {@link String }
             * 
             * 
             */
            public List<String> getConfigGroups() {
                // Created on demand. The live list is returned.
                if (configGroups == null) {
                    configGroups = new ArrayList<String>();
                }
                return this.configGroups;
            }

            /**
             * Gets the value of the maximum property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getMaximum() {
                return maximum;
            }

            /**
             * Sets the value of the maximum property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setMaximum(String value) {
                this.maximum = value;
            }

            /**
             * Gets the value of the minimum property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getMinimum() {
                return minimum;
            }

            /**
             * Sets the value of the minimum property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setMinimum(String value) {
                this.minimum = value;
            }

            /**
             * Gets the value of the order property.
             * 
             * @return possible object is {@link Float }
             * 
             */
            public Float getOrder() {
                return order;
            }

            /**
             * Sets the value of the order property.
             * 
             * @param value allowed object is {@link Float }
             * 
             */
            public void setOrder(Float value) {
                this.order = value;
            }

            /**
             * Gets the value of the dependency property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getDependency() {
                return dependency;
            }

            /**
             * Sets the value of the dependency property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setDependency(String value) {
                this.dependency = value;
            }

            /**
             * Used for uniquely identifying elements. This is an optional
             * attribute.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getId() {
                return id;
            }

            /**
             * Sets the value of the id property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setId(String value) {
                this.id = value;
            }

            /**
             * Gets the value of the resolve property.
             * 
             * @return possible object is {@link ResolveType }
             * 
             */
            public ResolveType getResolve() {
                // An absent resolve reads as IMMEDIATE and is not stored.
                if (resolve == null) {
                    return ResolveType.IMMEDIATE;
                }
                return resolve;
            }

            /**
             * Sets the value of the resolve property.
             * 
             * @param value allowed object is {@link ResolveType }
             * 
             */
            public void setResolve(ResolveType value) {
                this.resolve = value;
            }

            /**
             * Gets a map that contains attributes that aren't bound to any
             * typed property on this class.
             * 
             * <p>
             * the map is keyed by the name of the attribute and the value is
             * the string value of the attribute.
             * 
             * the map returned by this method is live, and you can add new
             * attribute by updating the map directly. Because of this design,
             * there's no setter.
             * 
             * 
             * @return always non-null
             */
            public Map<QName, String> getOtherAttributes() {
                // The live map of unbound attributes, which is never null.
                return otherAttributes;
            }

        }

        /**
         * <p>
         * Java class for anonymous complex type.
         * 
         * <p>
         * The following schema fragment specifies the expected content contained
         * within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;simpleContent>
         *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>boolean">
         *     &lt;/extension>
         *   &lt;/simpleContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value"
        })
        public static class GenSPReplaceDefaultFlagsXmlImpl implements
            HasOtherAttributes, HasCommonAttributes, CommonAttributesEdit, HasBoolValue {

            // The primitive boolean means that an element with no content cannot be told apart
            // from one containing false. Both read as false, and marshalling always writes a
            // value.
            @XmlValue
            protected boolean value;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String prompt;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected FormatType format;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected RangeTypeType rangeType;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected BigInteger bitStringLength;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            protected String choiceRef;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected List<String> configGroups;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String maximum;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String minimum;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected Float order;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String dependency;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            @XmlID
            protected String id;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected ResolveType resolve;
            @XmlAnyAttribute
            private Map<QName, String> otherAttributes = new HashMap<QName, String>();

            /**
             * Gets the value of the value property.
             * 
             */
            public boolean isValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             */
            public void setValue(boolean value) {
                this.value = value;
            }

            /**
             * Gets the value of the prompt property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getPrompt() {
                return prompt;
            }

            /**
             * Sets the value of the prompt property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setPrompt(String value) {
                this.prompt = value;
            }

            /**
             * Gets the value of the format property.
             * 
             * @return possible object is {@link FormatType }
             * 
             */
            public FormatType getFormat() {
                // For this boolean-valued type, an absent format defaults to BOOL, not STRING.
                // Code that shares logic with the string-valued siblings must not assume the same
                // default.
                if (format == null) {
                    return FormatType.BOOL;
                }
                return format;
            }

            /**
             * Sets the value of the format property.
             * 
             * @param value allowed object is {@link FormatType }
             * 
             */
            public void setFormat(FormatType value) {
                this.format = value;
            }

            /**
             * Gets the value of the rangeType property.
             * 
             * @return possible object is {@link RangeTypeType }
             * 
             */
            public RangeTypeType getRangeType() {
                // For this type, an absent rangeType defaults to INT, not FLOAT as in the
                // string-valued siblings.
                if (rangeType == null) {
                    return RangeTypeType.INT;
                }
                return rangeType;
            }

            /**
             * Sets the value of the rangeType property.
             * 
             * @param value allowed object is {@link RangeTypeType }
             * 
             */
            public void setRangeType(RangeTypeType value) {
                this.rangeType = value;
            }

            /**
             * Gets the value of the bitStringLength property.
             * 
             * @return possible object is {@link BigInteger }
             * 
             */
            public BigInteger getBitStringLength() {
                return bitStringLength;
            }

            /**
             * Sets the value of the bitStringLength property.
             * 
             * @param value allowed object is {@link BigInteger }
             * 
             */
            public void setBitStringLength(BigInteger value) {
                this.bitStringLength = value;
            }

            /**
             * Gets the value of the choiceRef property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getChoiceRef() {
                return choiceRef;
            }

            /**
             * Sets the value of the choiceRef property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setChoiceRef(String value) {
                this.choiceRef = value;
            }

            /**
             * Gets the value of the configGroups property.
             * 
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object. This is why there is
             * not a <CODE>set</CODE> method for the configGroups property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * 
             * <pre>
             * getConfigGroups().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list {@link String }
             * 
             * 
             */
            public List<String> getConfigGroups() {
                // Created on first access, so the returned list is always usable.
                if (configGroups == null) {
                    configGroups = new ArrayList<String>();
                }
                return this.configGroups;
            }

            /**
             * Gets the value of the maximum property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getMaximum() {
                return maximum;
            }

            /**
             * Sets the value of the maximum property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setMaximum(String value) {
                this.maximum = value;
            }

            /**
             * Gets the value of the minimum property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getMinimum() {
                return minimum;
            }

            /**
             * Sets the value of the minimum property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setMinimum(String value) {
                this.minimum = value;
            }

            /**
             * Gets the value of the order property.
             * 
             * @return possible object is {@link Float }
             * 
             */
            public Float getOrder() {
                return order;
            }

            /**
             * Sets the value of the order property.
             * 
             * @param value allowed object is {@link Float }
             * 
             */
            public void setOrder(Float value) {
                this.order = value;
            }

            /**
             * Gets the value of the dependency property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getDependency() {
                return dependency;
            }

            /**
             * Sets the value of the dependency property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setDependency(String value) {
                this.dependency = value;
            }

            /**
             * Used for uniquely identifying elements. This is an optional
             * attribute.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getId() {
                return id;
            }

            /**
             * Sets the value of the id property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setId(String value) {
                this.id = value;
            }

            /**
             * Gets the value of the resolve property.
             * 
             * @return possible object is {@link ResolveType }
             * 
             */
            public ResolveType getResolve() {
                // An absent resolve reads as IMMEDIATE.
                if (resolve == null) {
                    return ResolveType.IMMEDIATE;
                }
                return resolve;
            }

            /**
             * Sets the value of the resolve property.
             * 
             * @param value allowed object is {@link ResolveType }
             * 
             */
            public void setResolve(ResolveType value) {
                this.resolve = value;
            }

            /**
             * Gets a map that contains attributes that aren't bound to any
             * typed property on this class.
             * 
             * <p>
             * the map is keyed by the name of the attribute and the value is
             * the string value of the attribute.
             * 
             * the map returned by this method is live, and you can add new
             * attribute by updating the map directly. Because of this design,
             * there's no setter.
             * 
             * 
             * @return always non-null
             */
            public Map<QName, String> getOtherAttributes() {
                // The live map, which is never null.
                return otherAttributes;
            }

        }

        /**
         * <p>
         * Java class for anonymous complex type.
         * 
         * <p>
         * The following schema fragment specifies the expected content contained
         * within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;simpleContent>
         *     &lt;extension base="&lt;http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4>nameExpressionType">
         *     &lt;/extension>
         *   &lt;/simpleContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value"
        })
        public static class GenSPTargetNameXmlImpl implements HasOtherAttributes,
            HasCommonAttributes, CommonAttributesEdit, HasValue {

            // The text content of the targetName element.
            @XmlValue
            protected String value;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String prompt;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected FormatType format;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected RangeTypeType rangeType;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected BigInteger bitStringLength;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            protected String choiceRef;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected List<String> configGroups;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String maximum;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String minimum;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected Float order;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String dependency;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            @XmlID
            protected String id;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected ResolveType resolve;
            @XmlAnyAttribute
            private Map<QName, String> otherAttributes = new HashMap<QName, String>();

            /**
             * Gets the value of the value property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setValue(String value) {
                this.value = value;
            }

            /**
             * Gets the value of the prompt property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getPrompt() {
                return prompt;
            }

            /**
             * Sets the value of the prompt property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setPrompt(String value) {
                this.prompt = value;
            }

            /**
             * Gets the value of the format property.
             * 
             * @return possible object is {@link FormatType }
             * 
             */
            public FormatType getFormat() {
                // An absent format reads as STRING.
                if (format == null) {
                    return FormatType.STRING;
                }
                return format;
            }

            /**
             * Sets the value of the format property.
             * 
             * @param value allowed object is {@link FormatType }
             * 
             */
            public void setFormat(FormatType value) {
                this.format = value;
            }

            /**
             * Gets the value of the rangeType property.
             * 
             * @return possible object is {@link RangeTypeType }
             * 
             */
            public RangeTypeType getRangeType() {
                // An absent rangeType reads as FLOAT.
                if (rangeType == null) {
                    return RangeTypeType.FLOAT;
                }
                return rangeType;
            }

            /**
             * Sets the value of the rangeType property.
             * 
             * @param value allowed object is {@link RangeTypeType }
             * 
             */
            public void setRangeType(RangeTypeType value) {
                this.rangeType = value;
            }

            /**
             * Gets the value of the bitStringLength property.
             * 
             * @return possible object is {@link BigInteger }
             * 
             */
            public BigInteger getBitStringLength() {
                return bitStringLength;
            }

            /**
             * Sets the value of the bitStringLength property.
             * 
             * @param value allowed object is {@link BigInteger }
             * 
             */
            public void setBitStringLength(BigInteger value) {
                this.bitStringLength = value;
            }

            /**
             * Gets the value of the choiceRef property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getChoiceRef() {
                return choiceRef;
            }

            /**
             * Sets the value of the choiceRef property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setChoiceRef(String value) {
                this.choiceRef = value;
            }

            /**
             * Gets the value of the configGroups property.
             * 
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object. This is why there is
             * not a <CODE>set</CODE> method for the configGroups property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * 
             * <pre>
             * getConfigGroups().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list {@link String }
             * 
             * 
             */
            public List<String> getConfigGroups() {
                // Created on demand. The live list is returned.
                if (configGroups == null) {
                    configGroups = new ArrayList<String>();
                }
                return this.configGroups;
            }

            /**
             * Gets the value of the maximum property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getMaximum() {
                return maximum;
            }

            /**
             * Sets the value of the maximum property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setMaximum(String value) {
                this.maximum = value;
            }

            /**
             * Gets the value of the minimum property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getMinimum() {
                return minimum;
            }

            /**
             * Sets the value of the minimum property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setMinimum(String value) {
                this.minimum = value;
            }

            /**
             * Gets the value of the order property.
             * 
             * @return possible object is {@link Float }
             * 
             */
            public Float getOrder() {
                return order;
            }

            /**
             * Sets the value of the order property.
             * 
             * @param value allowed object is {@link Float }
             * 
             */
            public void setOrder(Float value) {
                this.order = value;
            }

            /**
             * Gets the value of the dependency property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getDependency() {
                return dependency;
            }

            /**
             * Sets the value of the dependency property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setDependency(String value) {
                this.dependency = value;
            }

            /**
             * Used for uniquely identifying elements. This is an optional
             * attribute.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getId() {
                return id;
            }

            /**
             * Sets the value of the id property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setId(String value) {
                this.id = value;
            }

            /**
             * Gets the value of the resolve property.
             * 
             * @return possible object is {@link ResolveType }
             * 
             */
            public ResolveType getResolve() {
                // An absent resolve reads as IMMEDIATE.
                if (resolve == null) {
                    return ResolveType.IMMEDIATE;
                }
                return resolve;
            }

            /**
             * Sets the value of the resolve property.
             * 
             * @param value allowed object is {@link ResolveType }
             * 
             */
            public void setResolve(ResolveType value) {
                this.resolve = value;
            }

            /**
             * Gets a map that contains attributes that aren't bound to any
             * typed property on this class.
             * 
             * <p>
             * the map is keyed by the name of the attribute and the value is
             * the string value of the attribute.
             * 
             * the map returned by this method is live, and you can add new
             * attribute by updating the map directly. Because of this design,
             * there's no setter.
             * 
             * 
             * @return always non-null
             */
            public Map<QName, String> getOtherAttributes() {
                // The live map, which is never null.
                return otherAttributes;
            }

        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>boolean">
     *       &lt;attribute name="externalDeclarations" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
     *     &lt;/extension>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class GenSPIsIncludeFileXmlImpl implements HasBoolValue {

        // Primitive, so missing content reads as false, and marshalling always writes true or
        // false.
        @XmlValue
        protected boolean value;
        // Boxed so that an absent attribute stays null and is omitted on output.
        // isExternalDeclarations still reports false for it.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected Boolean externalDeclarations;

        /**
         * Gets the value of the value property.
         * 
         */
        public boolean isValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         * 
         */
        public void setValue(boolean value) {
            this.value = value;
        }

        /**
         * Gets the value of the externalDeclarations property.
         * 
         */
        public boolean isExternalDeclarations() {
            // The null check avoids an unboxing exception. It returns the schema default of false
            // without storing it, so the attribute remains absent when written.
            if (externalDeclarations == null) {
                return false;
            } else {
                return externalDeclarations;
            }
        }

        /**
         * Sets the value of the externalDeclarations property.
         * 
         */
        public void setExternalDeclarations(Boolean value) {
            this.externalDeclarations = value;
        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
     *       &lt;attribute name="default" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
     *     &lt;/extension>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class GenSPLogicalNameXmlImpl implements HasValue {

        // Whitespace in the logical name is collapsed on read and write, for example "  a   b "
        // becomes "a b".
        @XmlValue
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String value;
        // The Java field is named _default because default is a reserved word. The attribute is
        // still written with the name "default", which is set explicitly here.
        @XmlAttribute(name = "default", namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected Boolean _default;

        /**
         * Gets the value of the value property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Gets the value of the default property.
         * 
         */
        public boolean isDefault() {
            // Null means the attribute was absent, and that reads as false. The field is left null
            // so that output does not gain the attribute.
            if (_default == null) {
                return false;
            } else {
                return _default;
            }
        }

        /**
         * Sets the value of the default property.
         * 
         */
        public void setDefault(Boolean value) {
            this._default = value;
        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4>nameExpressionType">
     *     &lt;/extension>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class GenSPNameXmlImpl implements HasOtherAttributes,
        HasCommonAttributes, CommonAttributesEdit, HasValue {

        // The text content of the name element. It is null when empty.
        @XmlValue
        protected String value;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String prompt;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected FormatType format;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected RangeTypeType rangeType;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected BigInteger bitStringLength;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String choiceRef;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected List<String> configGroups;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String maximum;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String minimum;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected Float order;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String dependency;
        // Collapsed and registered as an XML ID, so the value must be unique across the document.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        protected String id;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected ResolveType resolve;
        @XmlAnyAttribute
        private Map<QName, String> otherAttributes = new HashMap<QName, String>();

        /**
         * Gets the value of the value property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Gets the value of the prompt property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getPrompt() {
            return prompt;
        }

        /**
         * Sets the value of the prompt property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setPrompt(String value) {
            this.prompt = value;
        }

        /**
         * Gets the value of the format property.
         * 
         * @return possible object is {@link FormatType }
         * 
         */
        public FormatType getFormat() {
            // An absent format reads as STRING without being stored.
            if (format == null) {
                return FormatType.STRING;
            }
            return format;
        }

        /**
         * Sets the value of the format property.
         * 
         * @param value allowed object is {@link FormatType }
         * 
         */
        public void setFormat(FormatType value) {
            this.format = value;
        }

        /**
         * Gets the value of the rangeType property.
         * 
         * @return possible object is {@link RangeTypeType }
         * 
         */
        public RangeTypeType getRangeType() {
            // An absent rangeType reads as FLOAT.
            if (rangeType == null) {
                return RangeTypeType.FLOAT;
            }
            return rangeType;
        }

        /**
         * Sets the value of the rangeType property.
         * 
         * @param value allowed object is {@link RangeTypeType }
         * 
         */
        public void setRangeType(RangeTypeType value) {
            this.rangeType = value;
        }

        /**
         * Gets the value of the bitStringLength property.
         * 
         * @return possible object is {@link BigInteger }
         * 
         */
        public BigInteger getBitStringLength() {
            return bitStringLength;
        }

        /**
         * Sets the value of the bitStringLength property.
         * 
         * @param value allowed object is {@link BigInteger }
         * 
         */
        public void setBitStringLength(BigInteger value) {
            this.bitStringLength = value;
        }

        /**
         * Gets the value of the choiceRef property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getChoiceRef() {
            return choiceRef;
        }

        /**
         * Sets the value of the choiceRef property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setChoiceRef(String value) {
            this.choiceRef = value;
        }

        /**
         * Gets the value of the configGroups property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the configGroups property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getConfigGroups().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link String }
         * 
         * 
         */
        public List<String> getConfigGroups() {
            // Created on first access. An empty list writes no attribute.
            if (configGroups == null) {
                configGroups = new ArrayList<String>();
            }
            return this.configGroups;
        }

        /**
         * Gets the value of the maximum property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getMaximum() {
            return maximum;
        }

        /**
         * Sets the value of the maximum property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setMaximum(String value) {
            this.maximum = value;
        }

        /**
         * Gets the value of the minimum property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getMinimum() {
            return minimum;
        }

        /**
         * Sets the value of the minimum property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setMinimum(String value) {
            this.minimum = value;
        }

        /**
         * Gets the value of the order property.
         * 
         * @return possible object is {@link Float }
         * 
         */
        public Float getOrder() {
            return order;
        }

        /**
         * Sets the value of the order property.
         * 
         * @param value allowed object is {@link Float }
         * 
         */
        public void setOrder(Float value) {
            this.order = value;
        }

        /**
         * Gets the value of the dependency property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getDependency() {
            return dependency;
        }

        /**
         * Sets the value of the dependency property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setDependency(String value) {
            this.dependency = value;
        }

        /**
         * Used for uniquely identifying elements. This is an optional
         * attribute.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setId(String value) {
            this.id = value;
        }

        /**
         * Gets the value of the resolve property.
         * 
         * @return possible object is {@link ResolveType }
         * 
         */
        public ResolveType getResolve() {
            // An absent resolve reads as IMMEDIATE and the field stays null.
            if (resolve == null) {
                return ResolveType.IMMEDIATE;
            }
            return resolve;
        }

        /**
         * Sets the value of the resolve property.
         * 
         * @param value allowed object is {@link ResolveType }
         * 
         */
        public void setResolve(ResolveType value) {
            this.resolve = value;
        }

        /**
         * Gets a map that contains attributes that aren't bound to any typed
         * property on this class.
         * 
         * <p>
         * the map is keyed by the name of the attribute and the value is the
         * string value of the attribute.
         * 
         * the map returned by this method is live, and you can add new
         * attribute by updating the map directly. Because of this design,
         * there's no setter.
         * 
         * 
         * @return always non-null
         */
        public Map<QName, String> getOtherAttributes() {
            // The live map of unbound attributes, which is never null.
            return otherAttributes;
        }

    }

}
