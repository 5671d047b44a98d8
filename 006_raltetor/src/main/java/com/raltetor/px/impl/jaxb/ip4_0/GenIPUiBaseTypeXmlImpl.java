package com.raltetor.px.impl.jaxb.ip4_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Used to describe how the element and its children appear in the displayed ui
 * 
 * 
 * <p>Java class for uiBaseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="uiBaseType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}uiIcon" minOccurs="0"/>
 *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}uiForm" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "uiBaseType", propOrder = {
                                           "uiIcon",
                                           "uiForm"
})
public class GenIPUiBaseTypeXmlImpl
{

    // Optional single icon; null means no uiIcon element is written.
    protected GenIPUiIconXmlImpl uiIcon;
    protected List<GenIPUiFormXmlImpl> uiForm;

    /**
     * Gets the value of the uiIcon property.
     *
     */
    public GenIPUiIconXmlImpl getUiIcon()
    {
        return uiIcon;
    }

    /**
     * Sets the value of the uiIcon property.
     *
     */
    public void setUiIcon(GenIPUiIconXmlImpl value)
    {
        this.uiIcon = value;
    }

    /**
     * Gets the value of the uiForm property.
     *
     */
    public List<GenIPUiFormXmlImpl> getUiForm()
    {
        // Forms keep document order; the lazy list is never null.
        if (uiForm == null) {
            uiForm = new ArrayList<GenIPUiFormXmlImpl>();
        }
        return this.uiForm;
    }

}
