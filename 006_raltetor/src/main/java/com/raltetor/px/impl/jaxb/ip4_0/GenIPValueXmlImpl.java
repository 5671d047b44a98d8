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
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * Fields are bound directly, so the accessors below are not used by JAXB and getFormat's default
 * never reaches the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "value")
public class GenIPValueXmlImpl implements HasOtherAttributes, HasValue
{
    // The element's text content; since it is @XmlValue, the element may carry attributes but no
    // child elements.
    @XmlValue
    protected String value;
    // Every typed attribute here is qualified by the IP namespace, so an unqualified attribute of
    // the same local name lands in otherAttributes instead.
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String prompt;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected FormatType format;
    // With @XmlIDREF, unmarshalling resolves this attribute to the object whose @XmlID matches it,
    // and marshalling writes that object's id; the target must carry an @XmlID property or the
    // reference cannot be written.
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlIDREF
    protected Object choiceRef;
    // CollapsedStringAdapter trims the string and collapses inner whitespace runs to one space, so
    // " a   b " is read as "a b".
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String choiceStyle;
    // A list-typed attribute is written as one space-separated value, so an entry that itself
    // contains a space would split into two entries on reading back.
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected List<String> configGroups;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String direction;
    // Maximum, minimum and order are boxed so that an absent attribute stays null and is not
    // written, unlike a primitive that would default to 0.
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected Float maximum;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected Float minimum;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected Float order;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String dependency;
    // This is the @XmlID key other elements point at through choiceRef; it must be unique within
    // the document for references to resolve to one object.
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected ResolveType resolve;
    // Catches every attribute not bound to a field above, keyed by qualified name, so unknown
    // attributes survive a read and write round trip.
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
     * Gets the value of the format property.
     *
     * @return
     *     possible object is
     *     {@link FormatType }
     *
     */
    public FormatType getFormat() {
        // A missing format attribute reads as FormatType.LONG, so callers never see null here even
        // though the field stays null and nothing is written on marshal.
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
     *     allowed object is
     *     {@link FormatType }
     *
     */
    public void setFormat(FormatType value) {
        this.format = value;
    }

    /**
     * Gets the value of the choiceRef property.
     *
     * @return
     *     possible object is
     *     {@link Object }
     *     {@link String }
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
     *     {@link String }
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
        // The list is created lazily, so an absent attribute and an empty list both read as empty,
        // and the caller always gets a non-null live list.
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
     * <p>
     * the map is keyed by the name of the attribute and
     * the value is the string value of the attribute.
     * <p>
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
