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
 * JAXB binding for the singleShotDriver root element. Its three children are written in propOrder
 * sequence (offset, value, duration), so reordering that list changes the element order in emitted
 * XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "singleShotOffset",
    "singleShotValue",
    "singleShotDuration"
})
@XmlRootElement(name = "singleShotDriver")
public class GenIPSingleShotDriverXmlImpl
    {

        // Marked required for schema generation and output only; unmarshalling does not reject a
        // document that omits it, so the getter can still return null after reading.
        @XmlElement(required = true)
        protected GenIPSingleShotOffsetXmlImpl singleShotOffset;
        // Required in the schema, but a parsed document missing this element leaves the field
        // null, and callers must handle that.
        @XmlElement(required = true)
        protected GenIPSingleShotValueXmlImpl singleShotValue;
        // Required in the schema; when it is absent from input the field stays null, since the
        // binding does not enforce the constraint on read.
        @XmlElement(required = true)
        protected GenIPSingleShotDurationXmlImpl singleShotDuration;

        /**
         * Gets the value of the singleShotOffset property.
         *
         * @return
         *     possible object is
         *     {@link GenIPSingleShotOffsetXmlImpl }
         *
         */
        public GenIPSingleShotOffsetXmlImpl getSingleShotOffset() {
            // Returns null when the offset element was absent or was never set.
            return singleShotOffset;
        }

        /**
         * Sets the value of the singleShotOffset property.
         *
         * @param value
         *     allowed object is
         *     {@link GenIPSingleShotOffsetXmlImpl }
         *
         */
        public void setSingleShotOffset(GenIPSingleShotOffsetXmlImpl value) {
            // Accepts null; a null child is left out when the object is marshalled, which yields
            // output that breaks the required rule.
            this.singleShotOffset = value;
        }

        /**
         * Gets the value of the singleShotValue property.
         *
         * @return
         *     possible object is
         *     {@link GenIPSingleShotValueXmlImpl }
         *
         */
        public GenIPSingleShotValueXmlImpl getSingleShotValue() {
            // Returns null when the value element was absent or was never set.
            return singleShotValue;
        }

        /**
         * Sets the value of the singleShotValue property.
         *
         * @param value
         *     allowed object is
         *     {@link GenIPSingleShotValueXmlImpl }
         *
         */
        public void setSingleShotValue(GenIPSingleShotValueXmlImpl value) {
            // Accepts null; marshalling then leaves out the required value element.
            this.singleShotValue = value;
        }

        /**
         * Gets the value of the singleShotDuration property.
         *
         * @return
         *     possible object is
         *     {@link GenIPSingleShotDurationXmlImpl }
         *
         */
        public GenIPSingleShotDurationXmlImpl getSingleShotDuration() {
            // Returns null when the duration element was absent or was never set.
            return singleShotDuration;
        }

        /**
         * Sets the value of the singleShotDuration property.
         *
         * @param value
         *     allowed object is
         *     {@link GenIPSingleShotDurationXmlImpl }
         *
         */
        public void setSingleShotDuration(GenIPSingleShotDurationXmlImpl value) {
            // Accepts null; marshalling then leaves out the required duration element.
            this.singleShotDuration = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value"
        })
        public static class GenIPSingleShotDurationXmlImpl implements HasOtherAttributes, HasDoubleValue
        {

            // Because an XmlValue of list type is whitespace separated, element text such as "1.5
            // 2 3" unmarshals to three doubles. Text that does not parse as a double does not
            // enter the list.
            @XmlValue
            protected List<Double> value;
            // Every typed attribute here lives in the IP namespace, so an unqualified attribute
            // with the same local name does not bind to it and is collected in otherAttributes
            // instead.
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected FormatType format;
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected String prompt;
            // Holds the object whose XmlID matches the attribute text within the same unmarshalled
            // document. On output, the referenced object must have a non-null id.
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            @XmlIDREF
            protected Object choiceRef;
            // CollapsedStringAdapter trims the value and folds internal runs of whitespace into
            // single spaces, so "  a   b " is read as "a b".
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            protected String choiceStyle;
            // A list-typed attribute is a whitespace-separated token list, so configGroups="g1 g2"
            // yields two entries.
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected List<String> configGroups;
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            protected String direction;
            // Kept as a boxed Float so that null can mean the attribute was absent. Nothing in
            // this class checks that minimum is at most maximum.
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected Float maximum;
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected Float minimum;
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected Float order;
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected String dependency;
            // Serves as the XmlID key that choiceRef attributes elsewhere in the document resolve
            // against. It is collapsed before matching, and each id must be unique within one
            // document.
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            @XmlID
            protected String id;
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected ResolveType resolve;
            // Catches every attribute not bound to a typed field above, so unknown attributes
            // survive a read followed by a write.
            @XmlAnyAttribute
            private Map<QName, String> otherAttributes = new HashMap<QName,String>();

            // Returns the live list and creates it on first access, so it never returns null. An
            // empty list marshals as empty element text.
            public List<Double> getValue() {
                if (this.value == null) {
                    this.value = new ArrayList<Double>();
                }
                return this.value;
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
                // Creates the list lazily so that callers can add to it directly. There is no
                // setter, and an empty list writes no attribute.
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
                // Returns the field itself rather than a copy, so changes to the map are written
                // on the next marshal.
                return otherAttributes;
            }

        }


        /**
         * <p>Java class for anonymous complex type.
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value"
        })
        public static class GenIPSingleShotOffsetXmlImpl implements HasOtherAttributes, HasDoubleValue
        {

            // Whitespace-separated doubles, parsed the same way as the duration value: text "0 10"
            // gives the list [0.0, 10.0].
            @XmlValue
            protected List<Double> value;
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected FormatType format;
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected String prompt;
            // Resolved by id within the same document during unmarshalling. When written, the
            // target object must carry an id.
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            @XmlIDREF
            protected Object choiceRef;
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            protected String choiceStyle;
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
            // The XmlID that choiceRef resolves against. Its value is whitespace-collapsed and
            // must be unique within the document.
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            @XmlID
            protected String id;
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected ResolveType resolve;
            // Keeps attributes that no typed field above binds, so that they round-trip unchanged.
            @XmlAnyAttribute
            private Map<QName, String> otherAttributes = new HashMap<QName,String>();

            // Never returns null; the list is created on first access and changes to it are
            // written back on marshal.
            public List<Double> getValue() {
                if (this.value == null) {
                    this.value = new ArrayList<Double>();
                }
                return this.value;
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
                // Created lazily; an empty list causes the attribute to be left out of the output.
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


        /**
         * <p>Java class for anonymous complex type.
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value"
        })
        public static class GenIPSingleShotValueXmlImpl implements HasOtherAttributes, HasValue
        {

            // Unlike offset and duration, this value is kept as raw text with no numeric parsing,
            // so any string round-trips unchanged.
            @XmlValue
            protected String value;
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected FormatType format;
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected String prompt;
            // Resolved by id within the document being unmarshalled; the target must have an id
            // when written.
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            @XmlIDREF
            protected Object choiceRef;
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            protected String choiceStyle;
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
            // The XmlID key that choiceRef attributes resolve against. Its value is collapsed and
            // must be unique in the document.
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            @XmlID
            protected String id;
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected ResolveType resolve;
            // Collects any attribute not bound above, so that it round-trips.
            @XmlAnyAttribute
            private Map<QName, String> otherAttributes = new HashMap<QName,String>();

            /**
             * Gets the value of the value property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setValue(String value) {
                // Accepts null, in which case the element is written with no text.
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
                // Created lazily so that callers can add to the returned live list; the method
                // never returns null.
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

    }
