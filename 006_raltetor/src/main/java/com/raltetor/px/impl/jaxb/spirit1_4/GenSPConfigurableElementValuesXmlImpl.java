package com.raltetor.px.impl.jaxb.spirit1_4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the configurableElementValues wrapper.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "configurableElementValue"
})
@XmlRootElement(name = "configurableElementValues")
public class GenSPConfigurableElementValuesXmlImpl {

    @XmlElement(required = true)
    protected List<GenSPConfigurableElementValueXmlImpl> configurableElementValue;

    /**
     * Gets the value of the configurableElementValue property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the configurableElementValue property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConfigurableElementValue().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GenSPConfigurableElementValueXmlImpl }
     * 
     * 
     */
    public List<GenSPConfigurableElementValueXmlImpl> getConfigurableElementValue() {
        // Live list created on first access; add values through it since no setter exists.
        if (configurableElementValue == null) {
            configurableElementValue = new ArrayList<GenSPConfigurableElementValueXmlImpl>();
        }
        return this.configurableElementValue;
    }

}
