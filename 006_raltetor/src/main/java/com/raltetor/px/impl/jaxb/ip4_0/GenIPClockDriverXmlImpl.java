package com.raltetor.px.impl.jaxb.ip4_0;

import com.raltetor.px.impl.xml.access.common.internal.HasDoubleValue;
import com.raltetor.px.impl.xml.access.common.internal.HasOtherAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasValue;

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
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * 
 * This class holds the information pertaining to the clock driver IP
 * extension.
 * 
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="clockPeriod"/>
 *         &lt;element ref="clockPulseOffset"/>
 *         &lt;element ref="clockPulseValue"/>
 *         &lt;element ref="clockPulseDuration"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "clockPeriod", "clockPulseOffset",
    "clockPulseValue", "clockPulseDuration" })
@XmlRootElement(name = "clockDriver")
public class GenIPClockDriverXmlImpl {

    // required=true is recorded in the binding and any generated schema, but unmarshalling does
    // not enforce it without schema validation. A document missing this element leaves the field
    // null, so callers of the getter must handle null.
    @XmlElement(required = true)
    protected GenIPClockPeriodXmlImpl                 clockPeriod;

    // This element is marked required, but it can still be null after unmarshal if the document
    // omits it and no schema validation is set.
    @XmlElement(required = true)
    protected GenIPClockPulseOffsetXmlImpl            clockPulseOffset;

    // This element is marked required, but it can be null when unmarshalling without validation.
    // Its class keeps its value as a String, unlike the other three children.
    @XmlElement(required = true)
    protected GenIPClockPulseValueXmlImpl             clockPulseValue;

    // This element is marked required, but it can be null without validation. It is written last,
    // following propOrder.
    @XmlElement(required = true)
    protected GenIPClockPulseDurationXmlImpl          clockPulseDuration;

    /**
     * Gets the value of the clockPeriod property.
     * 
     * @return possible object is {@link GenIPClockPeriodXmlImpl }
     * 
     */
    public GenIPClockPeriodXmlImpl getClockPeriod() {
        return clockPeriod;
    }

    /**
     * Sets the value of the clockPeriod property.
     * 
     * @param value
     *            allowed object is {@link GenIPClockPeriodXmlImpl }
     * 
     */
    public void setClockPeriod(GenIPClockPeriodXmlImpl value) {
        this.clockPeriod = value;
    }

    /**
     * Gets the value of the clockPulseOffset property.
     * 
     * @return possible object is {@link GenIPClockPulseOffsetXmlImpl }
     * 
     */
    public GenIPClockPulseOffsetXmlImpl getClockPulseOffset() {
        return clockPulseOffset;
    }

    /**
     * Sets the value of the clockPulseOffset property.
     * 
     * @param value
     *            allowed object is {@link GenIPClockPulseOffsetXmlImpl }
     * 
     */
    public void setClockPulseOffset(GenIPClockPulseOffsetXmlImpl value) {
        this.clockPulseOffset = value;
    }

    /**
     * Gets the value of the clockPulseValue property.
     * 
     * @return possible object is {@link GenIPClockPulseValueXmlImpl }
     * 
     */
    public GenIPClockPulseValueXmlImpl getClockPulseValue() {
        return clockPulseValue;
    }

    /**
     * Sets the value of the clockPulseValue property.
     * 
     * @param value
     *            allowed object is {@link GenIPClockPulseValueXmlImpl }
     * 
     */
    public void setClockPulseValue(GenIPClockPulseValueXmlImpl value) {
        this.clockPulseValue = value;
    }

    /**
     * Gets the value of the clockPulseDuration property.
     * 
     * @return possible object is {@link GenIPClockPulseDurationXmlImpl }
     * 
     */
    public GenIPClockPulseDurationXmlImpl getClockPulseDuration() {
        return clockPulseDuration;
    }

    /**
     * Sets the value of the clockPulseDuration property.
     * 
     * @param value
     *            allowed object is {@link GenIPClockPulseDurationXmlImpl }
     * 
     */
    public void setClockPulseDuration(GenIPClockPulseDurationXmlImpl value) {
        this.clockPulseDuration = value;
    }

    // This is a nested static type bound to the clockPeriod element. It has FIELD access, so JAXB
    // reads and writes the annotated fields directly, and logic added to its getters or setters is
    // bypassed during marshalling.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "value" })
    public static class GenIPClockPeriodXmlImpl implements HasOtherAttributes,
            HasDoubleValue {

        // Bound with @XmlValue to a List, so the element text is read and written as one
        // whitespace-separated list of doubles. For example, the text "10.0 20.5" unmarshals to
        // two entries, [10.0, 20.5]. Text that does not parse as a double cannot fill this list.
        // Because @XmlValue takes the whole element body, this class can have no child elements,
        // only attributes.
        @XmlValue
        protected List<Double>                            value;

        // This is nullable, and null means the attribute is not written.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected FormatType                              format;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected String                                  prompt;

        // @XmlIDREF makes this attribute hold the object whose @XmlID field matches the referenced
        // string, not the string itself. When marshalled, the target's id is written out. Setting
        // an object that has no @XmlID property, or one that is not part of the same marshalled
        // document, fails at marshal time. On unmarshal, an id with no matching element leaves the
        // field null.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlIDREF
        protected Object                                  choiceRef;

        // CollapsedStringAdapter trims leading and trailing whitespace and turns each run of inner
        // whitespace into one space when reading. For example, "  radio   list " becomes "radio
        // list". Values set from code are collapsed the same way when marshalled.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String                                  choiceStyle;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected List<String>                            configGroups;

        // The whitespace in this value is collapsed by the adapter, so comparisons against it
        // should use the collapsed form.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String                                  direction;

        // A Float, so the attribute is optional and null when absent. It is not checked against
        // minimum or against the values in the list.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float                                   maximum;

        // A Float, so this is null when the attribute is missing. It is not compared with maximum
        // here.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float                                   minimum;

        // The order attribute is a nullable Float. Its fractional values let an entry be placed
        // between two integer positions.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float                                   order;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected String                                  dependency;

        // @XmlID makes this value a document-wide key that choiceRef attributes anywhere in the
        // same document can point to. Two elements with the same id make reference resolution
        // ambiguous. The CollapsedStringAdapter trims the value and collapses internal whitespace,
        // so " clk  a " is stored as "clk a".
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlID
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String                                  id;

        // This is nullable, and null means the attribute is not written.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected ResolveType                             resolve;

        // @XmlAnyAttribute collects every attribute on the element that does not match one of the
        // typed fields above, keyed by its qualified name. An attribute with the right local name
        // but a different namespace also lands here instead of in its typed field. The map is
        // created eagerly, so it is never null, and entries added to it are written out on
        // marshal.
        @XmlAnyAttribute
        private Map<QName, String>                        otherAttributes    = new HashMap<QName, String>();

        /**
         * Gets the value of the value property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the value property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getValue().add(newItem);
         * </pre>
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link Double }
         * 
         * 
         * @return The value of the value property.
         */
        @Override
        public List<Double> getValue() {
            // The value list stays null until it is first needed, which happens either when it is
            // unmarshalled or when this getter is called. Creating the list here means callers
            // never receive null, so an element with no text reads as an empty list. The list
            // returned is the stored one, so adding to it changes what is marshalled.
            if (value == null) {
                value = new ArrayList<Double>();
            }
            return this.value;
        }

        /**
         * Gets the value of the format property.
         * 
         * @return possible object is {@link FormatType }
         * 
         */
        public FormatType getFormat() {
            return format;
        }

        /**
         * Sets the value of the format property.
         * 
         * @param value
         *            allowed object is {@link FormatType }
         * 
         */
        public void setFormat(FormatType value) {
            this.format = value;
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
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setPrompt(String value) {
            this.prompt = value;
        }

        /**
         * Gets the value of the choiceRef property.
         * 
         * @return possible object is {@link Object }
         * 
         */
        public Object getChoiceRef() {
            return choiceRef;
        }

        /**
         * Sets the value of the choiceRef property.
         * 
         * @param value
         *            allowed object is {@link Object }
         * 
         */
        public void setChoiceRef(Object value) {
            this.choiceRef = value;
        }

        /**
         * Gets the value of the choiceStyle property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getChoiceStyle() {
            return choiceStyle;
        }

        /**
         * Sets the value of the choiceStyle property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setChoiceStyle(String value) {
            this.choiceStyle = value;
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
         * <p>
         * Objects of the following type(s) are allowed in the list {@link String }
         * 
         * 
         * @return The value of the configGroups property.
         */
        public List<String> getConfigGroups() {
            // The configGroups attribute is a List-typed attribute, so it is written as
            // whitespace-separated tokens. For example, groups "a" and "b" marshal as "a b".
            // Because the list is a single attribute value, a group name containing a space would
            // be split into two entries when read back. The list is created lazily and is never
            // returned as null.
            if (configGroups == null) {
                configGroups = new ArrayList<String>();
            }
            return this.configGroups;
        }

        /**
         * Gets the value of the direction property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getDirection() {
            return direction;
        }

        /**
         * Sets the value of the direction property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setDirection(String value) {
            this.direction = value;
        }

        /**
         * Gets the value of the maximum property.
         * 
         * @return possible object is {@link Float }
         * 
         */
        public Float getMaximum() {
            return maximum;
        }

        /**
         * Sets the value of the maximum property.
         * 
         * @param value
         *            allowed object is {@link Float }
         * 
         */
        public void setMaximum(Float value) {
            this.maximum = value;
        }

        /**
         * Gets the value of the minimum property.
         * 
         * @return possible object is {@link Float }
         * 
         */
        public Float getMinimum() {
            return minimum;
        }

        /**
         * Sets the value of the minimum property.
         * 
         * @param value
         *            allowed object is {@link Float }
         * 
         */
        public void setMinimum(Float value) {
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
         * @param value
         *            allowed object is {@link Float }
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
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setDependency(String value) {
            this.dependency = value;
        }

        /**
         * Gets the value of the id property.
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
         * @param value
         *            allowed object is {@link String }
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
            return resolve;
        }

        /**
         * Sets the value of the resolve property.
         * 
         * @param value
         *            allowed object is {@link ResolveType }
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
        @Override
        public Map<QName, String> getOtherAttributes() {
            // The live map is returned, so changes the caller makes are marshalled. Callers should
            // not replace the map, and there is no setter to do so.
            return otherAttributes;
        }

    }

    // This is the nested type for clockPulseDuration. It has the same attribute set as the period
    // and offset classes, so a change to one of them usually needs mirroring in the other three.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "value" })
    public static class GenIPClockPulseDurationXmlImpl implements
            HasOtherAttributes, HasDoubleValue {

        // Bound with @XmlValue to a List, so the element text is a whitespace-separated list of
        // doubles. For example, "5 5 5" unmarshals to three entries of 5.0 each, and duplicates
        // are kept in their original order. The @XmlValue binding also means this class can carry
        // attributes but no child elements.
        @XmlValue
        protected List<Double>                            value;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected FormatType                              format;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected String                                  prompt;

        // @XmlIDREF resolves the attribute's string to the object carrying that @XmlID within the
        // same document. On marshal, the referenced object must expose an @XmlID value for the
        // reference to be written.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlIDREF
        protected Object                                  choiceRef;

        // CollapsedStringAdapter trims this value and collapses its inner whitespace on both
        // unmarshal and marshal.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String                                  choiceStyle;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected List<String>                            configGroups;

        // The adapter collapses whitespace in this value, so a read returns it trimmed, with
        // single spaces between words.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String                                  direction;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float                                   maximum;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float                                   minimum;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float                                   order;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected String                                  dependency;

        // This is a document-wide key for @XmlIDREF resolution, so it must be unique within one
        // document. Surrounding whitespace is trimmed and inner runs of whitespace are collapsed
        // to a single space before the value is stored.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlID
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String                                  id;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected ResolveType                             resolve;

        // This collects unbound attributes keyed by QName so they survive a round trip. Attributes
        // whose namespace differs from the typed fields' namespace end up here. The map is
        // initialised at construction, so it is never null.
        @XmlAnyAttribute
        private Map<QName, String>                        otherAttributes    = new HashMap<QName, String>();

        /**
         * Gets the value of the value property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the value property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getValue().add(newItem);
         * </pre>
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link Double }
         * 
         * 
         * @return The value of the value property.
         */
        @Override
        public List<Double> getValue() {
            // This creates the list on first access, so callers always get a non-null list and can
            // add to it directly. There is no setter. To replace the contents, clear the returned
            // list and add the new entries.
            if (value == null) {
                value = new ArrayList<Double>();
            }
            return this.value;
        }

        /**
         * Gets the value of the format property.
         * 
         * @return possible object is {@link FormatType }
         * 
         */
        public FormatType getFormat() {
            return format;
        }

        /**
         * Sets the value of the format property.
         * 
         * @param value
         *            allowed object is {@link FormatType }
         * 
         */
        public void setFormat(FormatType value) {
            this.format = value;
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
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setPrompt(String value) {
            this.prompt = value;
        }

        /**
         * Gets the value of the choiceRef property.
         * 
         * @return possible object is {@link Object }
         * 
         */
        public Object getChoiceRef() {
            return choiceRef;
        }

        /**
         * Sets the value of the choiceRef property.
         * 
         * @param value
         *            allowed object is {@link Object }
         * 
         */
        public void setChoiceRef(Object value) {
            this.choiceRef = value;
        }

        /**
         * Gets the value of the choiceStyle property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getChoiceStyle() {
            return choiceStyle;
        }

        /**
         * Sets the value of the choiceStyle property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setChoiceStyle(String value) {
            this.choiceStyle = value;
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
         * <p>
         * Objects of the following type(s) are allowed in the list {@link String }
         * 
         * 
         * @return The value of the configGroups property.
         */
        public List<String> getConfigGroups() {
            // This creates the configGroups list on first access. The attribute is a
            // whitespace-separated token list, so an entry that contains a space would come back
            // as two entries after a round trip.
            if (configGroups == null) {
                configGroups = new ArrayList<String>();
            }
            return this.configGroups;
        }

        /**
         * Gets the value of the direction property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getDirection() {
            return direction;
        }

        /**
         * Sets the value of the direction property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setDirection(String value) {
            this.direction = value;
        }

        /**
         * Gets the value of the maximum property.
         * 
         * @return possible object is {@link Float }
         * 
         */
        public Float getMaximum() {
            return maximum;
        }

        /**
         * Sets the value of the maximum property.
         * 
         * @param value
         *            allowed object is {@link Float }
         * 
         */
        public void setMaximum(Float value) {
            this.maximum = value;
        }

        /**
         * Gets the value of the minimum property.
         * 
         * @return possible object is {@link Float }
         * 
         */
        public Float getMinimum() {
            return minimum;
        }

        /**
         * Sets the value of the minimum property.
         * 
         * @param value
         *            allowed object is {@link Float }
         * 
         */
        public void setMinimum(Float value) {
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
         * @param value
         *            allowed object is {@link Float }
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
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setDependency(String value) {
            this.dependency = value;
        }

        /**
         * Gets the value of the id property.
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
         * @param value
         *            allowed object is {@link String }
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
            return resolve;
        }

        /**
         * Sets the value of the resolve property.
         * 
         * @param value
         *            allowed object is {@link ResolveType }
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
        @Override
        public Map<QName, String> getOtherAttributes() {
            // The live map is returned, so callers can add or remove attributes directly.
            return otherAttributes;
        }

    }

    // This is the nested type for clockPulseOffset. It has FIELD access, so JAXB reads and writes
    // the fields directly without calling the accessors.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "value" })
    public static class GenIPClockPulseOffsetXmlImpl implements
            HasOtherAttributes, HasDoubleValue {

        // Bound with @XmlValue to a List, so the element text is a whitespace-separated list of
        // doubles. For example, "0.25 0.75" gives [0.25, 0.75]. This differs from the pulse value
        // class, which keeps its text as one String.
        @XmlValue
        protected List<Double>                            value;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected FormatType                              format;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected String                                  prompt;

        // This is an ID reference. It holds the resolved target object, and only the target's
        // @XmlID string is written when marshalled. A reference that cannot be resolved stays null
        // after unmarshal.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlIDREF
        protected Object                                  choiceRef;

        // CollapsedStringAdapter normalises the whitespace here, trimming the ends and collapsing
        // inner runs to one space.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String                                  choiceStyle;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected List<String>                            configGroups;

        // The whitespace in this value is collapsed on read and write.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String                                  direction;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float                                   maximum;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float                                   minimum;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float                                   order;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected String                                  dependency;

        // This is an @XmlID key that choiceRef attributes can point to. Keep it unique across the
        // document. Its whitespace is collapsed by the adapter.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlID
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String                                  id;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected ResolveType                             resolve;

        // Attributes not matched by a typed field, including ones in a different namespace, are
        // kept here so they are written back on marshal.
        @XmlAnyAttribute
        private Map<QName, String>                        otherAttributes    = new HashMap<QName, String>();

        /**
         * Gets the value of the value property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the value property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getValue().add(newItem);
         * </pre>
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link Double }
         * 
         * 
         * @return The value of the value property.
         */
        @Override
        public List<Double> getValue() {
            // This creates the list on first access, so a missing value reads as an empty list
            // rather than null. The same list instance is returned on every later call.
            if (value == null) {
                value = new ArrayList<Double>();
            }
            return this.value;
        }

        /**
         * Gets the value of the format property.
         * 
         * @return possible object is {@link FormatType }
         * 
         */
        public FormatType getFormat() {
            return format;
        }

        /**
         * Sets the value of the format property.
         * 
         * @param value
         *            allowed object is {@link FormatType }
         * 
         */
        public void setFormat(FormatType value) {
            this.format = value;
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
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setPrompt(String value) {
            this.prompt = value;
        }

        /**
         * Gets the value of the choiceRef property.
         * 
         * @return possible object is {@link Object }
         * 
         */
        public Object getChoiceRef() {
            return choiceRef;
        }

        /**
         * Sets the value of the choiceRef property.
         * 
         * @param value
         *            allowed object is {@link Object }
         * 
         */
        public void setChoiceRef(Object value) {
            this.choiceRef = value;
        }

        /**
         * Gets the value of the choiceStyle property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getChoiceStyle() {
            return choiceStyle;
        }

        /**
         * Sets the value of the choiceStyle property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setChoiceStyle(String value) {
            this.choiceStyle = value;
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
         * <p>
         * Objects of the following type(s) are allowed in the list {@link String }
         * 
         * 
         * @return The value of the configGroups property.
         */
        public List<String> getConfigGroups() {
            // This creates the configGroups list on first access. Its entries are written into one
            // attribute separated by whitespace, so each entry must itself be free of whitespace.
            if (configGroups == null) {
                configGroups = new ArrayList<String>();
            }
            return this.configGroups;
        }

        /**
         * Gets the value of the direction property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getDirection() {
            return direction;
        }

        /**
         * Sets the value of the direction property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setDirection(String value) {
            this.direction = value;
        }

        /**
         * Gets the value of the maximum property.
         * 
         * @return possible object is {@link Float }
         * 
         */
        public Float getMaximum() {
            return maximum;
        }

        /**
         * Sets the value of the maximum property.
         * 
         * @param value
         *            allowed object is {@link Float }
         * 
         */
        public void setMaximum(Float value) {
            this.maximum = value;
        }

        /**
         * Gets the value of the minimum property.
         * 
         * @return possible object is {@link Float }
         * 
         */
        public Float getMinimum() {
            return minimum;
        }

        /**
         * Sets the value of the minimum property.
         * 
         * @param value
         *            allowed object is {@link Float }
         * 
         */
        public void setMinimum(Float value) {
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
         * @param value
         *            allowed object is {@link Float }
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
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setDependency(String value) {
            this.dependency = value;
        }

        /**
         * Gets the value of the id property.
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
         * @param value
         *            allowed object is {@link String }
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
            return resolve;
        }

        /**
         * Sets the value of the resolve property.
         * 
         * @param value
         *            allowed object is {@link ResolveType }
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
        @Override
        public Map<QName, String> getOtherAttributes() {
            // The live map is returned, and changes to it appear on marshal.
            return otherAttributes;
        }

    }

    // This is the nested type for clockPulseValue. It shares its attribute set with the other
    // three nested classes but keeps its text content as a String.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "value" })
    public static class GenIPClockPulseValueXmlImpl implements
            HasOtherAttributes, HasValue {

        // Unlike the period, offset and duration classes, this value stays a single String and is
        // not split into doubles. Whitespace inside it is kept, and no numeric parsing happens
        // here. That is why this class implements HasValue rather than HasDoubleValue.
        @XmlValue
        protected String                                  value;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected FormatType                              format;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected String                                  prompt;

        // This is an ID reference. The field holds the referenced object, not its id text, and the
        // target must have an @XmlID property so the reference can be written out.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlIDREF
        protected Object                                  choiceRef;

        // CollapsedStringAdapter trims this value and collapses its inner whitespace.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String                                  choiceStyle;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected List<String>                            configGroups;

        // The whitespace in this value is collapsed by the adapter.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String                                  direction;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float                                   maximum;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float                                   minimum;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float                                   order;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected String                                  dependency;

        // This is an @XmlID key used to resolve choiceRef references elsewhere in the document.
        // The CollapsedStringAdapter trims it and collapses its whitespace, and the value must be
        // unique.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlID
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String                                  id;

        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected ResolveType                             resolve;

        // Unbound attributes are kept in this map, keyed by QName. The map is eagerly created and
        // is never null.
        @XmlAnyAttribute
        private Map<QName, String>                        otherAttributes    = new HashMap<QName, String>();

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
         * Gets the value of the format property.
         * 
         * @return possible object is {@link FormatType }
         * 
         */
        public FormatType getFormat() {
            return format;
        }

        /**
         * Sets the value of the format property.
         * 
         * @param value
         *            allowed object is {@link FormatType }
         * 
         */
        public void setFormat(FormatType value) {
            this.format = value;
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
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setPrompt(String value) {
            this.prompt = value;
        }

        /**
         * Gets the value of the choiceRef property.
         * 
         * @return possible object is {@link Object }
         * 
         */
        public Object getChoiceRef() {
            return choiceRef;
        }

        /**
         * Sets the value of the choiceRef property.
         * 
         * @param value
         *            allowed object is {@link Object }
         * 
         */
        public void setChoiceRef(Object value) {
            this.choiceRef = value;
        }

        /**
         * Gets the value of the choiceStyle property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getChoiceStyle() {
            return choiceStyle;
        }

        /**
         * Sets the value of the choiceStyle property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setChoiceStyle(String value) {
            this.choiceStyle = value;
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
         * <p>
         * Objects of the following type(s) are allowed in the list {@link String }
         * 
         * 
         * @return The value of the configGroups property.
         */
        public List<String> getConfigGroups() {
            // This creates the configGroups list on first access. The attribute value is split on
            // whitespace when read, so ["x y"] would read back as ["x", "y"].
            if (configGroups == null) {
                configGroups = new ArrayList<String>();
            }
            return this.configGroups;
        }

        /**
         * Gets the value of the direction property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getDirection() {
            return direction;
        }

        /**
         * Sets the value of the direction property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setDirection(String value) {
            this.direction = value;
        }

        /**
         * Gets the value of the maximum property.
         * 
         * @return possible object is {@link Float }
         * 
         */
        public Float getMaximum() {
            return maximum;
        }

        /**
         * Sets the value of the maximum property.
         * 
         * @param value
         *            allowed object is {@link Float }
         * 
         */
        public void setMaximum(Float value) {
            this.maximum = value;
        }

        /**
         * Gets the value of the minimum property.
         * 
         * @return possible object is {@link Float }
         * 
         */
        public Float getMinimum() {
            return minimum;
        }

        /**
         * Sets the value of the minimum property.
         * 
         * @param value
         *            allowed object is {@link Float }
         * 
         */
        public void setMinimum(Float value) {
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
         * @param value
         *            allowed object is {@link Float }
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
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setDependency(String value) {
            this.dependency = value;
        }

        /**
         * Gets the value of the id property.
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
         * @param value
         *            allowed object is {@link String }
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
            return resolve;
        }

        /**
         * Sets the value of the resolve property.
         * 
         * @param value
         *            allowed object is {@link ResolveType }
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
        @Override
        public Map<QName, String> getOtherAttributes() {
            // The live map is returned, and changes to it appear on marshal.
            return otherAttributes;
        }

    }

}
