package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasNameGroup;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}name"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}displayName" minOccurs="0"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}description" minOccurs="0"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}activeInterface"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}monitorInterface" maxOccurs="unbounded"/>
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
    "displayName",
    "description",
    "activeInterface",
    "monitorInterface"
})
@XmlRootElement(name = "monitorInterconnection")
public class GenSPMonitorInterconnectionXmlImpl
        implements
            HasDescription,
            HasNameGroup
{
    // Because of the CollapsedStringAdapter, leading and trailing whitespace is trimmed from name
    // when it is unmarshalled, and inner whitespace runs become single spaces. For example, "  a
    // b " is read as "a b".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    // displayName and description carry no required flag, so either one stays null when its
    // element is absent. Callers must handle null.
    protected String displayName;
    protected String description;
    // activeInterface is required by the schema, but nothing in this class stops it from being
    // null. A document built in code can still omit it on marshal unless a schema check is run.
    @XmlElement(required = true)
    protected GenSPInterfaceXmlImpl activeInterface;
    // The schema wants at least one monitorInterface. The field is null until the getter is called
    // or unmarshalling fills it in, so an empty list here still breaks that rule.
    @XmlElement(required = true)
    protected List<GenSPInterfaceXmlImpl> monitorInterface;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the displayName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the activeInterface property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPInterfaceXmlImpl }
     *     
     */
    public GenSPInterfaceXmlImpl getActiveInterface() {
        return activeInterface;
    }

    /**
     * Sets the value of the activeInterface property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPInterfaceXmlImpl }
     *     
     */
    public void setActiveInterface(GenSPInterfaceXmlImpl value) {
        this.activeInterface = value;
    }

    /**
     * Gets the value of the monitorInterface property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the monitorInterface property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMonitorInterface().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GenSPInterfaceXmlImpl }
     * 
     * 
     */
    public List<GenSPInterfaceXmlImpl> getMonitorInterface() {
        // The list is created on first access. Because of this, the getter never returns null and
        // callers can add to it directly.
        if (monitorInterface == null) {
            monitorInterface = new ArrayList<GenSPInterfaceXmlImpl>();
        }
        // This is the live list and not a copy. Changes made to it show up the next time the
        // object is marshalled.
        return this.monitorInterface;
    }

}
