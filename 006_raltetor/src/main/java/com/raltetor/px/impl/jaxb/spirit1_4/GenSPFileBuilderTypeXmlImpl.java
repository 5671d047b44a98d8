package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasBoolValue;
import com.raltetor.px.impl.xml.access.common.internal.HasCommonAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasOtherAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasValue;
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
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * Java class for fileBuilderType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fileBuilderType", propOrder = { "fileType", "userFileType",
        "command", "flags", "replaceDefaultFlags" })
public class GenSPFileBuilderTypeXmlImpl {

    // Elements are written in the propOrder sequence declared on this class; reordering these
    // fields does not change output order, but editing propOrder does.
    protected String fileType;
    protected String userFileType;
    // Null means the command element is absent; the nested classes are distinct types because they
    // differ in value type and defaults.
    protected GenSPCommandXmlImpl command;
    protected GenSPFlagsXmlImpl flags;
    // Holds a boolean element whose format and rangeType defaults differ from the command and
    // flags types.
    protected GenSPReplaceDefaultFlagsXmlImpl replaceDefaultFlags;

    /**
     * Gets the value of the fileType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFileType() {
        // Returns whatever was read or set, including null when the element was absent; no default
        // is applied.
        return this.fileType;
    }

    /**
     * Sets the value of the fileType property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setFileType(final String value) {
        this.fileType = value;
    }

    /**
     * Gets the value of the userFileType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUserFileType() {
        return this.userFileType;
    }

    /**
     * Sets the value of the userFileType property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setUserFileType(final String value) {
        this.userFileType = value;
    }

    /**
     * Gets the value of the command property.
     * 
     * @return possible object is {@link GenSPFileBuilderTypeXmlImpl.GenSPCommandXmlImpl }
     * 
     */
    public GenSPCommandXmlImpl getCommand() {
        // Returns the live nested object, so edits made through it change this builder without
        // calling the setter.
        return this.command;
    }

    /**
     * Sets the value of the command property.
     * 
     * @param value allowed object is {@link GenSPFileBuilderTypeXmlImpl.GenSPCommandXmlImpl }
     * 
     */
    public void setCommand(final GenSPCommandXmlImpl value) {
        // Setting null drops the command element from the marshalled output.
        this.command = value;
    }

    /**
     * Gets the value of the flags property.
     * 
     * @return possible object is {@link GenSPFileBuilderTypeXmlImpl.GenSPFlagsXmlImpl }
     * 
     */
    public GenSPFlagsXmlImpl getFlags() {
        return this.flags;
    }

    /**
     * Sets the value of the flags property.
     * 
     * @param value allowed object is {@link GenSPFileBuilderTypeXmlImpl.GenSPFlagsXmlImpl }
     * 
     */
    public void setFlags(final GenSPFlagsXmlImpl value) {
        // Setting null drops the flags element from the marshalled output.
        this.flags = value;
    }

    /**
     * Gets the value of the replaceDefaultFlags property.
     * 
     * @return possible object is {@link GenSPFileBuilderTypeXmlImpl.GenSPReplaceDefaultFlagsXmlImpl }
     * 
     */
    public GenSPReplaceDefaultFlagsXmlImpl getReplaceDefaultFlags() {
        return this.replaceDefaultFlags;
    }

    /**
     * Sets the value of the replaceDefaultFlags property.
     * 
     * @param value allowed object is {@link GenSPFileBuilderTypeXmlImpl.GenSPReplaceDefaultFlagsXmlImpl
     *            }
     * 
     */
    public void setReplaceDefaultFlags(
            final GenSPReplaceDefaultFlagsXmlImpl value) {
        // Setting null drops the element entirely, which differs from keeping the element with a
        // false value.
        this.replaceDefaultFlags = value;
    }

    /**
     * Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "value" })
    public static class GenSPCommandXmlImpl implements HasOtherAttributes,
            HasCommonAttributes, CommonAttributesEdit, HasValue {

        // The element's text content; there are no child elements, so all other data arrives as
        // attributes.
        @XmlValue
        protected String value;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String prompt;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected FormatType format;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected RangeTypeType rangeType;
        // Kept as BigInteger so any length in the document fits without overflow; null means the
        // attribute was absent.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected BigInteger bitStringLength;
        // CollapsedStringAdapter normalises whitespace in choiceRef on read, so " a  b " is stored
        // as "a b".
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String choiceRef;
        // An XML list attribute: a space-separated attribute value such as "g1 g2" maps to two
        // entries in this list.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected List<String> configGroups;
        // Bounds are kept as raw strings, so no numeric parsing or min-not-above-max check happens
        // in this class.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String maximum;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String minimum;
        // Boxed so an absent attribute stays null instead of reading as 0.0.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected Float order;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String dependency;
        // CollapsedStringAdapter trims and collapses whitespace in the id before it is stored, and
        // @XmlID makes it the key that IDREF references resolve against, so ids should be unique
        // across one document.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        protected String id;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected ResolveType resolve;
        // Attributes in no bound name land here keyed by QName, so they survive a read and write
        // round trip; the map is created eagerly and is never null.
        @XmlAnyAttribute
        private Map<QName, String> otherAttributes =
                new HashMap<QName, String>();

        /**
         * Gets the value of the value property.
         * 
         * @return possible object is {@link String }
         * 
         */
        @Override
        public String getValue() {
            return this.value;
        }

        /**
         * Sets the value of the value property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setValue(final String value) {
            // Setting null leaves the element with no text content when marshalled.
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
            return this.prompt;
        }

        /**
         * Sets the value of the prompt property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        @Override
        public void setPrompt(final String value) {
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
            // An absent format attribute reads as STRING, but the field stays null, so marshalling
            // writes no format attribute; a caller cannot tell a missing attribute from an
            // explicit STRING through this getter.
            if (this.format == null) {
                return FormatType.STRING;
            } else {
                return this.format;
            }
        }

        /**
         * Sets the value of the format property.
         * 
         * @param value allowed object is {@link FormatType }
         * 
         */
        @Override
        public void setFormat(final FormatType value) {
            // Setting null reverts the getter to the STRING default and removes the attribute from
            // output.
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
            if (this.rangeType == null) {
                // An absent rangeType reads as FLOAT; the field is left null, so the default is
                // never written back out on marshalling.
                return RangeTypeType.FLOAT;
            } else {
                return this.rangeType;
            }
        }

        /**
         * Sets the value of the rangeType property.
         * 
         * @param value allowed object is {@link RangeTypeType }
         * 
         */
        @Override
        public void setRangeType(final RangeTypeType value) {
            // Setting null reverts the getter to the FLOAT default.
            this.rangeType = value;
        }

        /**
         * Gets the value of the bitStringLength property.
         * 
         * @return possible object is {@link BigInteger }
         * 
         */
        public BigInteger getBitStringLength() {
            return this.bitStringLength;
        }

        /**
         * Sets the value of the bitStringLength property.
         * 
         * @param value allowed object is {@link BigInteger }
         * 
         */
        public void setBitStringLength(final BigInteger value) {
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
            return this.choiceRef;
        }

        /**
         * Sets the value of the choiceRef property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        @Override
        public void setChoiceRef(final String value) {
            this.choiceRef = value;
        }

        /**
         * Gets the value of the configGroups property.
         * 
         * This accessor method returns a reference to the live list, not a snapshot.
         * Therefore any modification you make to the returned list will be present
         * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
         * for the configGroups property.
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
        @Override
        public List<String> getConfigGroups() {
            // The list is created on first read, so this getter never returns null; even a
            // read-only call turns an absent attribute into an empty list held by the object.
            if (this.configGroups == null) {
                // With FIELD access JAXB fills the field directly while unmarshalling, so this
                // lazy creation only runs when the document had no configGroups attribute.
                this.configGroups = new ArrayList<String>();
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
            return this.maximum;
        }

        /**
         * Sets the value of the maximum property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        @Override
        public void setMaximum(final String value) {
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
            return this.minimum;
        }

        /**
         * Sets the value of the minimum property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        @Override
        public void setMinimum(final String value) {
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
            return this.order;
        }

        /**
         * Sets the value of the order property.
         * 
         * @param value allowed object is {@link Float }
         * 
         */
        @Override
        public void setOrder(final Float value) {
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
            return this.dependency;
        }

        /**
         * Sets the value of the dependency property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        @Override
        public void setDependency(final String value) {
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
            return this.id;
        }

        /**
         * Sets the value of the id property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        @Override
        public void setId(final String value) {
            // Whitespace is collapsed when the id is read from XML, but a value set here is stored
            // unchanged.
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
            // An absent resolve attribute reads as IMMEDIATE; setting null restores this default,
            // and the attribute is then omitted on output.
            if (this.resolve == null) {
                return ResolveType.IMMEDIATE;
            } else {
                return this.resolve;
            }
        }

        /**
         * Sets the value of the resolve property.
         * 
         * @param value allowed object is {@link ResolveType }
         * 
         */
        @Override
        public void setResolve(final ResolveType value) {
            this.resolve = value;
        }

        /**
         * Gets a map that contains attributes that aren't bound to any typed property on
         * this class.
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
            // Returns the live map; additions or removals change what is marshalled.
            return this.otherAttributes;
        }

    }

    /**
     * Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "value" })
    public static class GenSPFlagsXmlImpl implements HasOtherAttributes,
            HasCommonAttributes, CommonAttributesEdit, HasValue {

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
        private Map<QName, String> otherAttributes =
                new HashMap<QName, String>();

        /**
         * Gets the value of the value property.
         * 
         * @return possible object is {@link String }
         * 
         */
        @Override
        public String getValue() {
            return this.value;
        }

        /**
         * Sets the value of the value property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setValue(final String value) {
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
            return this.prompt;
        }

        /**
         * Sets the value of the prompt property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        @Override
        public void setPrompt(final String value) {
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
            // Same fallback as the command class: absent format reads as STRING without writing it
            // back.
            if (this.format == null) {
                return FormatType.STRING;
            } else {
                return this.format;
            }
        }

        /**
         * Sets the value of the format property.
         * 
         * @param value allowed object is {@link FormatType }
         * 
         */
        @Override
        public void setFormat(final FormatType value) {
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
            // Absent rangeType reads as FLOAT here, matching the command class and not the boolean
            // class.
            if (this.rangeType == null) {
                return RangeTypeType.FLOAT;
            } else {
                return this.rangeType;
            }
        }

        /**
         * Sets the value of the rangeType property.
         * 
         * @param value allowed object is {@link RangeTypeType }
         * 
         */
        @Override
        public void setRangeType(final RangeTypeType value) {
            this.rangeType = value;
        }

        /**
         * Gets the value of the bitStringLength property.
         * 
         * @return possible object is {@link BigInteger }
         * 
         */
        public BigInteger getBitStringLength() {
            return this.bitStringLength;
        }

        /**
         * Sets the value of the bitStringLength property.
         * 
         * @param value allowed object is {@link BigInteger }
         * 
         */
        public void setBitStringLength(final BigInteger value) {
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
            return this.choiceRef;
        }

        /**
         * Sets the value of the choiceRef property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        @Override
        public void setChoiceRef(final String value) {
            this.choiceRef = value;
        }

        /**
         * Gets the value of the configGroups property.
         * 
         * This accessor method returns a reference to the live list, not a snapshot.
         * Therefore any modification you make to the returned list will be present
         * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
         * for the configGroups property.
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
        @Override
        public List<String> getConfigGroups() {
            if (this.configGroups == null) {
                // Same lazy creation as in the command class: the getter never returns null, and
                // callers add entries to the returned live list because there is no setter.
                this.configGroups = new ArrayList<String>();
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
            return this.maximum;
        }

        /**
         * Sets the value of the maximum property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        @Override
        public void setMaximum(final String value) {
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
            return this.minimum;
        }

        /**
         * Sets the value of the minimum property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        @Override
        public void setMinimum(final String value) {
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
            return this.order;
        }

        /**
         * Sets the value of the order property.
         * 
         * @param value allowed object is {@link Float }
         * 
         */
        @Override
        public void setOrder(final Float value) {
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
            return this.dependency;
        }

        /**
         * Sets the value of the dependency property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        @Override
        public void setDependency(final String value) {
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
            return this.id;
        }

        /**
         * Sets the value of the id property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        @Override
        public void setId(final String value) {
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
            // Absent resolve reads as IMMEDIATE for all three nested classes.
            if (this.resolve == null) {
                return ResolveType.IMMEDIATE;
            } else {
                return this.resolve;
            }
        }

        /**
         * Sets the value of the resolve property.
         * 
         * @param value allowed object is {@link ResolveType }
         * 
         */
        @Override
        public void setResolve(final ResolveType value) {
            this.resolve = value;
        }

        /**
         * Gets a map that contains attributes that aren't bound to any typed property on
         * this class.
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
            // Live map of unbound attributes, never null since it is created with the object.
            return this.otherAttributes;
        }

    }

    /**
     * Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "value" })
    public static class GenSPReplaceDefaultFlagsXmlImpl implements
            HasOtherAttributes, HasCommonAttributes, CommonAttributesEdit,
            HasBoolValue {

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
        private Map<QName, String> otherAttributes =
                new HashMap<QName, String>();

        /**
         * Gets the value of the value property.
         * 
         */
        @Override
        public boolean isValue() {
            // Returns false both for an explicit false and for a freshly built object whose value
            // was never set.
            return this.value;
        }

        /**
         * Sets the value of the value property.
         * 
         */
        public void setValue(final boolean value) {
            // Setting false yields the same marshalled text as the default value of a new object.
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
            return this.prompt;
        }

        /**
         * Sets the value of the prompt property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        @Override
        public void setPrompt(final String value) {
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
            if (this.format == null) {
                // This class defaults format to BOOL rather than STRING, unlike its command and
                // flags siblings, because its content is a boolean; copying code between the
                // nested classes must keep this difference.
                return FormatType.BOOL;
            } else {
                return this.format;
            }
        }

        /**
         * Sets the value of the format property.
         * 
         * @param value allowed object is {@link FormatType }
         * 
         */
        @Override
        public void setFormat(final FormatType value) {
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
            if (this.rangeType == null) {
                // The rangeType default here is INT, while the command and flags classes default
                // to FLOAT; only a null field falls back, so an explicit value is always returned
                // as set.
                return RangeTypeType.INT;
            } else {
                return this.rangeType;
            }
        }

        /**
         * Sets the value of the rangeType property.
         * 
         * @param value allowed object is {@link RangeTypeType }
         * 
         */
        @Override
        public void setRangeType(final RangeTypeType value) {
            this.rangeType = value;
        }

        /**
         * Gets the value of the bitStringLength property.
         * 
         * @return possible object is {@link BigInteger }
         * 
         */
        public BigInteger getBitStringLength() {
            return this.bitStringLength;
        }

        /**
         * Sets the value of the bitStringLength property.
         * 
         * @param value allowed object is {@link BigInteger }
         * 
         */
        public void setBitStringLength(final BigInteger value) {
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
            return this.choiceRef;
        }

        /**
         * Sets the value of the choiceRef property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        @Override
        public void setChoiceRef(final String value) {
            this.choiceRef = value;
        }

        /**
         * Gets the value of the configGroups property.
         * 
         * This accessor method returns a reference to the live list, not a snapshot.
         * Therefore any modification you make to the returned list will be present
         * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
         * for the configGroups property.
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
        @Override
        public List<String> getConfigGroups() {
            if (this.configGroups == null) {
                // Same lazy creation as in the other nested classes; an empty list created here
                // stays attached to the object.
                this.configGroups = new ArrayList<String>();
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
            return this.maximum;
        }

        /**
         * Sets the value of the maximum property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        @Override
        public void setMaximum(final String value) {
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
            return this.minimum;
        }

        /**
         * Sets the value of the minimum property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        @Override
        public void setMinimum(final String value) {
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
            return this.order;
        }

        /**
         * Sets the value of the order property.
         * 
         * @param value allowed object is {@link Float }
         * 
         */
        @Override
        public void setOrder(final Float value) {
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
            return this.dependency;
        }

        /**
         * Sets the value of the dependency property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        @Override
        public void setDependency(final String value) {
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
            return this.id;
        }

        /**
         * Sets the value of the id property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        @Override
        public void setId(final String value) {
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
            // Absent resolve reads as IMMEDIATE, the same default as in the other two nested
            // classes.
            if (this.resolve == null) {
                return ResolveType.IMMEDIATE;
            } else {
                return this.resolve;
            }
        }

        /**
         * Sets the value of the resolve property.
         * 
         * @param value allowed object is {@link ResolveType }
         * 
         */
        @Override
        public void setResolve(final ResolveType value) {
            this.resolve = value;
        }

        /**
         * Gets a map that contains attributes that aren't bound to any typed property on
         * this class.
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
            // Live map; entries added here are written as extra attributes on output.
            return this.otherAttributes;
        }

    }

}
