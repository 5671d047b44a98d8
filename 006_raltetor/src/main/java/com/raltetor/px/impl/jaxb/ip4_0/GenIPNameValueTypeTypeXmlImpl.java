package com.raltetor.px.impl.jaxb.ip4_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for nameValueTypeType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="nameValueTypeType">
 *   &lt;simpleContent>
 *     &lt;extension base="{http://www.raltetor.com/platform_ex/Namespace/IP}nameValuePairType">
 *       &lt;attribute ref="{http://www.raltetor.com/platform_ex/Namespace/IP}dataType"/>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nameValueTypeType")
public class GenIPNameValueTypeTypeXmlImpl
    extends GenIPNameValuePairTypeXmlImpl
{

    /**
     * This adds one optional attribute to everything inherited. Subclassing lets it stand wherever
     * nameValuePairType is accepted.
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String dataType;

    /**
     * Gets the value of the dataType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * Sets the value of the dataType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDataType(String value) {
        this.dataType = value;
    }

}
