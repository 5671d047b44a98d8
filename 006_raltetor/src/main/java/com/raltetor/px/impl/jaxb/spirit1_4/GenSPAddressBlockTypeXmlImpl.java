package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasNameGroup;
import com.raltetor.px.impl.xml.access.common.internal.HasParameters;
import com.raltetor.px.impl.xml.access.common.internal.HasVendorExtensions;
import com.raltetor.px.impl.xml.access.common.internal.IsMemoryBlock;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for addressBlockType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="addressBlockType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}name"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}displayName" minOccurs="0"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}description" minOccurs="0"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}baseAddress"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}range"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}width"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}usage" minOccurs="0"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}volatile" minOccurs="0"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}access" minOccurs="0"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}parameters" minOccurs="0"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}register" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}vendorExtensions" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addressBlockType", propOrder = {
    "name",
    "displayName",
    "description",
    "baseAddress",
    "range",
    "width",
    "usage",
    "_volatile",
    "access",
    "parameters",
    "register",
    "vendorExtensions"
})
public class GenSPAddressBlockTypeXmlImpl implements HasDescription, IsMemoryBlock, HasNameGroup, HasVendorExtensions, HasParameters {

    // Required by the schema, so unmarshalling a valid document always fills it; objects built in
    // code start with null until setName is called. The adapter trims leading and trailing
    // whitespace and collapses inner runs to one space, both when reading and writing.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    // Optional in the schema; null means the element was absent and it is then left out on output.
    protected String displayName;
    protected String description;
    // Required element; the field is still null on a newly constructed object, and marshalling
    // does not check it.
    @XmlElement(required = true)
    protected GenSPBaseAddressXmlImpl baseAddress;
    // The range and width types are nested classes of GenSPBankedBlockTypeXmlImpl, so this block
    // and banked blocks share one binding for these elements.
    @XmlElement(required = true)
    protected GenSPBankedBlockTypeXmlImpl.GenSPRangeXmlImpl range;
    @XmlElement(required = true)
    protected GenSPBankedBlockTypeXmlImpl.GenSPWidthXmlImpl width;
    // Null means no usage element was present; no default is substituted by this getter.
    protected UsageType usage;
    // The field is prefixed with an underscore because volatile is a Java keyword, and the XML
    // name is restored here. The schema default of false is not applied to the field, so
    // isVolatile returns null when the element is absent.
    @XmlElement(name = "volatile", defaultValue = "false")
    protected Boolean _volatile;
    protected AccessType access;
    protected GenSPParametersXmlImpl parameters;
    // Stays null until getRegister is first called, so an absent list and an empty list are both
    // reported as empty.
    protected List<GenSPBankedBlockTypeXmlImpl.GenSPRegisterXmlImpl> register;
    // Optional; null when absent.
    protected GenSPVendorExtensionsXmlImpl vendorExtensions;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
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
    @Override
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
     * Gets the value of the baseAddress property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPBaseAddressXmlImpl }
     *     
     */
    @Override
    public GenSPBaseAddressXmlImpl getBaseAddress() {
        return baseAddress;
    }

    /**
     * Sets the value of the baseAddress property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPBaseAddressXmlImpl }
     *     
     */
    public void setBaseAddress(GenSPBaseAddressXmlImpl value) {
        this.baseAddress = value;
    }

    /**
     * Gets the value of the range property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPBankedBlockTypeXmlImpl.GenSPRangeXmlImpl }
     *     
     */
    public GenSPBankedBlockTypeXmlImpl.GenSPRangeXmlImpl getRange() {
        return range;
    }

    /**
     * Sets the value of the range property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPBankedBlockTypeXmlImpl.GenSPRangeXmlImpl }
     *     
     */
    public void setRange(GenSPBankedBlockTypeXmlImpl.GenSPRangeXmlImpl value) {
        this.range = value;
    }

    /**
     * Gets the value of the width property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPBankedBlockTypeXmlImpl.GenSPWidthXmlImpl }
     *     
     */
    public GenSPBankedBlockTypeXmlImpl.GenSPWidthXmlImpl getWidth() {
        return width;
    }

    /**
     * Sets the value of the width property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPBankedBlockTypeXmlImpl.GenSPWidthXmlImpl }
     *     
     */
    public void setWidth(GenSPBankedBlockTypeXmlImpl.GenSPWidthXmlImpl value) {
        this.width = value;
    }

    /**
     * Gets the value of the usage property.
     * 
     * @return
     *     possible object is
     *     {@link UsageType }
     *     
     */
    public UsageType getUsage() {
        return usage;
    }

    /**
     * Sets the value of the usage property.
     * 
     * @param value
     *     allowed object is
     *     {@link UsageType }
     *     
     */
    public void setUsage(UsageType value) {
        this.usage = value;
    }

    /**
     * Gets the value of the volatile property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isVolatile() {
        return _volatile;
    }

    /**
     * Sets the value of the volatile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setVolatile(Boolean value) {
        this._volatile = value;
    }

    /**
     * Gets the value of the access property.
     * 
     * @return
     *     possible object is
     *     {@link AccessType }
     *     
     */
    public AccessType getAccess() {
        return access;
    }

    /**
     * Sets the value of the access property.
     * 
     * @param value
     *     allowed object is
     *     {@link AccessType }
     *     
     */
    public void setAccess(AccessType value) {
        this.access = value;
    }

    /**
     * Gets the value of the parameters property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPParametersXmlImpl }
     *     
     */
    @Override
    public GenSPParametersXmlImpl getParameters() {
        return parameters;
    }

    /**
     * Sets the value of the parameters property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPParametersXmlImpl }
     *     
     */
    public void setParameters(GenSPParametersXmlImpl value) {
        this.parameters = value;
    }

    /**
     * Gets the value of the register property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the register property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRegister().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GenSPBankedBlockTypeXmlImpl.GenSPRegisterXmlImpl }
     * 
     * 
     */
    public List<GenSPBankedBlockTypeXmlImpl.GenSPRegisterXmlImpl> getRegister() {
        // Lazy creation means callers never receive null, and an empty list is still not written
        // as any register element.
        if (register == null) {
            // The list is created once and then handed out live, so additions through the returned
            // reference change this object.
            register = new ArrayList<GenSPBankedBlockTypeXmlImpl.GenSPRegisterXmlImpl>();
        }
        return this.register;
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
