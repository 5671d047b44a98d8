package com.raltetor.px.impl.jaxb.ip4_0;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPConfigurableElementValuesXmlImpl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}configurableElementValues"/>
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
    "configurableElementValues"
})
@XmlRootElement(name = "settings")
public class GenIPSettingsXmlImpl {

    // The element lives in the SPIRIT 1.4 namespace, not the IP namespace of the enclosing
    // settings element. Although it is marked required, the getter returns null when it is
    // missing, since JAXB does not enforce this.
    @XmlElement(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", required = true)
    protected GenSPConfigurableElementValuesXmlImpl configurableElementValues;

    /**
     * Gets the value of the configurableElementValues property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPConfigurableElementValuesXmlImpl }
     *     
     */
    public GenSPConfigurableElementValuesXmlImpl getConfigurableElementValues() {
        // Returns the shared instance, not a copy.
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

}
