package com.raltetor.px.impl.jaxb.spirit1_4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Объект-описание содержания из списка интерфейсов шины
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
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}busInterface" maxOccurs="unbounded"/>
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
    "busInterface"
})
@XmlRootElement(name = "busInterfaces")
public class GenSPBusInterfacesXmlImpl{

    // Required by schema with maxOccurs unbounded, but an empty list is not rejected here; it
    // simply marshals no busInterface elements.
    @XmlElement(required = true)
    protected List<GenSPBusInterfaceTypeXmlImpl> busInterface;

    /**
     * Gets the value of the busInterface property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the busInterface property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getBusInterface().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list {@link GenSPBusInterfaceTypeXmlImpl }
     * 
     * 
     */
	public List<GenSPBusInterfaceTypeXmlImpl> getBusInterface() {
		// Created on first access so callers can add without a null check; the field stays null
		// until then.
		if (busInterface == null) {
			busInterface = new ArrayList<GenSPBusInterfaceTypeXmlImpl>();
		}
		return this.busInterface;
	}

}
