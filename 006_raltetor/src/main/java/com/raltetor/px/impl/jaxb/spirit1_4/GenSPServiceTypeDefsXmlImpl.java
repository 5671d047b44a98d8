package com.raltetor.px.impl.jaxb.spirit1_4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element serviceTypeDefs holding serviceTypeDef children in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "serviceTypeDef" })
@XmlRootElement(name = "serviceTypeDefs")
public class GenSPServiceTypeDefsXmlImpl {

    // Required in the schema, yet may be null until the getter or unmarshalling fills it.
    @XmlElement(required = true)
    protected List<GenSPServiceTypeDefXmlImpl> serviceTypeDef;

    /**
     * Gets the value of the serviceTypeDef property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the serviceTypeDef property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getServiceTypeDef().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link GenSPServiceTypeDefXmlImpl }
     * 
     * 
     */
    public List<GenSPServiceTypeDefXmlImpl> getServiceTypeDef() {
        // Lazily created live list; changes made through it are what is marshalled.
        if (serviceTypeDef == null) {
            serviceTypeDef = new ArrayList<GenSPServiceTypeDefXmlImpl>();
        }
        return serviceTypeDef;
    }

}
