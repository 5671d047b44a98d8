package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasVendorExtensions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB binding for one componentInstance element; propOrder fixes the order of child elements when
 * marshalled, so reordering it changes the written XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "instanceName",
    "displayName",
    "description",
    "componentRef",
    "configurableElementValues",
    "vendorExtensions"
})
@XmlRootElement(name = "componentInstance")
public class GenSPComponentInstanceXmlImpl
    implements HasDescription, HasVendorExtensions
{
    // Whitespace in the instance name is collapsed on read, so leading, trailing and repeated
    // spaces are not kept.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String instanceName;
    // Display name and description have no adapter, so their whitespace is kept as written.
    protected String displayName;
    protected String description;
    // Required by the schema, yet this field stays null until set or unmarshalled, and nothing
    // here checks it.
    @XmlElement(required = true)
    protected GenSPLibraryRefTypeXmlImpl componentRef;
    // Optional element; null means the element is left out of the written XML.
    protected GenSPConfigurableElementValuesXmlImpl configurableElementValues;
    protected GenSPVendorExtensionsXmlImpl vendorExtensions;

    /**
     * Gets the value of the instanceName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInstanceName() {
        return instanceName;
    }

    /**
     * Sets the value of the instanceName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInstanceName(String value) {
        this.instanceName = value;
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
    @Override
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
     * Gets the value of the componentRef property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPLibraryRefTypeXmlImpl }
     *     
     */
    public GenSPLibraryRefTypeXmlImpl getComponentRef() {
        return componentRef;
    }

    /**
     * Sets the value of the componentRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPLibraryRefTypeXmlImpl }
     *     
     */
    public void setComponentRef(GenSPLibraryRefTypeXmlImpl value) {
        this.componentRef = value;
    }

    /**
     * Gets the value of the configurableElementValues property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPConfigurableElementValuesXmlImpl }
     *     
     */
    public GenSPConfigurableElementValuesXmlImpl getConfigurableElementValues() {
        return configurableElementValues;
    }

    /**
     * Sets the value of the configurableElementValues property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPConfigurableElementValuesXmlImpl }
     *     
     */
    public void setConfigurableElementValues(GenSPConfigurableElementValuesXmlImpl value) {
        this.configurableElementValues = value;
    }

    /**
     * Gets the value of the vendorExtensions property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPVendorExtensionsXmlImpl }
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
     *     allowed object is
     *     {@link GenSPVendorExtensionsXmlImpl }
     *     
     */
    public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value) {
        this.vendorExtensions = value;
    }

}
