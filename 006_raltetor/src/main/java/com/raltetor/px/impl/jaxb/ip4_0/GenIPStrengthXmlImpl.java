package com.raltetor.px.impl.jaxb.ip4_0;

import com.raltetor.px.impl.xml.access.common.internal.HasOtherAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * JAXB binding for the strength root element. The element text is the StrengthType value, and the
 * IP-namespace attributes are the same set the single-shot types carry.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "strength")
public class GenIPStrengthXmlImpl implements HasOtherAttributes
    {

        // Unmarshalling maps element text to a StrengthType constant. Text that matches no
        // constant leaves the field null.
        @XmlValue
        protected StrengthType value;
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected FormatType format;
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected String prompt;
        // Resolved against an XmlID in the same document; when written, the referenced object must
        // have an id.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlIDREF
        protected Object choiceRef;
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String choiceStyle;
        // A whitespace-separated token list: configGroups="a b" gives two entries.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected List<String> configGroups;
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String direction;
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float maximum;
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float minimum;
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float order;
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected String dependency;
        // The key that choiceRef resolves against; its value is whitespace-collapsed and must be
        // unique per document.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        protected String id;
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected ResolveType resolve;
        // Keeps attributes that are not bound above, so that they survive a round trip.
        @XmlAnyAttribute
        private Map<QName, String> otherAttributes = new HashMap<QName,String>();

        /**
         * Gets the value of the value property.
         *
         * @return
         *     possible object is
         *     {@link StrengthType }
         *
         */
        public StrengthType getValue() {
            // Returns null when the text was absent or matched no StrengthType constant.
            return value;
        }

        /**
         * Sets the value of the value property.
         *
         * @param value
         *     allowed object is
         *     {@link StrengthType }
         *
         */
        public void setValue(StrengthType value) {
            this.value = value;
        }

        /**
         * Gets the value of the format property.
         *
         * @return
         *     possible object is
         *     {@link FormatType }
         *
         */
        public FormatType getFormat() {
            return format;
        }

        /**
         * Sets the value of the format property.
         *
         * @param value
         *     allowed object is
         *     {@link FormatType }
         *
         */
        public void setFormat(FormatType value) {
            this.format = value;
        }

        /**
         * Gets the value of the prompt property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getPrompt() {
            return prompt;
        }

        /**
         * Sets the value of the prompt property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setPrompt(String value) {
            this.prompt = value;
        }

        /**
         * Gets the value of the choiceRef property.
         *
         * @return
         *     possible object is
         *     {@link Object }
         *
         */
        public Object getChoiceRef() {
            return choiceRef;
        }

        /**
         * Sets the value of the choiceRef property.
         *
         * @param value
         *     allowed object is
         *     {@link Object }
         *
         */
        public void setChoiceRef(Object value) {
            this.choiceRef = value;
        }

        /**
         * Gets the value of the choiceStyle property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getChoiceStyle() {
            return choiceStyle;
        }

        /**
         * Sets the value of the choiceStyle property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setChoiceStyle(String value) {
            this.choiceStyle = value;
        }

        /**
         * Gets the value of the configGroups property.
         *
         * @return
         *     the live list, created on first access
         *
         */
        public List<String> getConfigGroups() {
            // Created lazily, so the method never returns null; an empty list writes no attribute.
            if (this.configGroups == null) {
                this.configGroups = new ArrayList<String>();
            }
            return this.configGroups;
        }

        /**
         * Gets the value of the direction property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getDirection() {
            return direction;
        }

        /**
         * Sets the value of the direction property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setDirection(String value) {
            this.direction = value;
        }

        /**
         * Gets the value of the maximum property.
         *
         * @return
         *     possible object is
         *     {@link Float }
         *
         */
        public Float getMaximum() {
            return maximum;
        }

        /**
         * Sets the value of the maximum property.
         *
         * @param value
         *     allowed object is
         *     {@link Float }
         *
         */
        public void setMaximum(Float value) {
            this.maximum = value;
        }

        /**
         * Gets the value of the minimum property.
         *
         * @return
         *     possible object is
         *     {@link Float }
         *
         */
        public Float getMinimum() {
            return minimum;
        }

        /**
         * Sets the value of the minimum property.
         *
         * @param value
         *     allowed object is
         *     {@link Float }
         *
         */
        public void setMinimum(Float value) {
            this.minimum = value;
        }

        /**
         * Gets the value of the order property.
         *
         * @return
         *     possible object is
         *     {@link Float }
         *
         */
        public Float getOrder() {
            return order;
        }

        /**
         * Sets the value of the order property.
         *
         * @param value
         *     allowed object is
         *     {@link Float }
         *
         */
        public void setOrder(Float value) {
            this.order = value;
        }

        /**
         * Gets the value of the dependency property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getDependency() {
            return dependency;
        }

        /**
         * Sets the value of the dependency property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setDependency(String value) {
            this.dependency = value;
        }

        /**
         * Gets the value of the id property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setId(String value) {
            this.id = value;
        }

        /**
         * Gets the value of the resolve property.
         *
         * @return
         *     possible object is
         *     {@link ResolveType }
         *
         */
        public ResolveType getResolve() {
            return resolve;
        }

        /**
         * Sets the value of the resolve property.
         *
         * @param value
         *     allowed object is
         *     {@link ResolveType }
         *
         */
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
        public Map<QName, String> getOtherAttributes() {
            return otherAttributes;
        }

    }
