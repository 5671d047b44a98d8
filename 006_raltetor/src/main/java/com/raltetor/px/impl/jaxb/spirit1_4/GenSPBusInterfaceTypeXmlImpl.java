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

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * <p>
 * Java class for busInterfaceType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "busInterfaceType", propOrder = { "name", "displayName",
        "description", "busType", "abstractionType", "master", "slave",
        "system", "mirroredSlave", "mirroredMaster", "mirroredSystem",
        "monitor", "connectionRequired", "portMaps", "bitsInLau",
        "bitSteering", "endianness", "parameters", "vendorExtensions" })
public class GenSPBusInterfaceTypeXmlImpl implements HasOtherAttributes,
                                                 HasDescription,
                                                 HasNameGroup,
                                                 HasVendorExtensions,
                                                 HasParameters {

    // The CollapsedStringAdapter trims the name and collapses inner whitespace runs on read. A
    // name set with extra spaces is changed the same way when written.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    protected String displayName;
    protected String description;
    // busType is required by its annotation, but nothing checks it when the object is built. A
    // null value simply produces no busType element.
    @XmlElement(required = true)
    protected GenSPLibraryRefTypeXmlImpl busType;
    protected GenSPLibraryRefTypeXmlImpl abstractionType;
    // Nothing here keeps master, slave, system and the mirrored and monitor modes exclusive. Every
    // non-null one among them is marshalled in propOrder sequence.
    protected GenSPMasterXmlImpl master;
    protected GenSPSlaveXmlImpl slave;
    protected GenSPSystemXmlImpl system;
    protected GenSPMirroredSlaveXmlImpl mirroredSlave;
    protected GenSPMirroredMasterXmlImpl mirroredMaster;
    protected GenSPMirroredSystemXmlImpl mirroredSystem;
    protected GenSPMonitorXmlImpl monitor;
    // The default only applies to an element that is present but empty. When the element is
    // missing, the field and isConnectionRequired() stay null rather than false.
    @XmlElement(defaultValue = "false")
    protected Boolean connectionRequired;
    protected GenSPPortMapsXmlImpl portMaps;
    // BigInteger imposes no range, so any size or sign read from XML is kept exactly.
    protected BigInteger bitsInLau;
    // The default "off" applies only to an element that is present but empty. An absent element
    // leaves bitSteering null.
    @XmlElement(defaultValue = "off")
    protected GenSPBitSteeringXmlImpl bitSteering;
    protected EndianessType endianness;
    protected GenSPParametersXmlImpl parameters;
    protected GenSPVendorExtensionsXmlImpl vendorExtensions;
    // The map is created with the object and never replaced, which is why getOtherAttributes()
    // never returns null. Attributes with no typed field land here on read and are written back on
    // output.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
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
     *            allowed object is {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the displayName property.
     * 
     * @return possible object is {@link String }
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
     *            allowed object is {@link String }
     * 
     */
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return possible object is {@link String }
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
     *            allowed object is {@link String }
     * 
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the busType property.
     * 
     * @return possible object is {@link GenSPLibraryRefTypeXmlImpl }
     * 
     */
    public GenSPLibraryRefTypeXmlImpl getBusType() {
        return busType;
    }

    /**
     * Sets the value of the busType property.
     * 
     * @param value
     *            allowed object is {@link GenSPLibraryRefTypeXmlImpl }
     * 
     */
    public void setBusType(GenSPLibraryRefTypeXmlImpl value) {
        this.busType = value;
    }

    /**
     * Gets the value of the abstractionType property.
     * 
     * @return possible object is {@link GenSPLibraryRefTypeXmlImpl }
     * 
     */
    public GenSPLibraryRefTypeXmlImpl getAbstractionType() {
        return abstractionType;
    }

    /**
     * Sets the value of the abstractionType property.
     * 
     * @param value
     *            allowed object is {@link GenSPLibraryRefTypeXmlImpl }
     * 
     */
    public void setAbstractionType(GenSPLibraryRefTypeXmlImpl value) {
        this.abstractionType = value;
    }

    /**
     * Gets the value of the master property.
     * 
     * @return possible object is {@link GenSPMasterXmlImpl }
     * 
     */
    public GenSPMasterXmlImpl getMaster() {
        return master;
    }

    /**
     * Sets the value of the master property.
     * 
     * @param value
     *            allowed object is {@link GenSPMasterXmlImpl }
     * 
     */
    public void setMaster(GenSPMasterXmlImpl value) {
        this.master = value;
    }

    /**
     * Gets the value of the slave property.
     * 
     * @return possible object is {@link GenSPSlaveXmlImpl }
     * 
     */
    public GenSPSlaveXmlImpl getSlave() {
        return slave;
    }

    /**
     * Sets the value of the slave property.
     * 
     * @param value
     *            allowed object is {@link GenSPSlaveXmlImpl }
     * 
     */
    public void setSlave(GenSPSlaveXmlImpl value) {
        this.slave = value;
    }

    /**
     * Gets the value of the system property.
     * 
     * @return possible object is {@link GenSPSystemXmlImpl }
     * 
     */
    public GenSPSystemXmlImpl getSystem() {
        return system;
    }

    /**
     * Sets the value of the system property.
     * 
     * @param value
     *            allowed object is {@link GenSPSystemXmlImpl }
     * 
     */
    public void setSystem(GenSPSystemXmlImpl value) {
        this.system = value;
    }

    /**
     * Gets the value of the mirroredSlave property.
     * 
     * @return possible object is {@link GenSPMirroredSlaveXmlImpl }
     * 
     */
    public GenSPMirroredSlaveXmlImpl getMirroredSlave() {
        return mirroredSlave;
    }

    /**
     * Sets the value of the mirroredSlave property.
     * 
     * @param value
     *            allowed object is {@link GenSPMirroredSlaveXmlImpl }
     * 
     */
    public void setMirroredSlave(GenSPMirroredSlaveXmlImpl value) {
        this.mirroredSlave = value;
    }

    /**
     * Gets the value of the mirroredMaster property.
     * 
     * @return possible object is {@link GenSPMirroredMasterXmlImpl }
     * 
     */
    public GenSPMirroredMasterXmlImpl getMirroredMaster() {
        return mirroredMaster;
    }

    /**
     * Sets the value of the mirroredMaster property.
     * 
     * @param value
     *            allowed object is {@link GenSPMirroredMasterXmlImpl }
     * 
     */
    public void setMirroredMaster(GenSPMirroredMasterXmlImpl value) {
        this.mirroredMaster = value;
    }

    /**
     * Gets the value of the mirroredSystem property.
     * 
     * @return possible object is {@link GenSPMirroredSystemXmlImpl }
     * 
     */
    public GenSPMirroredSystemXmlImpl getMirroredSystem() {
        return mirroredSystem;
    }

    /**
     * Sets the value of the mirroredSystem property.
     * 
     * @param value
     *            allowed object is {@link GenSPMirroredSystemXmlImpl }
     * 
     */
    public void setMirroredSystem(GenSPMirroredSystemXmlImpl value) {
        this.mirroredSystem = value;
    }

    /**
     * Gets the value of the monitor property.
     * 
     * @return possible object is {@link GenSPMonitorXmlImpl }
     * 
     */
    public GenSPMonitorXmlImpl getMonitor() {
        return monitor;
    }

    /**
     * Sets the value of the monitor property.
     * 
     * @param value
     *            allowed object is {@link GenSPMonitorXmlImpl }
     * 
     */
    public void setMonitor(GenSPMonitorXmlImpl value) {
        this.monitor = value;
    }

    /**
     * Gets the value of the connectionRequired property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isConnectionRequired() {
        // May return null when the element was absent. Unboxing the result directly in a condition
        // throws NullPointerException.
        return connectionRequired;
    }

    /**
     * Sets the value of the connectionRequired property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setConnectionRequired(Boolean value) {
        this.connectionRequired = value;
    }

    /**
     * Gets the value of the portMaps property.
     * 
     * @return possible object is {@link GenSPPortMapsXmlImpl }
     * 
     */
    public GenSPPortMapsXmlImpl getPortMaps() {
        return portMaps;
    }

    /**
     * Sets the value of the portMaps property.
     * 
     * @param value
     *            allowed object is {@link GenSPPortMapsXmlImpl }
     * 
     */
    public void setPortMaps(GenSPPortMapsXmlImpl value) {
        this.portMaps = value;
    }

    /**
     * Gets the value of the bitsInLau property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getBitsInLau() {
        return bitsInLau;
    }

    /**
     * Sets the value of the bitsInLau property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setBitsInLau(BigInteger value) {
        this.bitsInLau = value;
    }

    /**
     * Gets the value of the bitSteering property.
     * 
     * @return possible object is {@link GenSPBitSteeringXmlImpl }
     * 
     */
    public GenSPBitSteeringXmlImpl getBitSteering() {
        // Returns null when the element is absent. No off value is substituted here.
        return bitSteering;
    }

    /**
     * Sets the value of the bitSteering property.
     * 
     * @param value
     *            allowed object is {@link GenSPBitSteeringXmlImpl }
     * 
     */
    public void setBitSteering(GenSPBitSteeringXmlImpl value) {
        this.bitSteering = value;
    }

    /**
     * Gets the value of the endianness property.
     * 
     * @return possible object is {@link EndianessType }
     * 
     */
    public EndianessType getEndianness() {
        return endianness;
    }

    /**
     * Sets the value of the endianness property.
     * 
     * @param value
     *            allowed object is {@link EndianessType }
     * 
     */
    public void setEndianness(EndianessType value) {
        this.endianness = value;
    }

    /**
     * Gets the value of the parameters property.
     * 
     * @return possible object is {@link GenSPParametersXmlImpl }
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
     *            allowed object is {@link GenSPParametersXmlImpl }
     * 
     */
    public void setParameters(GenSPParametersXmlImpl value) {
        this.parameters = value;
    }

    /**
     * Gets the value of the vendorExtensions property.
     * 
     * @return possible object is {@link GenSPVendorExtensionsXmlImpl }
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
     *            allowed object is {@link GenSPVendorExtensionsXmlImpl }
     * 
     */
    public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value) {
        this.vendorExtensions = value;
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
    @Override
    public Map<QName, String> getOtherAttributes() {
        // Returns the live map itself. Entries put here are marshalled as attributes of the bus
        // interface element.
        return otherAttributes;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "value" })
    public static class GenSPBitSteeringXmlImpl implements HasOtherAttributes,
                                                          HasCommonAttributes,
                                                          CommonAttributesEdit {

        // Text content that does not match a BitSteeringType constant is not stored in this field.
        @XmlValue
        protected BitSteeringType value;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "prompt")
        protected String prompt;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "format")
        protected FormatType format;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "rangeType")
        protected RangeTypeType rangeType;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "bitStringLength")
        protected BigInteger bitStringLength;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "choiceRef")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String choiceRef;
        // A list-valued attribute holds its values in one attribute value, separated by
        // whitespace. An item that itself contains a space therefore splits into several items
        // when read back.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "configGroups")
        protected List<String> configGroups;
        // Maximum and minimum are kept as raw strings. Nothing here parses them or checks them
        // against the value.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "maximum")
        protected String maximum;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "minimum")
        protected String minimum;
        // Stored as a Float, so the order value keeps single-precision accuracy only.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "order")
        protected Float order;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "dependency")
        protected String dependency;
        // The id is collapsed before use and serves as an XmlID. It should be unique among the IDs
        // of the whole document, because IDREF lookups resolve by this value.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "id")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        protected String id;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "resolve")
        protected ResolveType resolve;
        @XmlAnyAttribute
        private Map<QName, String> otherAttributes = new HashMap<QName, String>();

        /**
         * Gets the value of the value property.
         * 
         * @return possible object is {@link BitSteeringType }
         * 
         */
        public BitSteeringType getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         * 
         * @param value
         *            allowed object is {@link BitSteeringType }
         * 
         */
        public void setValue(BitSteeringType value) {
            this.value = value;
        }

        /**
         * Gets the value of the prompt property.
         * 
         * @return possible object is {@link String }
         * 
         */
        @Override
        public String getPrompt() {
            return prompt;
        }

        /**
         * Sets the value of the prompt property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        @Override
        public void setPrompt(String value) {
            this.prompt = value;
        }

        /**
         * Gets the value of the format property.
         * 
         * @return possible object is {@link FormatType }
         * 
         */
        @Override
        public FormatType getFormat() {
            // An unset format reads as STRING here, while the address and vector value classes
            // default to LONG. The field stays null, so marshalling leaves the attribute out and
            // the default is never written back.
            if (format == null) {
                return FormatType.STRING;
            } else {
                return format;
            }
        }

        /**
         * Sets the value of the format property.
         * 
         * @param value
         *            allowed object is {@link FormatType }
         * 
         */
        @Override
        public void setFormat(FormatType value) {
            this.format = value;
        }

        /**
         * Gets the value of the rangeType property.
         * 
         * @return possible object is {@link RangeTypeType }
         * 
         */
        @Override
        public RangeTypeType getRangeType() {
            // FLOAT is reported for an absent rangeType in every value class of this file. Only
            // the field shows whether the attribute was really given.
            if (rangeType == null) {
                return RangeTypeType.FLOAT;
            } else {
                return rangeType;
            }
        }

        /**
         * Sets the value of the rangeType property.
         * 
         * @param value
         *            allowed object is {@link RangeTypeType }
         * 
         */
        @Override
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
         * @param value
         *            allowed object is {@link BigInteger }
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
        @Override
        public String getChoiceRef() {
            return choiceRef;
        }

        /**
         * Sets the value of the choiceRef property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        @Override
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
         *    getConfigGroups().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link String }
         * 
         * 
         */
        @Override
        public List<String> getConfigGroups() {
            // JAXB fills the field directly under FIELD access, so this lazy creation only runs
            // for objects without the attribute. After any call, the field is never null again.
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
        @Override
        public String getMaximum() {
            return maximum;
        }

        /**
         * Sets the value of the maximum property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        @Override
        public void setMaximum(String value) {
            this.maximum = value;
        }

        /**
         * Gets the value of the minimum property.
         * 
         * @return possible object is {@link String }
         * 
         */
        @Override
        public String getMinimum() {
            return minimum;
        }

        /**
         * Sets the value of the minimum property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        @Override
        public void setMinimum(String value) {
            this.minimum = value;
        }

        /**
         * Gets the value of the order property.
         * 
         * @return possible object is {@link Float }
         * 
         */
        @Override
        public Float getOrder() {
            return order;
        }

        /**
         * Sets the value of the order property.
         * 
         * @param value
         *            allowed object is {@link Float }
         * 
         */
        @Override
        public void setOrder(Float value) {
            this.order = value;
        }

        /**
         * Gets the value of the dependency property.
         * 
         * @return possible object is {@link String }
         * 
         */
        @Override
        public String getDependency() {
            return dependency;
        }

        /**
         * Sets the value of the dependency property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        @Override
        public void setDependency(String value) {
            this.dependency = value;
        }

        /**
         * Gets the value of the id property.
         * 
         * @return possible object is {@link String }
         * 
         */
        @Override
        public String getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        @Override
        public void setId(String value) {
            this.id = value;
        }

        /**
         * Gets the value of the resolve property.
         * 
         * @return possible object is {@link ResolveType }
         * 
         */
        @Override
        public ResolveType getResolve() {
            // IMMEDIATE is reported for an absent resolve. Callers that must know whether resolve
            // was set explicitly have to read the field, not this getter.
            if (resolve == null) {
                return ResolveType.IMMEDIATE;
            } else {
                return resolve;
            }
        }

        /**
         * Sets the value of the resolve property.
         * 
         * @param value
         *            allowed object is {@link ResolveType }
         * 
         */
        @Override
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
        @Override
        public Map<QName, String> getOtherAttributes() {
            return otherAttributes;
        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "addressSpaceRef" })
    public static class GenSPMasterXmlImpl {

        protected GenSPAddressSpaceRefXmlImpl addressSpaceRef;

        /**
         * Gets the value of the addressSpaceRef property.
         * 
         * @return possible object is {@link GenSPAddressSpaceRefXmlImpl }
         * 
         */
        public GenSPAddressSpaceRefXmlImpl getAddressSpaceRef() {
            return addressSpaceRef;
        }

        /**
         * Sets the value of the addressSpaceRef property.
         * 
         * @param value
         *            allowed object is {@link GenSPAddressSpaceRefXmlImpl }
         * 
         */
        public void setAddressSpaceRef(GenSPAddressSpaceRefXmlImpl value) {
            this.addressSpaceRef = value;
        }

        /**
         * <p>
         * Java class for anonymous complex type.
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "baseAddress" })
        public static class GenSPAddressSpaceRefXmlImpl extends
                GenSPAddrSpaceRefTypeXmlImpl {

            protected GenSPBaseAddressXmlImpl baseAddress;

            /**
             * Gets the value of the baseAddress property.
             * 
             * @return possible object is {@link GenSPBaseAddressXmlImpl }
             * 
             */
            public GenSPBaseAddressXmlImpl getBaseAddress() {
                return baseAddress;
            }

            /**
             * Sets the value of the baseAddress property.
             * 
             * @param value
             *            allowed object is {@link GenSPBaseAddressXmlImpl }
             * 
             */
            public void setBaseAddress(GenSPBaseAddressXmlImpl value) {
                this.baseAddress = value;
            }

            /**
             * <p>
             * Java class for anonymous complex type.
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "value" })
            public static class GenSPBaseAddressXmlImpl implements
                    HasOtherAttributes, HasCommonAttributes,
                    CommonAttributesEdit, HasValue {

                // The value stays a string, so expressions and numeric literals are kept exactly
                // as written.
                @XmlValue
                protected String value;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "prompt")
                protected String prompt;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "format")
                protected FormatType format;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "rangeType")
                protected RangeTypeType rangeType;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "bitStringLength")
                protected BigInteger bitStringLength;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "choiceRef")
                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                protected String choiceRef;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "configGroups")
                protected List<String> configGroups;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "maximum")
                protected String maximum;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "minimum")
                protected String minimum;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "order")
                protected Float order;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "dependency")
                protected String dependency;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "id")
                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                @XmlID
                protected String id;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "resolve")
                protected ResolveType resolve;
                @XmlAnyAttribute
                private Map<QName, String> otherAttributes = new HashMap<QName, String>();

                /**
                 * Gets the value of the value property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                @Override
                public String getValue() {
                    return value;
                }

                /**
                 * Sets the value of the value property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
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
                @Override
                public String getPrompt() {
                    if (prompt == null) {
                        // An unset prompt reads as "Base Address:", but the field stays null, so
                        // the text is never written to the XML. Range and the vector bounds have
                        // no such default and return null.
                        return "Base Address:";
                    } else {
                        return prompt;
                    }
                }

                /**
                 * Sets the value of the prompt property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                @Override
                public void setPrompt(String value) {
                    this.prompt = value;
                }

                /**
                 * Gets the value of the format property.
                 * 
                 * @return possible object is {@link FormatType }
                 * 
                 */
                @Override
                public FormatType getFormat() {
                    if (format == null) {
                        // LONG is returned only while the field is null. Calling setFormat(null)
                        // brings the default back, and the attribute is then omitted on output.
                        return FormatType.LONG;
                    } else {
                        return format;
                    }
                }

                /**
                 * Sets the value of the format property.
                 * 
                 * @param value
                 *            allowed object is {@link FormatType }
                 * 
                 */
                @Override
                public void setFormat(FormatType value) {
                    this.format = value;
                }

                /**
                 * Gets the value of the rangeType property.
                 * 
                 * @return possible object is {@link RangeTypeType }
                 * 
                 */
                @Override
                public RangeTypeType getRangeType() {
                    if (rangeType == null) {
                        return RangeTypeType.FLOAT;
                    } else {
                        return rangeType;
                    }
                }

                /**
                 * Sets the value of the rangeType property.
                 * 
                 * @param value
                 *            allowed object is {@link RangeTypeType }
                 * 
                 */
                @Override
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
                 * @param value
                 *            allowed object is {@link BigInteger }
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
                @Override
                public String getChoiceRef() {
                    return choiceRef;
                }

                /**
                 * Sets the value of the choiceRef property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                @Override
                public void setChoiceRef(String value) {
                    this.choiceRef = value;
                }

                /**
                 * Gets the value of the configGroups property.
                 * 
                 * <p>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object. This is
                 * why there is not a <CODE>set</CODE> method for the
                 * configGroups property.
                 * 
                 * <p>
                 * For example, to add a new item, do as follows:
                 * 
                 * <pre>
                 *    getConfigGroups().add(newItem);
                 * </pre>
                 * 
                 * 
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link String }
                 * 
                 * 
                 */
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
                 * @return possible object is {@link String }
                 * 
                 */
                @Override
                public String getMaximum() {
                    return maximum;
                }

                /**
                 * Sets the value of the maximum property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                @Override
                public void setMaximum(String value) {
                    this.maximum = value;
                }

                /**
                 * Gets the value of the minimum property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                @Override
                public String getMinimum() {
                    return minimum;
                }

                /**
                 * Sets the value of the minimum property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                @Override
                public void setMinimum(String value) {
                    this.minimum = value;
                }

                /**
                 * Gets the value of the order property.
                 * 
                 * @return possible object is {@link Float }
                 * 
                 */
                @Override
                public Float getOrder() {
                    return order;
                }

                /**
                 * Sets the value of the order property.
                 * 
                 * @param value
                 *            allowed object is {@link Float }
                 * 
                 */
                @Override
                public void setOrder(Float value) {
                    this.order = value;
                }

                /**
                 * Gets the value of the dependency property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                @Override
                public String getDependency() {
                    return dependency;
                }

                /**
                 * Sets the value of the dependency property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                @Override
                public void setDependency(String value) {
                    this.dependency = value;
                }

                /**
                 * Gets the value of the id property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                @Override
                public String getId() {
                    return id;
                }

                /**
                 * Sets the value of the id property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                @Override
                public void setId(String value) {
                    this.id = value;
                }

                /**
                 * Gets the value of the resolve property.
                 * 
                 * @return possible object is {@link ResolveType }
                 * 
                 */
                @Override
                public ResolveType getResolve() {
                    if (resolve == null) {
                        return ResolveType.IMMEDIATE;
                    } else {
                        return resolve;
                    }
                }

                /**
                 * Sets the value of the resolve property.
                 * 
                 * @param value
                 *            allowed object is {@link ResolveType }
                 * 
                 */
                @Override
                public void setResolve(ResolveType value) {
                    this.resolve = value;
                }

                /**
                 * Gets a map that contains attributes that aren't bound to any
                 * typed property on this class.
                 * 
                 * <p>
                 * the map is keyed by the name of the attribute and the value
                 * is the string value of the attribute.
                 * 
                 * the map returned by this method is live, and you can add new
                 * attribute by updating the map directly. Because of this
                 * design, there's no setter.
                 * 
                 * 
                 * @return always non-null
                 */
                @Override
                public Map<QName, String> getOtherAttributes() {
                    return otherAttributes;
                }

            }

        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class GenSPMirroredMasterXmlImpl {

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "baseAddresses" })
    public static class GenSPMirroredSlaveXmlImpl {

        // Optional. A mirrored slave without baseAddresses keeps this null.
        protected GenSPBaseAddressesXmlImpl baseAddresses;

        /**
         * Gets the value of the baseAddresses property.
         * 
         * @return possible object is {@link GenSPBaseAddressesXmlImpl }
         * 
         */
        public GenSPBaseAddressesXmlImpl getBaseAddresses() {
            return baseAddresses;
        }

        /**
         * Sets the value of the baseAddresses property.
         * 
         * @param value
         *            allowed object is {@link GenSPBaseAddressesXmlImpl }
         * 
         */
        public void setBaseAddresses(GenSPBaseAddressesXmlImpl value) {
            this.baseAddresses = value;
        }

        /**
         * <p>
         * Java class for anonymous complex type.
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "remapAddress", "range" })
        public static class GenSPBaseAddressesXmlImpl {

            @XmlElement(required = true)
            protected List<GenSPRemapAddressXmlImpl> remapAddress;
            // A null range is written as a missing element, which breaks the required constraint
            // in the output.
            @XmlElement(required = true)
            protected GenSPRangeXmlImpl range;

            /**
             * Gets the value of the remapAddress property.
             * 
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object. This is why there is
             * not a <CODE>set</CODE> method for the remapAddress property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * 
             * <pre>
             *    getRemapAddress().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link GenSPRemapAddressXmlImpl }
             * 
             * 
             */
            public List<GenSPRemapAddressXmlImpl> getRemapAddress() {
                // remapAddress is required by its annotation, but this getter hands out an empty
                // list when none was read. An empty list marshals no element, so callers must add
                // at least one entry to keep the output complete.
                if (remapAddress == null) {
                    remapAddress = new ArrayList<GenSPRemapAddressXmlImpl>();
                }
                return this.remapAddress;
            }

            /**
             * Gets the value of the range property.
             * 
             * @return possible object is {@link GenSPRangeXmlImpl }
             * 
             */
            public GenSPRangeXmlImpl getRange() {
                return range;
            }

            /**
             * Sets the value of the range property.
             * 
             * @param value
             *            allowed object is {@link GenSPRangeXmlImpl }
             * 
             */
            public void setRange(GenSPRangeXmlImpl value) {
                this.range = value;
            }

            /**
             * <p>
             * Java class for anonymous complex type.
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "value" })
            public static class GenSPRangeXmlImpl implements
                    HasOtherAttributes, HasCommonAttributes,
                    CommonAttributesEdit, HasValue {

                // The range text is kept unparsed.
                @XmlValue
                protected String value;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "prompt")
                protected String prompt;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "format")
                protected FormatType format;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "rangeType")
                protected RangeTypeType rangeType;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "bitStringLength")
                protected BigInteger bitStringLength;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "choiceRef")
                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                protected String choiceRef;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "configGroups")
                protected List<String> configGroups;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "maximum")
                protected String maximum;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "minimum")
                protected String minimum;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "order")
                protected Float order;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "dependency")
                protected String dependency;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "id")
                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                @XmlID
                protected String id;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "resolve")
                protected ResolveType resolve;
                @XmlAnyAttribute
                private Map<QName, String> otherAttributes = new HashMap<QName, String>();

                /**
                 * Gets the value of the value property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                @Override
                public String getValue() {
                    return value;
                }

                /**
                 * Sets the value of the value property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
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
                @Override
                public String getPrompt() {
                    // Unlike base and remap addresses, a range has no default prompt, so this may
                    // return null.
                    return prompt;
                }

                /**
                 * Sets the value of the prompt property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                @Override
                public void setPrompt(String value) {
                    this.prompt = value;
                }

                /**
                 * Gets the value of the format property.
                 * 
                 * @return possible object is {@link FormatType }
                 * 
                 */
                @Override
                public FormatType getFormat() {
                    if (format == null) {
                        return FormatType.LONG;
                    } else {
                        return format;
                    }
                }

                /**
                 * Sets the value of the format property.
                 * 
                 * @param value
                 *            allowed object is {@link FormatType }
                 * 
                 */
                @Override
                public void setFormat(FormatType value) {
                    this.format = value;
                }

                /**
                 * Gets the value of the rangeType property.
                 * 
                 * @return possible object is {@link RangeTypeType }
                 * 
                 */
                @Override
                public RangeTypeType getRangeType() {
                    if (rangeType == null) {
                        return RangeTypeType.FLOAT;
                    } else {
                        return rangeType;
                    }
                }

                /**
                 * Sets the value of the rangeType property.
                 * 
                 * @param value
                 *            allowed object is {@link RangeTypeType }
                 * 
                 */
                @Override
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
                 * @param value
                 *            allowed object is {@link BigInteger }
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
                @Override
                public String getChoiceRef() {
                    return choiceRef;
                }

                /**
                 * Sets the value of the choiceRef property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                @Override
                public void setChoiceRef(String value) {
                    this.choiceRef = value;
                }

                /**
                 * Gets the value of the configGroups property.
                 * 
                 * <p>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object. This is
                 * why there is not a <CODE>set</CODE> method for the
                 * configGroups property.
                 * 
                 * <p>
                 * For example, to add a new item, do as follows:
                 * 
                 * <pre>
                 *    getConfigGroups().add(newItem);
                 * </pre>
                 * 
                 * 
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link String }
                 * 
                 * 
                 */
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
                 * @return possible object is {@link String }
                 * 
                 */
                @Override
                public String getMaximum() {
                    return maximum;
                }

                /**
                 * Sets the value of the maximum property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                @Override
                public void setMaximum(String value) {
                    this.maximum = value;
                }

                /**
                 * Gets the value of the minimum property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                @Override
                public String getMinimum() {
                    return minimum;
                }

                /**
                 * Sets the value of the minimum property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                @Override
                public void setMinimum(String value) {
                    this.minimum = value;
                }

                /**
                 * Gets the value of the order property.
                 * 
                 * @return possible object is {@link Float }
                 * 
                 */
                @Override
                public Float getOrder() {
                    return order;
                }

                /**
                 * Sets the value of the order property.
                 * 
                 * @param value
                 *            allowed object is {@link Float }
                 * 
                 */
                @Override
                public void setOrder(Float value) {
                    this.order = value;
                }

                /**
                 * Gets the value of the dependency property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                @Override
                public String getDependency() {
                    return dependency;
                }

                /**
                 * Sets the value of the dependency property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                @Override
                public void setDependency(String value) {
                    this.dependency = value;
                }

                /**
                 * Gets the value of the id property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                @Override
                public String getId() {
                    return id;
                }

                /**
                 * Sets the value of the id property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                @Override
                public void setId(String value) {
                    this.id = value;
                }

                /**
                 * Gets the value of the resolve property.
                 * 
                 * @return possible object is {@link ResolveType }
                 * 
                 */
                @Override
                public ResolveType getResolve() {
                    if (resolve == null) {
                        return ResolveType.IMMEDIATE;
                    } else {
                        return resolve;
                    }
                }

                /**
                 * Sets the value of the resolve property.
                 * 
                 * @param value
                 *            allowed object is {@link ResolveType }
                 * 
                 */
                @Override
                public void setResolve(ResolveType value) {
                    this.resolve = value;
                }

                /**
                 * Gets a map that contains attributes that aren't bound to any
                 * typed property on this class.
                 * 
                 * <p>
                 * the map is keyed by the name of the attribute and the value
                 * is the string value of the attribute.
                 * 
                 * the map returned by this method is live, and you can add new
                 * attribute by updating the map directly. Because of this
                 * design, there's no setter.
                 * 
                 * 
                 * @return always non-null
                 */
                @Override
                public Map<QName, String> getOtherAttributes() {
                    return otherAttributes;
                }

            }

            /**
             * <p>
             * Java class for anonymous complex type.
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "value" })
            public static class GenSPRemapAddressXmlImpl implements
                    HasOtherAttributes, HasCommonAttributes,
                    CommonAttributesEdit, HasValue {

                @XmlValue
                protected String value;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "prompt")
                protected String prompt;
                // state is the only attribute that the remap address adds to the shared attribute
                // set, and it has no default.
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "state")
                protected String state;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "format")
                protected FormatType format;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "rangeType")
                protected RangeTypeType rangeType;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "bitStringLength")
                protected BigInteger bitStringLength;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "choiceRef")
                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                protected String choiceRef;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "configGroups")
                protected List<String> configGroups;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "maximum")
                protected String maximum;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "minimum")
                protected String minimum;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "order")
                protected Float order;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "dependency")
                protected String dependency;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "id")
                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                @XmlID
                protected String id;
                @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "resolve")
                protected ResolveType resolve;
                @XmlAnyAttribute
                private Map<QName, String> otherAttributes = new HashMap<QName, String>();

                /**
                 * Gets the value of the value property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                @Override
                public String getValue() {
                    return value;
                }

                /**
                 * Sets the value of the value property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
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
                @Override
                public String getPrompt() {
                    if (prompt == null) {
                        // Same default prompt as the master base address. A caller cannot tell a
                        // stored "Base Address:" from an absent attribute through this getter.
                        return "Base Address:";
                    } else {
                        return prompt;
                    }
                }

                /**
                 * Sets the value of the prompt property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                @Override
                public void setPrompt(String value) {
                    this.prompt = value;
                }

                /**
                 * Gets the value of the state property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                public String getState() {
                    // Returns null when no state attribute was given. This class has no fallback
                    // value for it.
                    return state;
                }

                /**
                 * Sets the value of the state property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                public void setState(String value) {
                    this.state = value;
                }

                /**
                 * Gets the value of the format property.
                 * 
                 * @return possible object is {@link FormatType }
                 * 
                 */
                @Override
                public FormatType getFormat() {
                    if (format == null) {
                        return FormatType.LONG;
                    } else {
                        return format;
                    }
                }

                /**
                 * Sets the value of the format property.
                 * 
                 * @param value
                 *            allowed object is {@link FormatType }
                 * 
                 */
                @Override
                public void setFormat(FormatType value) {
                    this.format = value;
                }

                /**
                 * Gets the value of the rangeType property.
                 * 
                 * @return possible object is {@link RangeTypeType }
                 * 
                 */
                @Override
                public RangeTypeType getRangeType() {
                    if (rangeType == null) {
                        return RangeTypeType.FLOAT;
                    } else {
                        return rangeType;
                    }
                }

                /**
                 * Sets the value of the rangeType property.
                 * 
                 * @param value
                 *            allowed object is {@link RangeTypeType }
                 * 
                 */
                @Override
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
                 * @param value
                 *            allowed object is {@link BigInteger }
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
                @Override
                public String getChoiceRef() {
                    return choiceRef;
                }

                /**
                 * Sets the value of the choiceRef property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                @Override
                public void setChoiceRef(String value) {
                    this.choiceRef = value;
                }

                /**
                 * Gets the value of the configGroups property.
                 * 
                 * <p>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object. This is
                 * why there is not a <CODE>set</CODE> method for the
                 * configGroups property.
                 * 
                 * <p>
                 * For example, to add a new item, do as follows:
                 * 
                 * <pre>
                 *    getConfigGroups().add(newItem);
                 * </pre>
                 * 
                 * 
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link String }
                 * 
                 * 
                 */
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
                 * @return possible object is {@link String }
                 * 
                 */
                @Override
                public String getMaximum() {
                    return maximum;
                }

                /**
                 * Sets the value of the maximum property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                @Override
                public void setMaximum(String value) {
                    this.maximum = value;
                }

                /**
                 * Gets the value of the minimum property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                @Override
                public String getMinimum() {
                    return minimum;
                }

                /**
                 * Sets the value of the minimum property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                @Override
                public void setMinimum(String value) {
                    this.minimum = value;
                }

                /**
                 * Gets the value of the order property.
                 * 
                 * @return possible object is {@link Float }
                 * 
                 */
                @Override
                public Float getOrder() {
                    return order;
                }

                /**
                 * Sets the value of the order property.
                 * 
                 * @param value
                 *            allowed object is {@link Float }
                 * 
                 */
                @Override
                public void setOrder(Float value) {
                    this.order = value;
                }

                /**
                 * Gets the value of the dependency property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                @Override
                public String getDependency() {
                    return dependency;
                }

                /**
                 * Sets the value of the dependency property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                @Override
                public void setDependency(String value) {
                    this.dependency = value;
                }

                /**
                 * Gets the value of the id property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                @Override
                public String getId() {
                    return id;
                }

                /**
                 * Sets the value of the id property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                @Override
                public void setId(String value) {
                    this.id = value;
                }

                /**
                 * Gets the value of the resolve property.
                 * 
                 * @return possible object is {@link ResolveType }
                 * 
                 */
                @Override
                public ResolveType getResolve() {
                    if (resolve == null) {
                        return ResolveType.IMMEDIATE;
                    } else {
                        return resolve;
                    }
                }

                /**
                 * Sets the value of the resolve property.
                 * 
                 * @param value
                 *            allowed object is {@link ResolveType }
                 * 
                 */
                @Override
                public void setResolve(ResolveType value) {
                    this.resolve = value;
                }

                /**
                 * Gets a map that contains attributes that aren't bound to any
                 * typed property on this class.
                 * 
                 * <p>
                 * the map is keyed by the name of the attribute and the value
                 * is the string value of the attribute.
                 * 
                 * the map returned by this method is live, and you can add new
                 * attribute by updating the map directly. Because of this
                 * design, there's no setter.
                 * 
                 * 
                 * @return always non-null
                 */
                @Override
                public Map<QName, String> getOtherAttributes() {
                    return otherAttributes;
                }

            }

        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "group" })
    public static class GenSPMirroredSystemXmlImpl {

        // Required by its annotation. A null group marshals to a mirroredSystem element with no
        // group child.
        @XmlElement(required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String group;

        /**
         * Gets the value of the group property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getGroup() {
            return group;
        }

        /**
         * Sets the value of the group property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setGroup(String value) {
            this.group = value;
        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "group" })
    public static class GenSPMonitorXmlImpl {

        // group is optional here, unlike in system and mirroredSystem, so it may be null.
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String group;
        // interfaceMode is a required attribute, but it is not checked on set. A null value omits
        // the attribute on output.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "interfaceMode",
                required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String interfaceMode;

        /**
         * Gets the value of the group property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getGroup() {
            return group;
        }

        /**
         * Sets the value of the group property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setGroup(String value) {
            this.group = value;
        }

        /**
         * Gets the value of the interfaceMode property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getInterfaceMode() {
            // The value comes back whitespace-collapsed, not as originally written.
            return interfaceMode;
        }

        /**
         * Sets the value of the interfaceMode property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setInterfaceMode(String value) {
            this.interfaceMode = value;
        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "portMap" })
    public static class GenSPPortMapsXmlImpl {

        @XmlElement(required = true)
        protected List<GenSPPortMapXmlImpl> portMap;

        /**
         * Gets the value of the portMap property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the portMap property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getPortMap().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link GenSPPortMapXmlImpl }
         * 
         * 
         */
        public List<GenSPPortMapXmlImpl> getPortMap() {
            // portMap is marked required, yet an empty list produced here marshals to a portMaps
            // element with no children.
            if (portMap == null) {
                portMap = new ArrayList<GenSPPortMapXmlImpl>();
            }
            return this.portMap;
        }

        /**
         * <p>
         * Java class for anonymous complex type.
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "logicalPort", "physicalPort" })
        public static class GenSPPortMapXmlImpl {

            // Both ports are marked required. A null port is silently left out when marshalling.
            @XmlElement(required = true)
            protected GenSPLogicalPortXmlImpl logicalPort;
            @XmlElement(required = true)
            protected GenSPPhysicalPortXmlImpl physicalPort;

            /**
             * Gets the value of the logicalPort property.
             * 
             * @return possible object is {@link GenSPLogicalPortXmlImpl }
             * 
             */
            public GenSPLogicalPortXmlImpl getLogicalPort() {
                return logicalPort;
            }

            /**
             * Sets the value of the logicalPort property.
             * 
             * @param value
             *            allowed object is {@link GenSPLogicalPortXmlImpl }
             * 
             */
            public void setLogicalPort(GenSPLogicalPortXmlImpl value) {
                this.logicalPort = value;
            }

            /**
             * Gets the value of the physicalPort property.
             * 
             * @return possible object is {@link GenSPPhysicalPortXmlImpl }
             * 
             */
            public GenSPPhysicalPortXmlImpl getPhysicalPort() {
                return physicalPort;
            }

            /**
             * Sets the value of the physicalPort property.
             * 
             * @param value
             *            allowed object is {@link GenSPPhysicalPortXmlImpl }
             * 
             */
            public void setPhysicalPort(GenSPPhysicalPortXmlImpl value) {
                this.physicalPort = value;
            }

            /**
             * <p>
             * Java class for anonymous complex type.
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "name", "vector" })
            public static class GenSPLogicalPortXmlImpl {

                @XmlElement(required = true)
                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                protected String name;
                // This is the nested GenSPVectorXmlImpl with GenSPLeftXmlImpl and
                // GenSPRightXmlImpl bounds, a different type from the physical port's vector.
                protected GenSPVectorXmlImpl vector;

                /**
                 * Gets the value of the name property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                public String getName() {
                    return name;
                }

                /**
                 * Sets the value of the name property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                public void setName(String value) {
                    this.name = value;
                }

                /**
                 * Gets the value of the vector property.
                 * 
                 * @return possible object is {@link GenSPVectorXmlImpl }
                 * 
                 */
                public GenSPVectorXmlImpl getVector() {
                    return vector;
                }

                /**
                 * Sets the value of the vector property.
                 * 
                 * @param value
                 *            allowed object is {@link GenSPVectorXmlImpl }
                 * 
                 */
                public void setVector(GenSPVectorXmlImpl value) {
                    this.vector = value;
                }

                /**
                 * <p>
                 * Java class for anonymous complex type.
                 *
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "left", "right" })
                public static class GenSPVectorXmlImpl {

                    // left and right are both required by annotation, yet either can be null after
                    // construction or after a setter call.
                    @XmlElement(required = true)
                    protected GenSPLeftXmlImpl left;
                    @XmlElement(required = true)
                    protected GenSPRightXmlImpl right;

                    /**
                     * Gets the value of the left property.
                     * 
                     * @return possible object is {@link GenSPLeftXmlImpl }
                     * 
                     */
                    public GenSPLeftXmlImpl getLeft() {
                        return left;
                    }

                    /**
                     * Sets the value of the left property.
                     * 
                     * @param value
                     *            allowed object is {@link GenSPLeftXmlImpl }
                     * 
                     */
                    public void setLeft(GenSPLeftXmlImpl value) {
                        this.left = value;
                    }

                    /**
                     * Gets the value of the right property.
                     * 
                     * @return possible object is {@link GenSPRightXmlImpl }
                     * 
                     */
                    public GenSPRightXmlImpl getRight() {
                        return right;
                    }

                    /**
                     * Sets the value of the right property.
                     * 
                     * @param value
                     *            allowed object is {@link GenSPRightXmlImpl }
                     * 
                     */
                    public void setRight(GenSPRightXmlImpl value) {
                        this.right = value;
                    }

                    /**
                     * <p>
                     * Java class for anonymous complex type.
                     *
                     */
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "", propOrder = { "value" })
                    public static class GenSPLeftXmlImpl implements
                            HasOtherAttributes, HasCommonAttributes,
                            CommonAttributesEdit, HasIntegerValue {

                        // The bound text is parsed as an integer into BigInteger, so the numeric
                        // value is kept but not its original spelling, such as leading zeros.
                        @XmlValue
                        protected BigInteger value;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "prompt")
                        protected String prompt;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "format")
                        protected FormatType format;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "rangeType")
                        protected RangeTypeType rangeType;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4",
                                name = "bitStringLength")
                        protected BigInteger bitStringLength;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "choiceRef")
                        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                        protected String choiceRef;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4",
                                name = "configGroups")
                        protected List<String> configGroups;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "maximum")
                        protected String maximum;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "minimum")
                        protected String minimum;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "order")
                        protected Float order;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "dependency")
                        protected String dependency;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "id")
                        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                        @XmlID
                        protected String id;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "resolve")
                        protected ResolveType resolve;
                        @XmlAnyAttribute
                        private Map<QName, String> otherAttributes =
                                new HashMap<QName, String>();

                        /**
                         * Gets the value of the value property.
                         * 
                         * @return possible object is {@link BigInteger }
                         * 
                         */
                        @Override
                        public BigInteger getValue() {
                            return value;
                        }

                        /**
                         * Sets the value of the value property.
                         * 
                         * @param value
                         *            allowed object is {@link BigInteger }
                         * 
                         */
                        public void setValue(BigInteger value) {
                            this.value = value;
                        }

                        /**
                         * Gets the value of the prompt property.
                         * 
                         * @return possible object is {@link String }
                         * 
                         */
                        @Override
                        public String getPrompt() {
                            // The vector bounds have no default prompt, so this may return null.
                            return prompt;
                        }

                        /**
                         * Sets the value of the prompt property.
                         * 
                         * @param value
                         *            allowed object is {@link String }
                         * 
                         */
                        @Override
                        public void setPrompt(String value) {
                            this.prompt = value;
                        }

                        /**
                         * Gets the value of the format property.
                         * 
                         * @return possible object is {@link FormatType }
                         * 
                         */
                        @Override
                        public FormatType getFormat() {
                            if (format == null) {
                                return FormatType.LONG;
                            } else {
                                return format;
                            }
                        }

                        /**
                         * Sets the value of the format property.
                         * 
                         * @param value
                         *            allowed object is {@link FormatType }
                         * 
                         */
                        @Override
                        public void setFormat(FormatType value) {
                            this.format = value;
                        }

                        /**
                         * Gets the value of the rangeType property.
                         * 
                         * @return possible object is {@link RangeTypeType }
                         * 
                         */
                        @Override
                        public RangeTypeType getRangeType() {
                            if (rangeType == null) {
                                return RangeTypeType.FLOAT;
                            } else {
                                return rangeType;
                            }
                        }

                        /**
                         * Sets the value of the rangeType property.
                         * 
                         * @param value
                         *            allowed object is {@link RangeTypeType }
                         * 
                         */
                        @Override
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
                         * @param value
                         *            allowed object is {@link BigInteger }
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
                        @Override
                        public String getChoiceRef() {
                            return choiceRef;
                        }

                        /**
                         * Sets the value of the choiceRef property.
                         * 
                         * @param value
                         *            allowed object is {@link String }
                         * 
                         */
                        @Override
                        public void setChoiceRef(String value) {
                            this.choiceRef = value;
                        }

                        /**
                         * Gets the value of the configGroups property.
                         * 
                         * <p>
                         * This accessor method returns a reference to the live
                         * list, not a snapshot. Therefore any modification you
                         * make to the returned list will be present inside the
                         * JAXB object. This is why there is not a
                         * <CODE>set</CODE> method for the configGroups
                         * property.
                         * 
                         * <p>
                         * For example, to add a new item, do as follows:
                         * 
                         * <pre>
                         *     getConfigGroups().add(newItem);
                         * </pre>
                         * 
                         * 
                         * <p>
                         * Objects of the following type(s) are allowed in the
                         * list {@link String }
                         * 
                         * 
                         */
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
                         * @return possible object is {@link String }
                         * 
                         */
                        @Override
                        public String getMaximum() {
                            return maximum;
                        }

                        /**
                         * Sets the value of the maximum property.
                         * 
                         * @param value
                         *            allowed object is {@link String }
                         * 
                         */
                        @Override
                        public void setMaximum(String value) {
                            this.maximum = value;
                        }

                        /**
                         * Gets the value of the minimum property.
                         * 
                         * @return possible object is {@link String }
                         * 
                         */
                        @Override
                        public String getMinimum() {
                            return minimum;
                        }

                        /**
                         * Sets the value of the minimum property.
                         * 
                         * @param value
                         *            allowed object is {@link String }
                         * 
                         */
                        @Override
                        public void setMinimum(String value) {
                            this.minimum = value;
                        }

                        /**
                         * Gets the value of the order property.
                         * 
                         * @return possible object is {@link Float }
                         * 
                         */
                        @Override
                        public Float getOrder() {
                            return order;
                        }

                        /**
                         * Sets the value of the order property.
                         * 
                         * @param value
                         *            allowed object is {@link Float }
                         * 
                         */
                        @Override
                        public void setOrder(Float value) {
                            this.order = value;
                        }

                        /**
                         * Gets the value of the dependency property.
                         * 
                         * @return possible object is {@link String }
                         * 
                         */
                        @Override
                        public String getDependency() {
                            return dependency;
                        }

                        /**
                         * Sets the value of the dependency property.
                         * 
                         * @param value
                         *            allowed object is {@link String }
                         * 
                         */
                        @Override
                        public void setDependency(String value) {
                            this.dependency = value;
                        }

                        /**
                         * Gets the value of the id property.
                         * 
                         * @return possible object is {@link String }
                         * 
                         */
                        @Override
                        public String getId() {
                            return id;
                        }

                        /**
                         * Sets the value of the id property.
                         * 
                         * @param value
                         *            allowed object is {@link String }
                         * 
                         */
                        @Override
                        public void setId(String value) {
                            this.id = value;
                        }

                        /**
                         * Gets the value of the resolve property.
                         * 
                         * @return possible object is {@link ResolveType }
                         * 
                         */
                        @Override
                        public ResolveType getResolve() {
                            if (resolve == null) {
                                return ResolveType.IMMEDIATE;
                            } else {
                                return resolve;
                            }
                        }

                        /**
                         * Sets the value of the resolve property.
                         * 
                         * @param value
                         *            allowed object is {@link ResolveType }
                         * 
                         */
                        @Override
                        public void setResolve(ResolveType value) {
                            this.resolve = value;
                        }

                        /**
                         * Gets a map that contains attributes that aren't
                         * bound to any typed property on this class.
                         * 
                         * <p>
                         * the map is keyed by the name of the attribute and
                         * the value is the string value of the attribute.
                         * 
                         * the map returned by this method is live, and you can
                         * add new attribute by updating the map directly.
                         * Because of this design, there's no setter.
                         * 
                         * 
                         * @return always non-null
                         */
                        @Override
                        public Map<QName, String> getOtherAttributes() {
                            return otherAttributes;
                        }

                    }

                    /**
                     * <p>
                     * Java class for anonymous complex type.
                     *
                     */
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "", propOrder = { "value" })
                    public static class GenSPRightXmlImpl implements
                            HasOtherAttributes, HasCommonAttributes,
                            CommonAttributesEdit, HasIntegerValue {

                        // Same integer binding as the left bound.
                        @XmlValue
                        protected BigInteger value;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "prompt")
                        protected String prompt;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "format")
                        protected FormatType format;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "rangeType")
                        protected RangeTypeType rangeType;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4",
                                name = "bitStringLength")
                        protected BigInteger bitStringLength;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "choiceRef")
                        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                        protected String choiceRef;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4",
                                name = "configGroups")
                        protected List<String> configGroups;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "maximum")
                        protected String maximum;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "minimum")
                        protected String minimum;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "order")
                        protected Float order;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "dependency")
                        protected String dependency;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "id")
                        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                        @XmlID
                        protected String id;
                        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "resolve")
                        protected ResolveType resolve;
                        @XmlAnyAttribute
                        private Map<QName, String> otherAttributes =
                                new HashMap<QName, String>();

                        /**
                         * Gets the value of the value property.
                         * 
                         * @return possible object is {@link BigInteger }
                         * 
                         */
                        @Override
                        public BigInteger getValue() {
                            return value;
                        }

                        /**
                         * Sets the value of the value property.
                         * 
                         * @param value
                         *            allowed object is {@link BigInteger }
                         * 
                         */
                        public void setValue(BigInteger value) {
                            this.value = value;
                        }

                        /**
                         * Gets the value of the prompt property.
                         * 
                         * @return possible object is {@link String }
                         * 
                         */
                        @Override
                        public String getPrompt() {
                            return prompt;
                        }

                        /**
                         * Sets the value of the prompt property.
                         * 
                         * @param value
                         *            allowed object is {@link String }
                         * 
                         */
                        @Override
                        public void setPrompt(String value) {
                            this.prompt = value;
                        }

                        /**
                         * Gets the value of the format property.
                         * 
                         * @return possible object is {@link FormatType }
                         * 
                         */
                        @Override
                        public FormatType getFormat() {
                            if (format == null) {
                                return FormatType.LONG;
                            } else {
                                return format;
                            }
                        }

                        /**
                         * Sets the value of the format property.
                         * 
                         * @param value
                         *            allowed object is {@link FormatType }
                         * 
                         */
                        @Override
                        public void setFormat(FormatType value) {
                            this.format = value;
                        }

                        /**
                         * Gets the value of the rangeType property.
                         * 
                         * @return possible object is {@link RangeTypeType }
                         * 
                         */
                        @Override
                        public RangeTypeType getRangeType() {
                            if (rangeType == null) {
                                return RangeTypeType.FLOAT;
                            } else {
                                return rangeType;
                            }
                        }

                        /**
                         * Sets the value of the rangeType property.
                         * 
                         * @param value
                         *            allowed object is {@link RangeTypeType }
                         * 
                         */
                        @Override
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
                         * @param value
                         *            allowed object is {@link BigInteger }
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
                        @Override
                        public String getChoiceRef() {
                            return choiceRef;
                        }

                        /**
                         * Sets the value of the choiceRef property.
                         * 
                         * @param value
                         *            allowed object is {@link String }
                         * 
                         */
                        @Override
                        public void setChoiceRef(String value) {
                            this.choiceRef = value;
                        }

                        /**
                         * Gets the value of the configGroups property.
                         * 
                         * <p>
                         * This accessor method returns a reference to the live
                         * list, not a snapshot. Therefore any modification you
                         * make to the returned list will be present inside the
                         * JAXB object. This is why there is not a
                         * <CODE>set</CODE> method for the configGroups
                         * property.
                         * 
                         * <p>
                         * For example, to add a new item, do as follows:
                         * 
                         * <pre>
                         *     getConfigGroups().add(newItem);
                         * </pre>
                         * 
                         * 
                         * <p>
                         * Objects of the following type(s) are allowed in the
                         * list {@link String }
                         * 
                         * 
                         */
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
                         * @return possible object is {@link String }
                         * 
                         */
                        @Override
                        public String getMaximum() {
                            return maximum;
                        }

                        /**
                         * Sets the value of the maximum property.
                         * 
                         * @param value
                         *            allowed object is {@link String }
                         * 
                         */
                        @Override
                        public void setMaximum(String value) {
                            this.maximum = value;
                        }

                        /**
                         * Gets the value of the minimum property.
                         * 
                         * @return possible object is {@link String }
                         * 
                         */
                        @Override
                        public String getMinimum() {
                            return minimum;
                        }

                        /**
                         * Sets the value of the minimum property.
                         * 
                         * @param value
                         *            allowed object is {@link String }
                         * 
                         */
                        @Override
                        public void setMinimum(String value) {
                            this.minimum = value;
                        }

                        /**
                         * Gets the value of the order property.
                         * 
                         * @return possible object is {@link Float }
                         * 
                         */
                        @Override
                        public Float getOrder() {
                            return order;
                        }

                        /**
                         * Sets the value of the order property.
                         * 
                         * @param value
                         *            allowed object is {@link Float }
                         * 
                         */
                        @Override
                        public void setOrder(Float value) {
                            this.order = value;
                        }

                        /**
                         * Gets the value of the dependency property.
                         * 
                         * @return possible object is {@link String }
                         * 
                         */
                        @Override
                        public String getDependency() {
                            return dependency;
                        }

                        /**
                         * Sets the value of the dependency property.
                         * 
                         * @param value
                         *            allowed object is {@link String }
                         * 
                         */
                        @Override
                        public void setDependency(String value) {
                            this.dependency = value;
                        }

                        /**
                         * Gets the value of the id property.
                         * 
                         * @return possible object is {@link String }
                         * 
                         */
                        @Override
                        public String getId() {
                            return id;
                        }

                        /**
                         * Sets the value of the id property.
                         * 
                         * @param value
                         *            allowed object is {@link String }
                         * 
                         */
                        @Override
                        public void setId(String value) {
                            this.id = value;
                        }

                        /**
                         * Gets the value of the resolve property.
                         * 
                         * @return possible object is {@link ResolveType }
                         * 
                         */
                        @Override
                        public ResolveType getResolve() {
                            if (resolve == null) {
                                return ResolveType.IMMEDIATE;
                            } else {
                                return resolve;
                            }
                        }

                        /**
                         * Sets the value of the resolve property.
                         * 
                         * @param value
                         *            allowed object is {@link ResolveType }
                         * 
                         */
                        @Override
                        public void setResolve(ResolveType value) {
                            this.resolve = value;
                        }

                        /**
                         * Gets a map that contains attributes that aren't
                         * bound to any typed property on this class.
                         * 
                         * <p>
                         * the map is keyed by the name of the attribute and
                         * the value is the string value of the attribute.
                         * 
                         * the map returned by this method is live, and you can
                         * add new attribute by updating the map directly.
                         * Because of this design, there's no setter.
                         * 
                         * 
                         * @return always non-null
                         */
                        @Override
                        public Map<QName, String> getOtherAttributes() {
                            return otherAttributes;
                        }

                    }

                }

            }

            /**
             * <p>
             * Java class for anonymous complex type.
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "name", "vector" })
            public static class GenSPPhysicalPortXmlImpl {

                @XmlElement(required = true)
                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                protected String name;
                // This is the package-level GenSPVectorXmlImpl, not the class nested in
                // GenSPLogicalPortXmlImpl. The two types are not interchangeable between logical
                // and physical ports.
                protected com.raltetor.px.impl.jaxb.spirit1_4.GenSPVectorXmlImpl vector;

                /**
                 * Gets the value of the name property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                public String getName() {
                    return name;
                }

                /**
                 * Sets the value of the name property.
                 * 
                 * @param value
                 *            allowed object is {@link String }
                 * 
                 */
                public void setName(String value) {
                    this.name = value;
                }

                /**
                 * Gets the value of the vector property.
                 * 
                 * @return possible object is
                 *         {@link com.raltetor.px.impl.jaxb.spirit1_4.GenSPVectorXmlImpl }
                 * 
                 */
                public com.raltetor.px.impl.jaxb.spirit1_4.GenSPVectorXmlImpl getVector() {
                    // Returns the package-level vector type. Code that copies a logical port's
                    // vector here must convert between the two classes.
                    return vector;
                }

                /**
                 * Sets the value of the vector property.
                 * 
                 * @param value
                 *            allowed object is
                 *            {@link com.raltetor.px.impl.jaxb.spirit1_4.GenSPVectorXmlImpl }
                 * 
                 */
                public void setVector(com.raltetor.px.impl.jaxb.spirit1_4.GenSPVectorXmlImpl value) {
                    this.vector = value;
                }

            }

        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "memoryMapRef", "bridge",
            "fileSetRefGroup" })
    public static class GenSPSlaveXmlImpl {

        // Optional. A null value omits memoryMapRef, and bridge and fileSetRefGroup follow it in
        // propOrder sequence.
        protected GenSPMemoryMapRefTypeXmlImpl memoryMapRef;
        protected List<GenSPBridgeXmlImpl> bridge;
        protected List<GenSPFileSetRefGroupXmlImpl> fileSetRefGroup;

        /**
         * Gets the value of the memoryMapRef property.
         * 
         * @return possible object is {@link GenSPMemoryMapRefTypeXmlImpl }
         * 
         */
        public GenSPMemoryMapRefTypeXmlImpl getMemoryMapRef() {
            return memoryMapRef;
        }

        /**
         * Sets the value of the memoryMapRef property.
         * 
         * @param value
         *            allowed object is {@link GenSPMemoryMapRefTypeXmlImpl }
         * 
         */
        public void setMemoryMapRef(GenSPMemoryMapRefTypeXmlImpl value) {
            this.memoryMapRef = value;
        }

        /**
         * Gets the value of the bridge property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the bridge property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getBridge().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link GenSPBridgeXmlImpl }
         * 
         * 
         */
        public List<GenSPBridgeXmlImpl> getBridge() {
            // The list is created on first access and shared. Changes made through it are what
            // gets marshalled.
            if (bridge == null) {
                bridge = new ArrayList<GenSPBridgeXmlImpl>();
            }
            return this.bridge;
        }

        /**
         * Gets the value of the fileSetRefGroup property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the fileSetRefGroup property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getFileSetRefGroup().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link GenSPFileSetRefGroupXmlImpl }
         * 
         * 
         */
        public List<GenSPFileSetRefGroupXmlImpl> getFileSetRefGroup() {
            // Same lazy creation as bridge. An untouched slave with no groups keeps the field
            // null.
            if (fileSetRefGroup == null) {
                fileSetRefGroup =
                        new ArrayList<GenSPFileSetRefGroupXmlImpl>();
            }
            return this.fileSetRefGroup;
        }

        /**
         * <p>
         * Java class for anonymous complex type.
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class GenSPBridgeXmlImpl {

            /**
             * masterRef is a required, whitespace-collapsed attribute, but a null value is written
             * as a missing attribute.
             */
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "masterRef",
                    required = true)
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            protected String masterRef;
            /**
             * A primitive boolean cannot be null. A bridge read without an opaque attribute looks
             * the same as one with opaque set to false, and false is always written out.
             */
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "opaque",
                    required = true)
            protected boolean opaque;

            /**
             * Gets the value of the masterRef property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getMasterRef() {
                return masterRef;
            }

            /**
             * Sets the value of the masterRef property.
             * 
             * @param value
             *            allowed object is {@link String }
             * 
             */
            public void setMasterRef(String value) {
                this.masterRef = value;
            }

            /**
             * Gets the value of the opaque property.
             * 
             */
            public boolean isOpaque() {
                return opaque;
            }

            /**
             * Sets the value of the opaque property.
             * 
             */
            public void setOpaque(boolean value) {
                this.opaque = value;
            }

        }

        /**
         * <p>
         * Java class for anonymous complex type.
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "group", "fileSetRef" })
        public static class GenSPFileSetRefGroupXmlImpl {

            // group is optional and collapsed, and it is written before the fileSetRef entries.
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            protected String group;
            // The element reference needs a matching element declaration known to the JAXB
            // context, or marshalling of these entries fails.
            @XmlElementRef(name = "fileSetRef", namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4",
                    type = JAXBElement.class)
            protected List<JAXBElement<String>> fileSetRef;

            /**
             * Gets the value of the group property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getGroup() {
                return group;
            }

            /**
             * Sets the value of the group property.
             * 
             * @param value
             *            allowed object is {@link String }
             * 
             */
            public void setGroup(String value) {
                this.group = value;
            }

            /**
             * Gets the value of the fileSetRef property.
             * 
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object. This is why there is
             * not a <CODE>set</CODE> method for the fileSetRef property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * 
             * <pre>
             * getFileSetRef().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link JAXBElement }{@code <}{@link String }{@code >}
             * 
             * 
             */
            public List<JAXBElement<String>> getFileSetRef() {
                // Every item must be a JAXBElement named fileSetRef in the SPIRIT 1.4 namespace,
                // because the field is bound through XmlElementRef. Plain strings cannot be stored
                // here.
                if (fileSetRef == null) {
                    fileSetRef = new ArrayList<JAXBElement<String>>();
                }
                return this.fileSetRef;
            }

        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "group" })
    public static class GenSPSystemXmlImpl {

        // group is required. A null value yields a system element with no group child.
        @XmlElement(required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String group;

        /**
         * Gets the value of the group property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getGroup() {
            return group;
        }

        /**
         * Sets the value of the group property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setGroup(String value) {
            this.group = value;
        }

    }

}
