package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasNameGroup;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Объект-описание определения свойств канала шины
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
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}channel" maxOccurs="unbounded"/>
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
    "channel"
})
@XmlRootElement(name = "channels")
public class GenSPChannelsXmlImpl {

    // Required with maxOccurs unbounded, but an empty list is allowed in memory and writes no
    // channel elements.
    @XmlElement(required = true)
    protected List<GenSPChannelXmlImpl> channel;

    /**
     * Gets the value of the channel property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the channel property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getChannel().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list {@link GenSPChannelXmlImpl }
     * 
     * 
     */
	public List<GenSPChannelXmlImpl> getChannel() {
		// Created on first access so callers never get null; absent and empty are
		// indistinguishable after reading.
		if (channel == null) {
			channel = new ArrayList<GenSPChannelXmlImpl>();
		}
		return this.channel;
	}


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
     *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}name"/>
     *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}displayName" minOccurs="0"/>
     *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}description" minOccurs="0"/>
     *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}busInterfaceRef" maxOccurs="unbounded"/>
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
        "name",
        "displayName",
        "description",
        "busInterfaceRef"
    })
    public static class GenSPChannelXmlImpl implements HasDescription, HasNameGroup {

        // Only name is collapsed; displayName and description keep their whitespace exactly as
        // read.
        @XmlElement(required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String name;
        protected String displayName;
        protected String description;
        // Items are JAXBElement wrappers so each reference keeps its busInterfaceRef element name
        // and namespace when marshalled.
        @XmlElementRef(name = "busInterfaceRef", namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", type = JAXBElement.class)
        protected List<JAXBElement<String>> busInterfaceRef;

        /**
         * A String that describes this element. This identifier must be
         * unique. within the user name space.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        @Override
        public String getName() {
            // Value as collapsed by the adapter on read.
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
         * A user-friendly name for the element.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        @Override
        public String getDisplayName() {
            // Null when the optional displayName element is absent.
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
         * Gets allowed context of tag element
         * 
         * @return the value of the description property
         */
        @Override
        public String getDescription() {
            // Null when the optional description element is absent.
            return description;
        }

        /**
         * Sets the value of the description property.
         * 
         * @param value
         *            allowed object is
         *            {@link String }
         *     
         */
        public void setDescription(String value) {
            this.description = value;
        }

        /**
         * Gets the live list of busInterfaceRef elements, creating it when absent.
         * 
         * @return
         *     list of {@link JAXBElement }{@code <}{@link String }{@code >}
         *     
         */
        public List<JAXBElement<String>> getBusInterfaceRef() {
            // Schema requires at least one reference, but this list may stay empty and nothing
            // here checks it.
            if (busInterfaceRef == null) {
                busInterfaceRef = new ArrayList<JAXBElement<String>>();
            }
            return this.busInterfaceRef;
        }

    }

}
