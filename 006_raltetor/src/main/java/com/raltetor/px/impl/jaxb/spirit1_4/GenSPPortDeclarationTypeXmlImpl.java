package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasNameGroup;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Declare a port as a wire or transaction with basic information about a port.
 * 
 * <p>Java class for portDeclarationType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="portDeclarationType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}name"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}displayName" minOccurs="0"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}description" minOccurs="0"/>
 *         &lt;choice>
 *           &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}wire"/>
 *           &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}transactional"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "portDeclarationType", propOrder = {
    "name",
    "displayName",
    "description",
    "wire",
    "transactional"
})
public class GenSPPortDeclarationTypeXmlImpl
    implements HasDescription, HasNameGroup
{

    // The adapter collapses whitespace in name on unmarshal. For example, " p  1 " becomes "p 1".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    protected String displayName;
    protected String description;
    // wire and transactional form a schema choice, so only one of them should be set. Nothing here
    // enforces that, and setting both writes both in propOrder.
    protected GenSPPortWireTypeXmlImpl wire;
    protected GenSPPortTransactionalTypeXmlImpl transactional;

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
     * Gets the value of the wire property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPPortWireTypeXmlImpl }
     *     
     */
    public GenSPPortWireTypeXmlImpl getWire() {
        return wire;
    }

    /**
     * Sets the value of the wire property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPPortWireTypeXmlImpl }
     *     
     */
    public void setWire(GenSPPortWireTypeXmlImpl value) {
        this.wire = value;
    }

    /**
     * Gets the value of the transactional property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPPortTransactionalTypeXmlImpl }
     *     
     */
    public GenSPPortTransactionalTypeXmlImpl getTransactional() {
        return transactional;
    }

    /**
     * Sets the value of the transactional property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPPortTransactionalTypeXmlImpl }
     *     
     */
    public void setTransactional(GenSPPortTransactionalTypeXmlImpl value) {
        this.transactional = value;
    }

}
