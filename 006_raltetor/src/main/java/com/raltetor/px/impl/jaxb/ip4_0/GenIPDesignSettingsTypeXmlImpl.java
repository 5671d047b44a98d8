package com.raltetor.px.impl.jaxb.ip4_0;

import com.raltetor.px.impl.xml.access.common.internal.HasOtherAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * 
 *                 Implementation settings 
 *             
 * 
 * <p>Java class for designSettingsType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "designSettingsType", propOrder = {
	"hdlLanguage",
	"defaultDrivers",
	"currentHdlStyle",
	"parameter",
	"ui",
	"any"
})
public class GenIPDesignSettingsTypeXmlImpl {

    // Field access is used, so JAXB reads and writes these fields directly and bypasses the
    // getters. That means lazy list creation does not run during unmarshalling. Each element is
    // optional here, and when absent the field is null.
    protected GenIPHdlLanguageXmlImpl hdlLanguage;
    protected GenIPDefaultDriversXmlImpl defaultDrivers;
    protected GenIPCurrentHdlStyleXmlImpl currentHdlStyle;
    // Stays null until the first getParameter call or until JAXB finds a parameter element. Read
    // it through the getter.
    protected List<GenIPNameValuePairTypeXmlImpl> parameter;
    protected GenIPUiTypeXmlImpl ui;
    // With lax set, JAXB unmarshals any unrecognised trailing element whose name matches a known
    // root element into that bound class, and keeps every other element as a DOM Element. So a
    // reader of this list must handle both kinds of entry. Entries are written back in list order,
    // after the ui element, as the propOrder above requires.
    @XmlAnyElement(lax = true)
    protected List<Object> any;

    /**
     * 
     *                             The language used for this HDL representation.
     *                         
     * 
     * @return
     *     possible object is
     *     {@link GenIPHdlLanguageXmlImpl }
     *     
     */
    public GenIPHdlLanguageXmlImpl getHdlLanguage() {
        return hdlLanguage;
    }

    /**
     * Sets the value of the hdlLanguage property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenIPHdlLanguageXmlImpl }
     *     
     */
    public void setHdlLanguage(GenIPHdlLanguageXmlImpl value) {
        this.hdlLanguage = value;
    }

    /**
     * Gets the value of the defaultDrivers property.
     * 
     * @return
     *     possible object is
     *     {@link GenIPDefaultDriversXmlImpl }
     *     
     */
    public GenIPDefaultDriversXmlImpl getDefaultDrivers() {
        return defaultDrivers;
    }

    /**
     * Sets the value of the defaultDrivers property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenIPDefaultDriversXmlImpl }
     *     
     */
    public void setDefaultDrivers(GenIPDefaultDriversXmlImpl value) {
        this.defaultDrivers = value;
    }

    /**
     * 
     *                             The HDL style to be used
     *                         
     * 
     * @return
     *     possible object is
     *     {@link GenIPCurrentHdlStyleXmlImpl }
     *     
     */
    public GenIPCurrentHdlStyleXmlImpl getCurrentHdlStyle() {
        return currentHdlStyle;
    }

    /**
     * Sets the value of the currentHdlStyle property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenIPCurrentHdlStyleXmlImpl }
     *     
     */
    public void setCurrentHdlStyle(GenIPCurrentHdlStyleXmlImpl value) {
        this.currentHdlStyle = value;
    }

    /**
     * 
     *                             Parameters fixed for a particular design
     *                         
     * 
     * Gets the value of the parameter property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the parameter property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getParameter().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GenIPNameValuePairTypeXmlImpl }
     * 
     * 
     */
    public List<GenIPNameValuePairTypeXmlImpl> getParameter() {
        // The list is created lazily, so this getter never returns null. Callers add to the
        // returned list directly, because there is no setter. An absent parameter element and an
        // empty list both marshal to no parameter elements.
        if (parameter == null) {
            parameter = new ArrayList<GenIPNameValuePairTypeXmlImpl>();
        }
        return this.parameter;
    }

    /**
     * 
     *                             User interface settings
     *                         
     * 
     * @return
     *     possible object is
     *     {@link GenIPUiTypeXmlImpl }
     *     
     */
    public GenIPUiTypeXmlImpl getUi() {
        return ui;
    }

    /**
     * Sets the value of the ui property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenIPUiTypeXmlImpl }
     *     
     */
    public void setUi(GenIPUiTypeXmlImpl value) {
        this.ui = value;
    }

    /**
     * Gets the value of the any property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the any property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAny().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Object }
     * 
     * 
     */
    public List<Object> getAny() {
        // Created on first access, like getParameter. Never returns null, and the returned list is
        // the one that gets marshalled.
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }


    /**
     * 
     *                         Target HDL style
     *                     
     * 
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "envIdentifier",
        "language",
        "style"
    })
    public static class GenIPCurrentHdlStyleXmlImpl {

        // "required" only shapes the schema JAXB would generate. Unmarshalling a document without
        // this element still leaves the field null, and the setter accepts null.
        @XmlElement(required = true)
        protected GenIPEnvIdentifierXmlImpl envIdentifier;
        @XmlElement(required = true)
        protected GenIPLanguageXmlImpl language;
        @XmlElement(required = true)
        protected GenIPStyleXmlImpl style;

        /**
         * 
         *                                     An identifier for this HDL environment.
         *                                 
         * 
         * @return
         *     possible object is
         *     {@link GenIPEnvIdentifierXmlImpl }
         *     
         */
        public GenIPEnvIdentifierXmlImpl getEnvIdentifier() {
            return envIdentifier;
        }

        /**
         * Sets the value of the envIdentifier property.
         * 
         * @param value
         *     allowed object is
         *     {@link GenIPEnvIdentifierXmlImpl }
         *     
         */
        public void setEnvIdentifier(GenIPEnvIdentifierXmlImpl value) {
            this.envIdentifier = value;
        }

        /**
         * 
         *                                     The HDL language for this representation.
         *                                 
         * 
         * @return
         *     possible object is
         *     {@link GenIPLanguageXmlImpl }
         *     
         */
        public GenIPLanguageXmlImpl getLanguage() {
            return language;
        }

        /**
         * Sets the value of the language property.
         * 
         * @param value
         *     allowed object is
         *     {@link GenIPLanguageXmlImpl }
         *     
         */
        public void setLanguage(GenIPLanguageXmlImpl value) {
            this.language = value;
        }

        /**
         * 
         *                                     The style to be generated.
         *                                 
         * 
         * @return
         *     possible object is
         *     {@link GenIPStyleXmlImpl }
         *     
         */
        public GenIPStyleXmlImpl getStyle() {
            return style;
        }

        /**
         * Sets the value of the style property.
         * 
         * @param value
         *     allowed object is
         *     {@link GenIPStyleXmlImpl }
         *     
         */
        public void setStyle(GenIPStyleXmlImpl value) {
            this.style = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value"
        })
        public static class GenIPEnvIdentifierXmlImpl
            implements HasOtherAttributes, HasValue
        {

            // Text content of the element, stored as read, with no whitespace collapsing, unlike
            // the id attribute.
            @XmlValue
            protected String value;
            @XmlAttribute(name = "dependency", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected String dependency;
            // XmlID registers this string as a document-wide key that XmlIDREF fields, such as
            // choiceRef, resolve against. Two elements with the same id make reference resolution
            // ambiguous. The collapsing adapter trims and folds whitespace on read, so " a  b " is
            // matched as "a b".
            @XmlAttribute(name = "id", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            @XmlID
            protected String id;
            // Absent in the document means null, not a default constant.
            @XmlAttribute(name = "resolve", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected ResolveType resolve;
            // Any attribute in the source element that is not bound to a field above is kept here,
            // keyed by its qualified name. That way it survives a read-then-write round trip. The
            // map is created at construction and never replaced, so getOtherAttributes never
            // returns null.
            @XmlAnyAttribute
            private Map<QName, String> otherAttributes = new HashMap<QName, String>();

            /**
             * Gets the value of the value property.
             * 
             * @return
             *     possible object is
             *     {@link String }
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
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setValue(String value) {
                this.value = value;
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
            @Override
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
        public static class GenIPLanguageXmlImpl
            implements HasOtherAttributes, HasValue
        {

            // Text content of the element, stored without whitespace collapsing.
            @XmlValue
            protected String value;
            @XmlAttribute(name = "dependency", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected String dependency;
            // Same XmlID rules as in GenIPEnvIdentifierXmlImpl. The value is collapsed on read and
            // must be unique across the document.
            @XmlAttribute(name = "id", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            @XmlID
            protected String id;
            @XmlAttribute(name = "resolve", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected ResolveType resolve;
            // Holds unbound attributes for round-tripping, as in GenIPEnvIdentifierXmlImpl. The
            // map is created at construction and is never null.
            @XmlAnyAttribute
            private Map<QName, String> otherAttributes = new HashMap<QName, String>();

            /**
             * Gets the value of the value property.
             * 
             * @return
             *     possible object is
             *     {@link String }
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
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setValue(String value) {
                this.value = value;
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
            @Override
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
        public static class GenIPStyleXmlImpl
            implements HasOtherAttributes, HasValue
        {

            // Text content of the element, stored without whitespace collapsing.
            @XmlValue
            protected String value;
            @XmlAttribute(name = "dependency", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected String dependency;
            // Same XmlID rules as in GenIPEnvIdentifierXmlImpl. The value is collapsed on read and
            // must be unique across the document.
            @XmlAttribute(name = "id", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            @XmlID
            protected String id;
            @XmlAttribute(name = "resolve", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected ResolveType resolve;
            // Holds unbound attributes for round-tripping, as in GenIPEnvIdentifierXmlImpl. The
            // map is created at construction and is never null.
            @XmlAnyAttribute
            private Map<QName, String> otherAttributes = new HashMap<QName, String>();

            /**
             * Gets the value of the value property.
             * 
             * @return
             *     possible object is
             *     {@link String }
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
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setValue(String value) {
                this.value = value;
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
            @Override
            public Map<QName, String> getOtherAttributes() {
                return otherAttributes;
            }

        }

    }


    /**
     * 
     *                         clock and single shot drivers.
     *                     
     * 
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "clockDriver",
        "singleShotDriver"
    })
    public static class GenIPDefaultDriversXmlImpl {

        // "required" is not enforced at runtime. A missing clockDriver element unmarshals to null.
        @XmlElement(required = true)
        protected GenIPClockDriverXmlImpl clockDriver;
        // Likewise not enforced. A missing singleShotDriver element unmarshals to null.
        @XmlElement(required = true)
        protected GenIPSingleShotDriverXmlImpl singleShotDriver;

        /**
         * 
         *                                     Settings for clock drivers
         *                                 
         * 
         * @return
         *     possible object is
         *     {@link GenIPClockDriverXmlImpl }
         *     
         */
        public GenIPClockDriverXmlImpl getClockDriver() {
            return clockDriver;
        }

        /**
         * Sets the value of the clockDriver property.
         * 
         * @param value
         *     allowed object is
         *     {@link GenIPClockDriverXmlImpl }
         *     
         */
        public void setClockDriver(GenIPClockDriverXmlImpl value) {
            this.clockDriver = value;
        }

        /**
         * 
         *                                     Settings for single shot drivers
         *                                 
         * 
         * @return
         *     possible object is
         *     {@link GenIPSingleShotDriverXmlImpl }
         *     
         */
        public GenIPSingleShotDriverXmlImpl getSingleShotDriver() {
            return singleShotDriver;
        }

        /**
         * Sets the value of the singleShotDriver property.
         * 
         * @param value
         *     allowed object is
         *     {@link GenIPSingleShotDriverXmlImpl }
         *     
         */
        public void setSingleShotDriver(GenIPSingleShotDriverXmlImpl value) {
            this.singleShotDriver = value;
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
    public static class GenIPHdlLanguageXmlImpl
        implements HasOtherAttributes, HasValue
    {

        // Unlike the value of the nested style classes, this text content is collapsed on read.
        // Leading and trailing whitespace is dropped and inner runs of whitespace become a single
        // space before the value is stored.
        @XmlValue
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String value;
        // Absent in the document means null.
        @XmlAttribute(name = "format", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected FormatType format;
        @XmlAttribute(name = "prompt", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected String prompt;
        // XmlIDREF makes JAXB resolve this attribute to the object in the same document whose
        // XmlID field holds the same string. An unmatched reference unmarshals as null, not as the
        // raw string. On marshalling, the object given here must itself carry a non-null XmlID
        // value, because that value is what gets written.
        @XmlAttribute(name = "choiceRef", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlIDREF
        protected Object choiceRef;
        // Collapsed on read, like id.
        @XmlAttribute(name = "choiceStyle", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String choiceStyle;
        // A List attribute is read and written by JAXB as one whitespace-separated value. For
        // example, configGroups="g1 g2" unmarshals to ["g1", "g2"]. An entry that itself contains
        // a space would therefore split into two on the next read.
        @XmlAttribute(name = "configGroups", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected List<String> configGroups;
        // Collapsed on read, like id.
        @XmlAttribute(name = "direction", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String direction;
        // These bounds are boxed Floats so that an absent attribute stays null instead of reading
        // as 0. Nothing here checks that minimum is not greater than maximum.
        @XmlAttribute(name = "maximum", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float maximum;
        @XmlAttribute(name = "minimum", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float minimum;
        // Boxed, so an absent order attribute stays null. Callers must null-check before unboxing.
        @XmlAttribute(name = "order", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float order;
        @XmlAttribute(name = "dependency", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected String dependency;
        // Same XmlID rules as the nested classes. This is the key a choiceRef elsewhere resolves
        // against, so it must be unique within the document.
        @XmlAttribute(name = "id", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        protected String id;
        @XmlAttribute(name = "resolve", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected ResolveType resolve;
        // Holds unbound attributes for round-tripping. The map is created at construction and
        // never replaced, so getOtherAttributes never returns null.
        @XmlAnyAttribute
        private Map<QName, String> otherAttributes = new HashMap<QName, String>();

        /**
         * Gets the value of the value property.
         * 
         * @return
         *     possible object is
         *     {@link String }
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
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setValue(String value) {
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
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the configGroups property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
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
        public List<String> getConfigGroups() {
            // The list is created on first access instead of at construction, so a document with
            // no configGroups attribute leaves the field null and marshals without the attribute.
            // Calling this getter to inspect the list and leaving an empty list behind is treated
            // the same as absent: JAXB writes nothing for a null list, and for an empty list it
            // writes an empty attribute value.
            if (configGroups == null) {
                configGroups = new ArrayList<String>();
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
        @Override
        public Map<QName, String> getOtherAttributes() {
            return otherAttributes;
        }

    }

}
