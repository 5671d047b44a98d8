/*
 * Maps a "vector" XML element that holds exactly two child elements, left then right, to Java
 * objects through JAXB field access. Each child is a nested class whose text content is an integer
 * and whose attributes are qualified with the SPIRIT 1.4 namespace; the two nested classes have
 * the same fields and logic. Because access is by field, JAXB reads and writes the fields
 * directly, so the defaults that some getters supply are seen only by Java callers, never by the
 * marshaller. Any attribute not matched by a typed field is kept in a per-object map so that it
 * survives a round trip.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasCommonAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasIntegerValue;
import com.raltetor.px.impl.xml.access.common.internal.HasOtherAttributes;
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
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * <p>Java class for anonymous complex type, bound to the root element "vector".
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "left",
    "right"
})
@XmlRootElement(name="vector")
public class GenSPVectorXmlImpl {

    // propOrder puts left before right in the output. setLeft accepts null, and nothing in this
    // class checks that the element is present.
    @XmlElement(required = true)
    protected GenSPLeftXmlImpl left;
    // Marshalled after left. Like left, it may be null if the input omitted it or it was never
    // set.
    @XmlElement(required = true)
    protected GenSPRightXmlImpl right;

    /**
     * Gets the value of the left property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPLeftXmlImpl }
     *     
     */
    public GenSPLeftXmlImpl getLeft() {
        // Returns the held object itself, so changes made through it show in this vector; null
        // until it is set or read.
        return left;
    }

    /**
     * Sets the value of the left property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPLeftXmlImpl }
     *     
     */
    public void setLeft(GenSPLeftXmlImpl value) {
        // Stores the reference as given, replacing any earlier child; no copy is made.
        this.left = value;
    }

    /**
     * Gets the value of the right property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPRightXmlImpl }
     *     
     */
    public GenSPRightXmlImpl getRight() {
        return right;
    }

    /**
     * Sets the value of the right property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPRightXmlImpl }
     *     
     */
    public void setRight(GenSPRightXmlImpl value) {
        this.right = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = "value")
    public static class GenSPLeftXmlImpl
        implements HasOtherAttributes, HasCommonAttributes, CommonAttributesEdit, HasIntegerValue
    {

        /**
         * The element's text content becomes this BigInteger, so a large value such as
         * 1000000000000 fits with no overflow.
         */
        @XmlValue
        protected BigInteger value;
        
        /**
         * Only attributes in the SPIRIT 1.4 namespace bind to these fields; an unqualified
         * attribute with the same local name falls through to otherAttributes.
         */
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String prompt;
        /**
         * Left null when the attribute is absent; getFormat then reports LONG, but nothing is
         * written for it on output.
         */
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected FormatType format;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected RangeTypeType rangeType;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected BigInteger bitStringLength;
        /**
         * The adapter trims and collapses whitespace on input, so "  a   b " is stored as "a b".
         */
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String choiceRef;
        /**
         * A list-typed attribute holds whitespace-separated tokens, so configGroups="g1 g2" reads
         * as two entries.
         */
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected List<String> configGroups;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String maximum;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String minimum;
        /**
         * Boxed Float, so an absent attribute (null) can be told apart from an explicit 0.
         */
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
        @XmlAnyAttribute
        private Map<QName, String> otherAttributes = new HashMap<QName, String>();

        
        /**
         * Returns null until a value is set or read from the element text.
         */
        public BigInteger getValue() {
            return value;
        }

        public void setValue(BigInteger value) {
            this.value = value;
        }

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String value) {
            this.prompt = value;
        }

        public FormatType getFormat() {
            // Falls back to LONG only when the field is null; calling setFormat(null) restores
            // that fallback without writing an attribute.
            if (format == null) {
                return FormatType.LONG;
            } else {
                return format;
            }
        }

        public void setFormat(FormatType value) {
            this.format = value;
        }

        public RangeTypeType getRangeType() {
            // Reports FLOAT when no rangeType was read or set; the stored field stays null.
            if (rangeType == null) {
                return RangeTypeType.FLOAT;
            } else {
                return rangeType;
            }
        }

        public void setRangeType(RangeTypeType value) {
            this.rangeType = value;
        }

        /**
         * Has no fallback, unlike format, rangeType and resolve; returns null when the attribute
         * is absent.
         */
        public BigInteger getBitStringLength() {
            return bitStringLength;
        }

        public void setBitStringLength(BigInteger value) {
            this.bitStringLength = value;
        }

        public String getChoiceRef() {
            return choiceRef;
        }

        public void setChoiceRef(String value) {
            this.choiceRef = value;
        }

        public List<String> getConfigGroups() {
            // Creates the list on first call, so callers can add to it at once; the same live list
            // is returned on every later call.
            if (configGroups == null) {
                configGroups = new ArrayList<String>();
            }
            return this.configGroups;
        }

        /**
         * Kept as raw text. It is neither parsed nor compared with value or minimum here.
         */
        public String getMaximum() {
            return maximum;
        }

        public void setMaximum(String value) {
            this.maximum = value;
        }

        /**
         * Raw text as well; nothing here checks that minimum is not above maximum.
         */
        public String getMinimum() {
            return minimum;
        }

        public void setMinimum(String value) {
            this.minimum = value;
        }

        public Float getOrder() {
            return order;
        }

        public void setOrder(Float value) {
            this.order = value;
        }

        public String getDependency() {
            return dependency;
        }

        public void setDependency(String value) {
            this.dependency = value;
        }

        /**
         * Returns the collapsed form stored on input, not the text exactly as written.
         */
        public String getId() {
            return id;
        }

        public void setId(String value) {
            this.id = value;
        }

        public ResolveType getResolve() {
            // Reports IMMEDIATE when the attribute is absent, for example on a freshly built
            // object.
            if (resolve == null) {
                return ResolveType.IMMEDIATE;
            } else {
                return resolve;
            }
        }

        public void setResolve(ResolveType value) {
            this.resolve = value;
        }

        @Override
        public Map<QName, String> getOtherAttributes() {
            // Always the map created with the object, never null; entries put into it are written
            // back out as attributes.
            return otherAttributes;
        }
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = "value")
    public static class GenSPRightXmlImpl
        implements HasOtherAttributes, HasCommonAttributes, CommonAttributesEdit, HasIntegerValue
    {

        /**
         * Same layout and rules as left's value; the two classes are kept separate only so each
         * element has its own type.
         */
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
        @XmlAnyAttribute
        private Map<QName, String> otherAttributes = new HashMap<QName, String>();
        
        public BigInteger getValue() {
            return value;
        }

        public void setValue(BigInteger value) {
            this.value = value;
        }

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String value) {
            this.prompt = value;
        }

        public FormatType getFormat() {
            // Same fallback as left: LONG when format is null.
            if (format == null) {
                return FormatType.LONG;
            } else {
                return format;
            }
        }

        public void setFormat(FormatType value) {
            this.format = value;
        }

        public RangeTypeType getRangeType() {
            // FLOAT when rangeType is null, matching left.
            if (rangeType == null) {
                return RangeTypeType.FLOAT;
            } else {
                return rangeType;
            }
        }

        public void setRangeType(RangeTypeType value) {
            this.rangeType = value;
        }

        public BigInteger getBitStringLength() {
            return bitStringLength;
        }

        public void setBitStringLength(BigInteger value) {
            this.bitStringLength = value;
        }

        public String getChoiceRef() {
            return choiceRef;
        }

        public void setChoiceRef(String value) {
            this.choiceRef = value;
        }

        public List<String> getConfigGroups() {
            // Lazily created live list, as in left; the first call replaces null with an empty
            // list.
            if (configGroups == null) {
                configGroups = new ArrayList<String>();
            }
            return this.configGroups;
        }

        public String getMaximum() {
            return maximum;
        }

        public void setMaximum(String value) {
            this.maximum = value;
        }

        public String getMinimum() {
            return minimum;
        }

        public void setMinimum(String value) {
            this.minimum = value;
        }

        public Float getOrder() {
            return order;
        }

        public void setOrder(Float value) {
            this.order = value;
        }

        public String getDependency() {
            return dependency;
        }

        public void setDependency(String value) {
            this.dependency = value;
        }

        public String getId() {
            return id;
        }

        public void setId(String value) {
            this.id = value;
        }

        public ResolveType getResolve() {
            // IMMEDIATE when resolve is null, matching left.
            if (resolve == null) {
                return ResolveType.IMMEDIATE;
            } else {
                return resolve;
            }
        }

        public void setResolve(ResolveType value) {
            this.resolve = value;
        }

        @Override
        public Map<QName, String> getOtherAttributes() {
            return otherAttributes;
        }
    }
}
