package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasCommonAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasIntegerValue;
import com.raltetor.px.impl.xml.access.common.internal.HasNameGroup;
import com.raltetor.px.impl.xml.access.common.internal.HasOtherAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasParameters;
import com.raltetor.px.impl.xml.access.common.internal.HasValue;
import com.raltetor.px.impl.xml.access.common.internal.HasVendorExtensions;
import com.raltetor.px.impl.xml.edit.common.internal.CommonAttributesEdit;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * <p>Java class for the bankedBlockType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bankedBlockType", propOrder = {
    "name",
    "displayName",
    "description",
    "range",
    "width",
    "usage",
    "_volatile",
    "access",
    "parameters",
    "register",
    "vendorExtensions"
})
public class GenSPBankedBlockTypeXmlImpl
    implements HasDescription, HasNameGroup, HasVendorExtensions, HasParameters
{

    // Marked required for the schema, but JAXB does not check this on unmarshal without schema
    // validation, so this field can still be null.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    protected String displayName;
    protected String description;
    @XmlElement(required = true)
    protected GenSPRangeXmlImpl range;
    @XmlElement(required = true)
    protected GenSPWidthXmlImpl width;
    protected UsageType usage;
    // The defaultValue applies only when the element is present but empty. An absent element
    // leaves this null, so isVolatile() can return null and callers must not unbox it directly.
    @XmlElement(name = "volatile", defaultValue = "false")
    protected Boolean _volatile;
    protected AccessType access;
    protected GenSPParametersXmlImpl parameters;
    // Stays null until getRegister() is first called. There is no setter, so callers change the
    // contents through the live list.
    protected List<GenSPRegisterXmlImpl> register;
    protected GenSPVendorExtensionsXmlImpl vendorExtensions;

    /**
     * Gets the value of the name property.
     * 
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the displayName property.
     * 
     */
    @Override
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     */
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the description property.
     * 
     */
    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the range property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPRangeXmlImpl }
     */
    public GenSPRangeXmlImpl getRange() {
        return range;
    }

    /**
     * Sets the value of the range property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPRangeXmlImpl }
     */
    public void setRange(GenSPRangeXmlImpl value) {
        this.range = value;
    }

    /**
     * Gets the value of the width property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPWidthXmlImpl }
     */
    public GenSPWidthXmlImpl getWidth() {
        return width;
    }

    /**
     * Sets the value of the width property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPWidthXmlImpl }
     */
    public void setWidth(GenSPWidthXmlImpl value) {
        this.width = value;
    }

    /**
     * Gets the value of the usage property.
     * 
     */
    public UsageType getUsage() {
        return usage;
    }

    /**
     * Sets the value of the usage property.
     */
    public void setUsage(UsageType value) {
        this.usage = value;
    }

    /**
     * Gets the value of the volatile property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     */
    public Boolean isVolatile() {
        // Returns the Boolean object and not false when unset. Compare with
        // Boolean.TRUE.equals(...) to avoid a NullPointerException on documents without the
        // element.
        return _volatile;
    }

    /**
     * Sets the value of the volatile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     */
    public void setVolatile(Boolean value) {
        this._volatile = value;
    }

    /**
     * Gets the value of the access property.
     * 
     */
    public AccessType getAccess() {
        return access;
    }

    /**
     * Sets the value of the access property.
     */
    public void setAccess(AccessType value) {
        this.access = value;
    }

    /**
     * Gets the value of the parameters property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPParametersXmlImpl }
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
     */
    public void setParameters(GenSPParametersXmlImpl value) {
        this.parameters = value;
    }

    /**
     * Gets the value of the register property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the register property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRegister().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GenSPRegisterXmlImpl }
     * 
     */
    public List<GenSPRegisterXmlImpl> getRegister() {
        // The list is created on first access, so this getter never returns null. Calling it on an
        // object read from XML with no register elements still allocates an empty list, and that
        // list is not written back as anything.
        if (register == null) {
            register = new ArrayList<GenSPRegisterXmlImpl>();
        }
        // Returns the same live list each time, and changes to it are marshalled. Copy it before
        // iterating if other code may add to it at the same time.
        return this.register;
    }

    /**
     * Gets the value of the vendorExtensions property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPVendorExtensionsXmlImpl }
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
     */
    public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value) {
        this.vendorExtensions = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class GenSPRangeXmlImpl
        implements HasOtherAttributes, HasCommonAttributes, CommonAttributesEdit, HasValue
    {

        // The element text is kept as an unparsed string. Interpreting it according to format and
        // rangeType is left to callers.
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
        // A list-typed attribute is read and written as one whitespace-separated attribute value,
        // so group names cannot contain spaces.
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
        // Collapsed like name before it is registered as an XML ID. JAXB resolves references by
        // this value, so it should be unique within one document.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        protected String id;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected ResolveType resolve;
        // Initialised eagerly, never lazily, so getOtherAttributes() always returns a non-null map
        // even for objects built in code.
        @XmlAnyAttribute
        private Map<QName, String> otherAttributes = new HashMap<QName, String>();

        /**
         * Gets the value of the value property.
         * 
         */
        @Override
        public String getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         */
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Gets the value of the prompt property.
         * 
         */
        @Override
        public String getPrompt() {
            return prompt;
        }

        /**
         * Sets the value of the prompt property.
         */
        @Override
        public void setPrompt(String value) {
            this.prompt = value;
        }

        /**
         * Gets the value of the format property.
         * 
         */
        @Override
        public FormatType getFormat() {
            // A missing attribute reads as LONG, but the field stays null, so marshalling still
            // leaves the attribute out. Calling setFormat(null) brings back the same default on
            // read.
            if (format == null) {
                // This fallback must stay in step with the same defaults in the other value
                // classes of this file. Otherwise an unset format would read differently depending
                // on the element.
                return FormatType.LONG;
            } else {
                return format;
            }
        }

        /**
         * Sets the value of the format property.
         */
        @Override
        public void setFormat(FormatType value) {
            this.format = value;
        }

        /**
         * Gets the value of the rangeType property.
         * 
         */
        @Override
        public RangeTypeType getRangeType() {
            // A missing attribute reads as FLOAT without storing anything, so getRangeType()
            // cannot tell an explicit FLOAT from an absent one. Check the field itself if that
            // difference matters.
            if (rangeType == null) {
                return RangeTypeType.FLOAT;
            } else {
                return rangeType;
            }
        }

        /**
         * Sets the value of the rangeType property.
         */
        @Override
        public void setRangeType(RangeTypeType value) {
            this.rangeType = value;
        }

        /**
         * Gets the value of the bitStringLength property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         */
        public BigInteger getBitStringLength() {
            return bitStringLength;
        }

        /**
         * Sets the value of the bitStringLength property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         */
        public void setBitStringLength(BigInteger value) {
            this.bitStringLength = value;
        }

        /**
         * Gets the value of the choiceRef property.
         * 
         */
        @Override
        public String getChoiceRef() {
            return choiceRef;
        }

        /**
         * Sets the value of the choiceRef property.
         */
        @Override
        public void setChoiceRef(String value) {
            this.choiceRef = value;
        }

        // Created on first access like the element lists. Because of that, reading configGroups on
        // a fresh object gives an empty list, not null.
        @Override
        public List<String> getConfigGroups() {
            if (configGroups == null) {
                configGroups = new ArrayList<String>();
            }
            return this.configGroups;
        }

        /**
         * Gets the value of the maximum property.
         * 
         */
        @Override
        public String getMaximum() {
            return maximum;
        }

        /**
         * Sets the value of the maximum property.
         */
        @Override
        public void setMaximum(String value) {
            this.maximum = value;
        }

        /**
         * Gets the value of the minimum property.
         * 
         */
        @Override
        public String getMinimum() {
            return minimum;
        }

        /**
         * Sets the value of the minimum property.
         */
        @Override
        public void setMinimum(String value) {
            this.minimum = value;
        }

        /**
         * Gets the value of the order property.
         * 
         */
        @Override
        public Float getOrder() {
            return order;
        }

        /**
         * Sets the value of the order property.
         */
        @Override
        public void setOrder(Float value) {
            this.order = value;
        }

        /**
         * Gets the value of the dependency property.
         * 
         */
        @Override
        public String getDependency() {
            return dependency;
        }

        /**
         * Sets the value of the dependency property.
         */
        @Override
        public void setDependency(String value) {
            this.dependency = value;
        }

        /**
         * Gets the value of the id property.
         * 
         */
        @Override
        public String getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         */
        @Override
        public void setId(String value) {
            this.id = value;
        }

        /**
         * Gets the value of the resolve property.
         * 
         */
        @Override
        public ResolveType getResolve() {
            // A missing attribute reads as IMMEDIATE while the field stays null. Output written
            // from this object therefore omits resolve unless it was set explicitly.
            if (resolve == null) {
                return ResolveType.IMMEDIATE;
            } else {
                return resolve;
            }
        }

        /**
         * Sets the value of the resolve property.
         */
        @Override
        public void setResolve(ResolveType value) {
            this.resolve = value;
        }

        /**
         * Gets a map that contains attributes that aren't bound to any typed property on this class.
         * 
         * <p>
         * the map is keyed by the name of the attribute and 
         * the value is the string value of the attribute.
         * 
         * the map returned by this method is live, and you can add new attribute
         * by updating the map directly. Because of this design, there's no setter.
         * 
         * 
         * @return
         *     always non-null
         */
        @Override
        public Map<QName, String> getOtherAttributes() {
            // Returns the live map, so puts and removes here change what is marshalled. Keys are
            // full QNames, so the same local name in two namespaces gives two entries.
            return otherAttributes;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "name",
        "displayName",
        "description",
        "dim",
        "addressOffset",
        "size",
        "_volatile",
        "access",
        "reset",
        "field",
        "parameters",
        "vendorExtensions"
    })
    public static class GenSPRegisterXmlImpl
        implements HasDescription, HasNameGroup, HasVendorExtensions, HasParameters
    {

        @XmlElement(required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String name;
        protected String displayName;
        protected String description;
        // Each entry is one dimension count read from a repeated element. The order of the list
        // follows document order.
        protected List<BigInteger> dim;
        @XmlElement(required = true)
        protected String addressOffset;
        @XmlElement(required = true)
        protected GenSPSizeXmlImpl size;
        // Same rule as the block's volatile flag: an empty element reads as false, but an absent
        // element leaves null.
        @XmlElement(name = "volatile", defaultValue = "false")
        protected Boolean _volatile;
        protected AccessType access;
        protected GenSPResetXmlImpl reset;
        // Stays null until getField() is first called, and there is no setter.
        protected List<GenSPFieldTypeXmlImpl> field;
        protected GenSPParametersXmlImpl parameters;
        protected GenSPVendorExtensionsXmlImpl vendorExtensions;

        /**
         * Gets the value of the name property.
         * 
         */
        @Override
        public String getName() {
            return name;
        }

        /**
         * Sets the value of the name property.
         */
        public void setName(String value) {
            this.name = value;
        }

        /**
         * Gets the value of the displayName property.
         * 
         */
        @Override
        public String getDisplayName() {
            return displayName;
        }

        /**
         * Sets the value of the displayName property.
         */
        public void setDisplayName(String value) {
            this.displayName = value;
        }

        /**
         * Gets the value of the description property.
         * 
         */
        @Override
        public String getDescription() {
            return description;
        }

        /**
         * Sets the value of the description property.
         */
        public void setDescription(String value) {
            this.description = value;
        }

        /**
         * Gets the value of the dim property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the dim property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getDim().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link BigInteger }
         * 
         */
        public List<BigInteger> getDim() {
            // getDim() never returns null. An empty result means either that no dim elements were
            // present or that none have been added yet.
            if (dim == null) {
                dim = new ArrayList<BigInteger>();
            }
            return this.dim;
        }

        /**
         * Gets the value of the addressOffset property.
         * 
         */
        public String getAddressOffset() {
            return addressOffset;
        }

        /**
         * Sets the value of the addressOffset property.
         */
        public void setAddressOffset(String value) {
            this.addressOffset = value;
        }

        /**
         * Gets the value of the size property.
         * 
         * @return
         *     possible object is
         *     {@link GenSPSizeXmlImpl }
         */
        public GenSPSizeXmlImpl getSize() {
            return size;
        }

        /**
         * Sets the value of the size property.
         * 
         * @param value
         *     allowed object is
         *     {@link GenSPSizeXmlImpl }
         */
        public void setSize(GenSPSizeXmlImpl value) {
            this.size = value;
        }

        /**
         * Gets the value of the volatile property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         */
        public Boolean isVolatile() {
            // May return null when the element is absent, so guard before unboxing.
            return _volatile;
        }

        /**
         * Sets the value of the volatile property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         */
        public void setVolatile(Boolean value) {
            this._volatile = value;
        }

        /**
         * Gets the value of the access property.
         * 
         */
        public AccessType getAccess() {
            return access;
        }

        /**
         * Sets the value of the access property.
         */
        public void setAccess(AccessType value) {
            this.access = value;
        }

        /**
         * Gets the value of the reset property.
         * 
         * @return
         *     possible object is
         *     {@link GenSPResetXmlImpl }
         */
        public GenSPResetXmlImpl getReset() {
            return reset;
        }

        /**
         * Sets the value of the reset property.
         * 
         * @param value
         *     allowed object is
         *     {@link GenSPResetXmlImpl }
         */
        public void setReset(GenSPResetXmlImpl value) {
            this.reset = value;
        }

        /**
         * Gets the value of the field property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the field property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getField().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link GenSPFieldTypeXmlImpl }
         * 
         */
        public List<GenSPFieldTypeXmlImpl> getField() {
            // Lazily created like the other lists, so code that only reads fields still allocates
            // an empty list.
            if (field == null) {
                field = new ArrayList<GenSPFieldTypeXmlImpl>();
            }
            return this.field;
        }

        /**
         * Gets the value of the parameters property.
         * 
         * @return
         *     possible object is
         *     {@link GenSPParametersXmlImpl }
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
         */
        public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value) {
            this.vendorExtensions = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value",
            "mask"
        })
        public static class GenSPResetXmlImpl {

            // Required by the schema only. Unvalidated input can leave this null, so check it
            // before use.
            @XmlElement(required = true)
            protected GenSPValueXmlImpl value;
            // Optional, and null when the mask element is absent.
            protected GenSPMaskXmlImpl mask;

            /**
             * Gets the value of the value property.
             * 
             * @return
             *     possible object is
             *     {@link GenSPValueXmlImpl }
             */
            public GenSPValueXmlImpl getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link GenSPValueXmlImpl }
             */
            public void setValue(GenSPValueXmlImpl value) {
                this.value = value;
            }

            /**
             * Gets the value of the mask property.
             * 
             * @return
             *     possible object is
             *     {@link GenSPMaskXmlImpl }
             */
            public GenSPMaskXmlImpl getMask() {
                return mask;
            }

            /**
             * Sets the value of the mask property.
             * 
             * @param value
             *     allowed object is
             *     {@link GenSPMaskXmlImpl }
             */
            public void setMask(GenSPMaskXmlImpl value) {
                this.mask = value;
            }


            /**
             * <p>Java class for anonymous complex type.
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
            public static class GenSPMaskXmlImpl
                implements HasOtherAttributes, HasCommonAttributes, CommonAttributesEdit, HasValue
            {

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
                 */
                @Override
                public String getValue() {
                    return value;
                }

                /**
                 * Sets the value of the value property.
                 */
                public void setValue(String value) {
                    this.value = value;
                }

                /**
                 * Gets the value of the prompt property.
                 * 
                 */
                @Override
                public String getPrompt() {
                    return prompt;
                }

                /**
                 * Sets the value of the prompt property.
                 */
                @Override
                public void setPrompt(String value) {
                    this.prompt = value;
                }

                /**
                 * Gets the value of the format property.
                 * 
                 */
                @Override
                public FormatType getFormat() {
                    // An absent format reads as LONG without storing it, so marshalling still
                    // leaves the attribute out.
                    if (format == null) {
                        return FormatType.LONG;
                    } else {
                        return format;
                    }
                }

                /**
                 * Sets the value of the format property.
                 */
                @Override
                public void setFormat(FormatType value) {
                    this.format = value;
                }

                /**
                 * Gets the value of the rangeType property.
                 * 
                 */
                @Override
                public RangeTypeType getRangeType() {
                    // An absent rangeType reads as FLOAT. The field itself stays null.
                    if (rangeType == null) {
                        return RangeTypeType.FLOAT;
                    } else {
                        return rangeType;
                    }
                }

                /**
                 * Sets the value of the rangeType property.
                 */
                @Override
                public void setRangeType(RangeTypeType value) {
                    this.rangeType = value;
                }

                /**
                 * Gets the value of the bitStringLength property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link BigInteger }
                 */
                public BigInteger getBitStringLength() {
                    return bitStringLength;
                }

                /**
                 * Sets the value of the bitStringLength property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link BigInteger }
                 */
                public void setBitStringLength(BigInteger value) {
                    this.bitStringLength = value;
                }

                /**
                 * Gets the value of the choiceRef property.
                 * 
                 */
                @Override
                public String getChoiceRef() {
                    return choiceRef;
                }

                /**
                 * Sets the value of the choiceRef property.
                 */
                @Override
                public void setChoiceRef(String value) {
                    this.choiceRef = value;
                }

                @Override
                public List<String> getConfigGroups() {
                    // Created on first access, so this never returns null.
                    if (configGroups == null) {
                        configGroups = new ArrayList<String>();
                    }
                    return this.configGroups;
                }

                /**
                 * Gets the value of the maximum property.
                 * 
                 */
                @Override
                public String getMaximum() {
                    return maximum;
                }

                /**
                 * Sets the value of the maximum property.
                 */
                @Override
                public void setMaximum(String value) {
                    this.maximum = value;
                }

                /**
                 * Gets the value of the minimum property.
                 * 
                 */
                @Override
                public String getMinimum() {
                    return minimum;
                }

                /**
                 * Sets the value of the minimum property.
                 */
                @Override
                public void setMinimum(String value) {
                    this.minimum = value;
                }

                /**
                 * Gets the value of the order property.
                 * 
                 */
                @Override
                public Float getOrder() {
                    return order;
                }

                /**
                 * Sets the value of the order property.
                 */
                @Override
                public void setOrder(Float value) {
                    this.order = value;
                }

                /**
                 * Gets the value of the dependency property.
                 * 
                 */
                @Override
                public String getDependency() {
                    return dependency;
                }

                /**
                 * Sets the value of the dependency property.
                 */
                @Override
                public void setDependency(String value) {
                    this.dependency = value;
                }

                /**
                 * Gets the value of the id property.
                 * 
                 */
                @Override
                public String getId() {
                    return id;
                }

                /**
                 * Sets the value of the id property.
                 */
                @Override
                public void setId(String value) {
                    this.id = value;
                }

                /**
                 * Gets the value of the resolve property.
                 * 
                 */
                @Override
                public ResolveType getResolve() {
                    // An absent resolve reads as IMMEDIATE while the field stays null.
                    if (resolve == null) {
                        return ResolveType.IMMEDIATE;
                    } else {
                        return resolve;
                    }
                }

                /**
                 * Sets the value of the resolve property.
                 */
                @Override
                public void setResolve(ResolveType value) {
                    this.resolve = value;
                }

                /**
                 * Gets a map that contains attributes that aren't bound to any typed property on this class.
                 * 
                 * <p>
                 * the map is keyed by the name of the attribute and 
                 * the value is the string value of the attribute.
                 * 
                 * the map returned by this method is live, and you can add new attribute
                 * by updating the map directly. Because of this design, there's no setter.
                 * 
                 * 
                 * @return
                 *     always non-null
                 */
                @Override
                public Map<QName, String> getOtherAttributes() {
                    // Live map that is never null. Edits change the marshalled attributes.
                    return otherAttributes;
                }

            }


            /**
             * <p>Java class for anonymous complex type.
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
            public static class GenSPValueXmlImpl
                implements HasOtherAttributes, HasCommonAttributes, CommonAttributesEdit, HasValue
            {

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
                 */
                @Override
                public String getValue() {
                    return value;
                }

                /**
                 * Sets the value of the value property.
                 */
                public void setValue(String value) {
                    this.value = value;
                }

                /**
                 * Gets the value of the prompt property.
                 * 
                 */
                @Override
                public String getPrompt() {
                    return prompt;
                }

                /**
                 * Sets the value of the prompt property.
                 */
                @Override
                public void setPrompt(String value) {
                    this.prompt = value;
                }

                /**
                 * Gets the value of the format property.
                 * 
                 */
                @Override
                public FormatType getFormat() {
                    // An absent format reads as LONG, matching the other value classes.
                    if (format == null) {
                        return FormatType.LONG;
                    } else {
                        return format;
                    }
                }

                /**
                 * Sets the value of the format property.
                 */
                @Override
                public void setFormat(FormatType value) {
                    this.format = value;
                }

                /**
                 * Gets the value of the rangeType property.
                 * 
                 */
                @Override
                public RangeTypeType getRangeType() {
                    // An absent rangeType reads as FLOAT.
                    if (rangeType == null) {
                        return RangeTypeType.FLOAT;
                    } else {
                        return rangeType;
                    }
                }

                /**
                 * Sets the value of the rangeType property.
                 */
                @Override
                public void setRangeType(RangeTypeType value) {
                    this.rangeType = value;
                }

                /**
                 * Gets the value of the bitStringLength property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link BigInteger }
                 */
                public BigInteger getBitStringLength() {
                    return bitStringLength;
                }

                /**
                 * Sets the value of the bitStringLength property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link BigInteger }
                 */
                public void setBitStringLength(BigInteger value) {
                    this.bitStringLength = value;
                }

                /**
                 * Gets the value of the choiceRef property.
                 * 
                 */
                @Override
                public String getChoiceRef() {
                    return choiceRef;
                }

                /**
                 * Sets the value of the choiceRef property.
                 */
                @Override
                public void setChoiceRef(String value) {
                    this.choiceRef = value;
                }

                @Override
                public List<String> getConfigGroups() {
                    // Created on first access, so this never returns null.
                    if (configGroups == null) {
                        configGroups = new ArrayList<String>();
                    }
                    return this.configGroups;
                }

                /**
                 * Gets the value of the maximum property.
                 * 
                 */
                @Override
                public String getMaximum() {
                    return maximum;
                }

                /**
                 * Sets the value of the maximum property.
                 */
                @Override
                public void setMaximum(String value) {
                    this.maximum = value;
                }

                /**
                 * Gets the value of the minimum property.
                 * 
                 */
                @Override
                public String getMinimum() {
                    return minimum;
                }

                /**
                 * Sets the value of the minimum property.
                 */
                @Override
                public void setMinimum(String value) {
                    this.minimum = value;
                }

                /**
                 * Gets the value of the order property.
                 * 
                 */
                @Override
                public Float getOrder() {
                    return order;
                }

                /**
                 * Sets the value of the order property.
                 */
                @Override
                public void setOrder(Float value) {
                    this.order = value;
                }

                /**
                 * Gets the value of the dependency property.
                 * 
                 */
                @Override
                public String getDependency() {
                    return dependency;
                }

                /**
                 * Sets the value of the dependency property.
                 */
                @Override
                public void setDependency(String value) {
                    this.dependency = value;
                }

                /**
                 * Gets the value of the id property.
                 * 
                 */
                @Override
                public String getId() {
                    return id;
                }

                /**
                 * Sets the value of the id property.
                 */
                @Override
                public void setId(String value) {
                    this.id = value;
                }

                /**
                 * Gets the value of the resolve property.
                 * 
                 */
                @Override
                public ResolveType getResolve() {
                    // An absent resolve reads as IMMEDIATE while the field stays null.
                    if (resolve == null) {
                        return ResolveType.IMMEDIATE;
                    } else {
                        return resolve;
                    }
                }

                /**
                 * Sets the value of the resolve property.
                 */
                @Override
                public void setResolve(ResolveType value) {
                    this.resolve = value;
                }

                /**
                 * Gets a map that contains attributes that aren't bound to any typed property on this class.
                 * 
                 * <p>
                 * the map is keyed by the name of the attribute and 
                 * the value is the string value of the attribute.
                 * 
                 * the map returned by this method is live, and you can add new attribute
                 * by updating the map directly. Because of this design, there's no setter.
                 * 
                 * 
                 * @return
                 *     always non-null
                 */
                @Override
                public Map<QName, String> getOtherAttributes() {
                    return otherAttributes;
                }

            }

        }


        /**
         * <p>Java class for anonymous complex type.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value"
        })
        public static class GenSPSizeXmlImpl
            implements HasOtherAttributes, HasCommonAttributes, CommonAttributesEdit, HasIntegerValue
        {

            // Parsed as an xs:integer into BigInteger, so there is no overflow limit. A missing or
            // empty element leaves null.
            @XmlValue
            protected BigInteger value;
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
             * @return
             *     possible object is
             *     {@link BigInteger }
             */
            @Override
            public BigInteger getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             */
            public void setValue(BigInteger value) {
                this.value = value;
            }

            /**
             * Gets the value of the prompt property.
             * 
             */
            @Override
            public String getPrompt() {
                return prompt;
            }

            /**
             * Sets the value of the prompt property.
             */
            @Override
            public void setPrompt(String value) {
                this.prompt = value;
            }

            /**
             * Gets the value of the format property.
             * 
             */
            @Override
            public FormatType getFormat() {
                // An absent format reads as LONG, the same default as the other value classes.
                if (format == null) {
                    return FormatType.LONG;
                } else {
                    return format;
                }
            }

            /**
             * Sets the value of the format property.
             */
            @Override
            public void setFormat(FormatType value) {
                this.format = value;
            }

            /**
             * Gets the value of the rangeType property.
             * 
             */
            @Override
            public RangeTypeType getRangeType() {
                // An absent rangeType reads as FLOAT even though this value is an integer. Callers
                // that branch on rangeType should expect that.
                if (rangeType == null) {
                    return RangeTypeType.FLOAT;
                } else {
                    return rangeType;
                }
            }

            /**
             * Sets the value of the rangeType property.
             */
            @Override
            public void setRangeType(RangeTypeType value) {
                this.rangeType = value;
            }

            /**
             * Gets the value of the bitStringLength property.
             * 
             * @return
             *     possible object is
             *     {@link BigInteger }
             */
            public BigInteger getBitStringLength() {
                return bitStringLength;
            }

            /**
             * Sets the value of the bitStringLength property.
             * 
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             */
            public void setBitStringLength(BigInteger value) {
                this.bitStringLength = value;
            }

            /**
             * Gets the value of the choiceRef property.
             * 
             */
            @Override
            public String getChoiceRef() {
                return choiceRef;
            }

            /**
             * Sets the value of the choiceRef property.
             */
            @Override
            public void setChoiceRef(String value) {
                this.choiceRef = value;
            }

            @Override
            public List<String> getConfigGroups() {
                // Created on first access, so this never returns null.
                if (configGroups == null) {
                    configGroups = new ArrayList<String>();
                }
                return this.configGroups;
            }

            /**
             * Gets the value of the maximum property.
             * 
             */
            @Override
            public String getMaximum() {
                return maximum;
            }

            /**
             * Sets the value of the maximum property.
             */
            @Override
            public void setMaximum(String value) {
                this.maximum = value;
            }

            /**
             * Gets the value of the minimum property.
             * 
             */
            @Override
            public String getMinimum() {
                return minimum;
            }

            /**
             * Sets the value of the minimum property.
             */
            @Override
            public void setMinimum(String value) {
                this.minimum = value;
            }

            /**
             * Gets the value of the order property.
             * 
             */
            @Override
            public Float getOrder() {
                return order;
            }

            /**
             * Sets the value of the order property.
             */
            @Override
            public void setOrder(Float value) {
                this.order = value;
            }

            /**
             * Gets the value of the dependency property.
             * 
             */
            @Override
            public String getDependency() {
                return dependency;
            }

            /**
             * Sets the value of the dependency property.
             */
            @Override
            public void setDependency(String value) {
                this.dependency = value;
            }

            /**
             * Gets the value of the id property.
             * 
             */
            @Override
            public String getId() {
                return id;
            }

            /**
             * Sets the value of the id property.
             */
            @Override
            public void setId(String value) {
                this.id = value;
            }

            /**
             * Gets the value of the resolve property.
             * 
             */
            @Override
            public ResolveType getResolve() {
                // An absent resolve reads as IMMEDIATE while the field stays null.
                if (resolve == null) {
                    return ResolveType.IMMEDIATE;
                } else {
                    return resolve;
                }
            }

            /**
             * Sets the value of the resolve property.
             */
            @Override
            public void setResolve(ResolveType value) {
                this.resolve = value;
            }

            /**
             * Gets a map that contains attributes that aren't bound to any typed property on this class.
             * 
             * <p>
             * the map is keyed by the name of the attribute and 
             * the value is the string value of the attribute.
             * 
             * the map returned by this method is live, and you can add new attribute
             * by updating the map directly. Because of this design, there's no setter.
             * 
             * 
             * @return
             *     always non-null
             */
            @Override
            public Map<QName, String> getOtherAttributes() {
                return otherAttributes;
            }

        }

    }


    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class GenSPWidthXmlImpl
        implements HasOtherAttributes, HasCommonAttributes, CommonAttributesEdit, HasIntegerValue
    {

        // A BigInteger, so very large widths do not overflow. Null when the element has no value.
        @XmlValue
        protected BigInteger value;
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
         * @return
         *     possible object is
         *     {@link BigInteger }
         */
        @Override
        public BigInteger getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         */
        public void setValue(BigInteger value) {
            this.value = value;
        }

        /**
         * Gets the value of the prompt property.
         * 
         */
        @Override
        public String getPrompt() {
            return prompt;
        }

        /**
         * Sets the value of the prompt property.
         */
        @Override
        public void setPrompt(String value) {
            this.prompt = value;
        }

        /**
         * Gets the value of the format property.
         * 
         */
        @Override
        public FormatType getFormat() {
            // An absent format reads as LONG. The stored field stays null, so marshalling omits
            // the attribute.
            if (format == null) {
                return FormatType.LONG;
            } else {
                return format;
            }
        }

        /**
         * Sets the value of the format property.
         */
        @Override
        public void setFormat(FormatType value) {
            this.format = value;
        }

        /**
         * Gets the value of the rangeType property.
         * 
         */
        @Override
        public RangeTypeType getRangeType() {
            // An absent rangeType reads as FLOAT.
            if (rangeType == null) {
                return RangeTypeType.FLOAT;
            } else {
                return rangeType;
            }
        }

        /**
         * Sets the value of the rangeType property.
         */
        @Override
        public void setRangeType(RangeTypeType value) {
            this.rangeType = value;
        }

        /**
         * Gets the value of the bitStringLength property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         */
        public BigInteger getBitStringLength() {
            return bitStringLength;
        }

        /**
         * Sets the value of the bitStringLength property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         */
        public void setBitStringLength(BigInteger value) {
            this.bitStringLength = value;
        }

        /**
         * Gets the value of the choiceRef property.
         * 
         */
        @Override
        public String getChoiceRef() {
            return choiceRef;
        }

        /**
         * Sets the value of the choiceRef property.
         */
        @Override
        public void setChoiceRef(String value) {
            this.choiceRef = value;
        }

        @Override
        public List<String> getConfigGroups() {
            // Created on first access, so this never returns null.
            if (configGroups == null) {
                configGroups = new ArrayList<String>();
            }
            return this.configGroups;
        }

        /**
         * Gets the value of the maximum property.
         * 
         */
        @Override
        public String getMaximum() {
            return maximum;
        }

        /**
         * Sets the value of the maximum property.
         */
        @Override
        public void setMaximum(String value) {
            this.maximum = value;
        }

        /**
         * Gets the value of the minimum property.
         * 
         */
        @Override
        public String getMinimum() {
            return minimum;
        }

        /**
         * Sets the value of the minimum property.
         */
        @Override
        public void setMinimum(String value) {
            this.minimum = value;
        }

        /**
         * Gets the value of the order property.
         * 
         */
        @Override
        public Float getOrder() {
            return order;
        }

        /**
         * Sets the value of the order property.
         */
        @Override
        public void setOrder(Float value) {
            this.order = value;
        }

        /**
         * Gets the value of the dependency property.
         * 
         */
        @Override
        public String getDependency() {
            return dependency;
        }

        /**
         * Sets the value of the dependency property.
         */
        @Override
        public void setDependency(String value) {
            this.dependency = value;
        }

        /**
         * Gets the value of the id property.
         * 
         */
        @Override
        public String getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         */
        @Override
        public void setId(String value) {
            this.id = value;
        }

        /**
         * Gets the value of the resolve property.
         * 
         */
        @Override
        public ResolveType getResolve() {
            // An absent resolve reads as IMMEDIATE while the field stays null.
            if (resolve == null) {
                return ResolveType.IMMEDIATE;
            } else {
                return resolve;
            }
        }

        /**
         * Sets the value of the resolve property.
         */
        @Override
        public void setResolve(ResolveType value) {
            this.resolve = value;
        }

        /**
         * Gets a map that contains attributes that aren't bound to any typed property on this class.
         * 
         * <p>
         * the map is keyed by the name of the attribute and 
         * the value is the string value of the attribute.
         * 
         * the map returned by this method is live, and you can add new attribute
         * by updating the map directly. Because of this design, there's no setter.
         * 
         * 
         * @return
         *     always non-null
         */
        @Override
        public Map<QName, String> getOtherAttributes() {
            // Live map that is never null. Edits change the marshalled attributes.
            return otherAttributes;
        }

    }

}
