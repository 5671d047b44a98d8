package com.raltetor.px.impl.jaxb.ip4_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Used to uniquely define a set of value-sets for a property that may be passed to multiple ports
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
 *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}uiChoiceElement" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
                                 "uiChoiceElement"
})
@XmlRootElement(name = "uiChoice")
public class GenIPUiChoiceXmlImpl
{

    // The schema needs at least one element, but this list may be empty in memory.
    @XmlElement(required = true)
    protected List<GenIPUiChoiceElementXmlImpl> uiChoiceElement;
    /**
     * The id for the uiChoice
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;

    /**
     * Gets the value of the uiChoiceElement property.
     *
     */
    public List<GenIPUiChoiceElementXmlImpl> getUiChoiceElement()
    {
        // The list is never null. The order of entries is the order in which the options appear.
        if (uiChoiceElement == null) {
            uiChoiceElement = new ArrayList<GenIPUiChoiceElementXmlImpl>();
        }
        return this.uiChoiceElement;
    }

    /**
     * Gets the value of the id property.
     *
     */
    public String getId()
    {
        // The XML ID that choiceRef attributes point to. It must be unique within the document.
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

}
