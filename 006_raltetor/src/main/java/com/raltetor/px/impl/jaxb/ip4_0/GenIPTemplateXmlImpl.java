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
 * The ip.xml element template can be used to present a list of pre-selected value-sets to a user
 * 
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.raltetor.com/platform_ex/Namespace/IP}nameType"/>
 *         &lt;element name="parameter" type="{http://www.raltetor.com/platform_ex/Namespace/IP}nameValuePairType" maxOccurs="unbounded" minOccurs="0"/>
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
                                 "name",
                                 "parameter"
})
@XmlRootElement(name = "template")
public class GenIPTemplateXmlImpl
{

    /**
     * The template name
     * 
     */
    @XmlElement(required = true)
    protected GenIPNameXmlImpl name;
    /**
     * The expected parameters that are passed in to the action. Each name gets replaced by the matching value
     * 
     */
    protected List<GenIPNameValuePairTypeXmlImpl> parameter;

    /**
     * Gets the value of the name property.
     *
     */
    public GenIPNameXmlImpl getName()
    {
        // May be null until set or read from XML, although the schema marks the name element as
        // required; nothing here enforces it.
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     */
    public void setName(GenIPNameXmlImpl value)
    {
        this.name = value;
    }

    /**
     * Gets the value of the parameter property.
     *
     */
    public List<GenIPNameValuePairTypeXmlImpl> getParameter()
    {
        // The list is created lazily so callers always get a non-null, live list. JAXB adds parsed
        // entries to it, and callers change the content by changing this list, since there is no
        // setter.
        if (parameter == null) {
            // An absent list and an empty list marshal the same way, as no parameter elements at
            // all, because minOccurs is 0.
            parameter = new ArrayList<GenIPNameValuePairTypeXmlImpl>();
        }
        return this.parameter;
    }

    /**
     * Good enough definition for a name:value pair
     * 
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
     *       &lt;attribute name="format" type="{http://www.raltetor.com/platform_ex/Namespace/IP}formatType" />
     *       &lt;attribute name="prompt" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="choiceRef" type="{http://www.w3.org/2001/XMLSchema}IDREF" />
     *       &lt;attribute name="choiceStyle" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="configGroups" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="direction" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="maximum" type="{http://www.w3.org/2001/XMLSchema}float" />
     *       &lt;attribute name="minimum" type="{http://www.w3.org/2001/XMLSchema}float" />
     *       &lt;attribute name="order" type="{http://www.w3.org/2001/XMLSchema}float" />
     *       &lt;attribute name="dependency" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}ID" />
     *       &lt;attribute name="resolve" type="{http://www.raltetor.com/platform_ex/Namespace/IP}resolveType" />
     *       &lt;anyAttribute/>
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
    public static class GenIPNameXmlImpl
        implements
            HasOtherAttributes,
            HasValue
    {

        // The element's text content is bound here. Because the type has simple content, JAXB
        // allows no child elements beside this value, only attributes.
        @XmlValue
        protected String value;
        /**
         * Format of the data (ncdata, base64, or zlib)
         * 
         */
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected FormatType format;
        /**
         * User visible attribute of prompt
         * 
         */
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected String prompt;
        /**
         * The id of the choice
         * 
         */
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlIDREF
        protected Object choiceRef;
        /**
         * Tool dependent style
         * 
         */
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String choiceStyle;
        /**
         * list of groups that this config-param belongs to
         * 
         */
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected List<String> configGroups;
        /**
         * direction of the parameter in relation to the emulator. Valid values are input and output.
         * 
         */
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String direction;
        /**
         * maximum allowed value of the parameter
         * 
         */
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float maximum;
        /**
         * minimum allowed value of the parameter
         * 
         */
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float minimum;
        /**
         * the in-order of the parameter
         * 
         */
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected Float order;
        /**
         * This is a generic attribute used tie an attribute to the existence of one or more parameters.
         * 
         */
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected String dependency;
        /**
         * The id of this name
         * 
         */
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        protected String id;
        /**
         * Indicate whether resolution needs to performed
         * 
         */
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected ResolveType resolve;
        // Attributes that match none of the typed fields above land in this map, keyed by
        // qualified name. It is created eagerly, so getOtherAttributes never returns null.
        @XmlAnyAttribute
        private Map<QName, String> otherAttributes = new HashMap<QName, String>();

        /**
         * Gets the value of the value property.
         *
         */
        @Override
        public String getValue()
        {
            return value;
        }

        /**
         * Sets the value of the value property.
         *
         */
        public void setValue(String value)
        {
            this.value = value;
        }

        /**
         * Gets the value of the format property.
         *
         */
        public FormatType getFormat()
        {
            return format;
        }

        /**
         * Sets the value of the format property.
         *
         */
        public void setFormat(FormatType value)
        {
            this.format = value;
        }

        /**
         * Gets the value of the prompt property.
         *
         */
        public String getPrompt()
        {
            return prompt;
        }

        /**
         * Sets the value of the prompt property.
         *
         */
        public void setPrompt(String value)
        {
            this.prompt = value;
        }

        /**
         * Gets the value of the choiceRef property.
         *
         */
        public Object getChoiceRef()
        {
            // Holds the object whose XML ID matches the choiceRef attribute, resolved by JAXB
            // after the whole document is read. It stays null if no element carries that ID.
            return choiceRef;
        }

        /**
         * Sets the value of the choiceRef property.
         *
         */
        public void setChoiceRef(Object value)
        {
            // The value must be an object with an @XmlID property, such as a uiChoice, or it
            // cannot be written back out as an IDREF.
            this.choiceRef = value;
        }

        /**
         * Gets the value of the choiceStyle property.
         *
         */
        public String getChoiceStyle()
        {
            return choiceStyle;
        }

        /**
         * Sets the value of the choiceStyle property.
         *
         */
        public void setChoiceStyle(String value)
        {
            this.choiceStyle = value;
        }

        /**
         * Gets the value of the configGroups property.
         *
         */
        public List<String> getConfigGroups()
        {
            // Lazily created for the same reason as the other list getters. JAXB reads the
            // attribute as a whitespace-separated list, so "a b" gives two entries.
            if (configGroups == null) {
                configGroups = new ArrayList<String>();
            }
            return this.configGroups;
        }

        /**
         * Gets the value of the direction property.
         *
         */
        public String getDirection()
        {
            return direction;
        }

        /**
         * Sets the value of the direction property.
         *
         */
        public void setDirection(String value)
        {
            this.direction = value;
        }

        /**
         * Gets the value of the maximum property.
         *
         */
        public Float getMaximum()
        {
            return maximum;
        }

        /**
         * Sets the value of the maximum property.
         *
         */
        public void setMaximum(Float value)
        {
            this.maximum = value;
        }

        /**
         * Gets the value of the minimum property.
         *
         */
        public Float getMinimum()
        {
            return minimum;
        }

        /**
         * Sets the value of the minimum property.
         *
         */
        public void setMinimum(Float value)
        {
            this.minimum = value;
        }

        /**
         * Gets the value of the order property.
         *
         */
        public Float getOrder()
        {
            return order;
        }

        /**
         * Sets the value of the order property.
         *
         */
        public void setOrder(Float value)
        {
            this.order = value;
        }

        /**
         * Gets the value of the dependency property.
         *
         */
        public String getDependency()
        {
            return dependency;
        }

        /**
         * Sets the value of the dependency property.
         *
         */
        public void setDependency(String value)
        {
            this.dependency = value;
        }

        /**
         * Gets the value of the id property.
         *
         */
        public String getId()
        {
            // The id is collapsed on read, so " x  y " becomes "x y". It must be unique across the
            // document for choiceRef lookups to resolve.
            return id;
        }

        /**
         * Sets the value of the id property.
         *
         */
        public void setId(String value)
        {
            this.id = value;
        }

        /**
         * Gets the value of the resolve property.
         *
         */
        public ResolveType getResolve()
        {
            return resolve;
        }

        /**
         * Sets the value of the resolve property.
         *
         */
        public void setResolve(ResolveType value)
        {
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
        public Map<QName, String> getOtherAttributes()
        {
            // The live map itself is returned; changes to it show up when the object is
            // marshalled.
            return otherAttributes;
        }

    }

}
