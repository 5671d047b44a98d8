package com.raltetor.px.impl.jaxb.ip4_0;

import com.raltetor.px.impl.xml.access.common.internal.HasIdentifier;
import com.raltetor.px.impl.xml.edit.common.internal.IdentifierEdit;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for libraryRefType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="libraryRefType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute ref="{http://www.raltetor.com/platform_ex/Namespace/IP}library use="required""/>
 *       &lt;attribute ref="{http://www.raltetor.com/platform_ex/Namespace/IP}name use="required""/>
 *       &lt;attribute ref="{http://www.raltetor.com/platform_ex/Namespace/IP}objectType"/>
 *       &lt;attribute ref="{http://www.raltetor.com/platform_ex/Namespace/IP}vendor use="required""/>
 *       &lt;attribute ref="{http://www.raltetor.com/platform_ex/Namespace/IP}version use="required""/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "libraryRefType")
public class GenIPLibraryRefTypeXmlImpl implements IdentifierEdit, HasIdentifier {

    /**
     * The library, name, vendor and version attributes form the identifier exposed through
     * IdentifierEdit and HasIdentifier. CollapsedStringAdapter trims the values and collapses
     * inner runs of whitespace, so " a  b " is read as "a b".
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String library;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    /**
     * Only this attribute is optional and uncollapsed, so its whitespace is kept exactly as
     * written.
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String objectType;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String vendor;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String version;

    /**
     * Gets the value of the library property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getLibrary() {
        // Returns null when the attribute is absent, since required is only checked by schema
        // validation.
        return library;
    }

    /**
     * Sets the value of the library property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setLibrary(String value) {
        // Values set here are not collapsed until they are marshalled through the adapter.
        this.library = value;
    }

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
    @Override
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the objectType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getObjectType() {
        return objectType;
    }

    /**
     * Sets the value of the objectType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObjectType(String value) {
        this.objectType = value;
    }

    /**
     * Gets the value of the vendor property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getVendor() {
        return vendor;
    }

    /**
     * Sets the value of the vendor property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setVendor(String value) {
        this.vendor = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setVersion(String value) {
        this.version = value;
    }

}
