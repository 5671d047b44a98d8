package com.raltetor.px.impl.jaxb.spirit1_4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the componentInstances wrapper, holding instances in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "componentInstance"
})
@XmlRootElement(name = "componentInstances")
public class GenSPComponentInstancesXmlImpl {

    @XmlElement(required = true)
    protected List<GenSPComponentInstanceXmlImpl> componentInstance;

    /**
     * Gets the value of the componentInstance property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the componentInstance property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getComponentInstance().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GenSPComponentInstanceXmlImpl }
     * 
     * 
     */
    public List<GenSPComponentInstanceXmlImpl> getComponentInstance() {
        // Returns the live list; it is created empty on first access so callers never get null.
        if (componentInstance == null) {
            componentInstance = new ArrayList<GenSPComponentInstanceXmlImpl>();
        }
        return this.componentInstance;
    }

}
