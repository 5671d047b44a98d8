package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasValue;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Объект-описание списка вариантов выбора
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
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}choice" maxOccurs="unbounded"/>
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
    "choice"
})
@XmlRootElement(name = "choices")
public class GenSPChoicesXmlImpl {

    // Required with maxOccurs unbounded; an empty list marshals no choice elements and is not
    // rejected here.
    @XmlElement(required = true)
    protected List<GenSPChoiceXmlImpl> choice;

    /**
     * Gets the value of the choice property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the choice property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getChoice().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list {@link GenSPChoiceXmlImpl }
     * 
     * 
     */
	public List<GenSPChoiceXmlImpl> getChoice() {
		// Lazy creation keeps the getter from returning null.
		if (choice == null) {
			choice = new ArrayList<GenSPChoiceXmlImpl>();
		}
		return this.choice;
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
     *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}enumeration" maxOccurs="unbounded"/>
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
        "enumeration"
    })
    public static class GenSPChoiceXmlImpl {

        // The name is collapsed on read, so surrounding and repeated spaces are lost.
        @XmlElement(required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String name;
        // Schema requires at least one enumeration per choice; an empty list is not checked here.
        @XmlElement(required = true)
        protected List<GenSPEnumerationXmlImpl> enumeration;

        /**
         * A String that describes this element. This identifier must be
         * unique. within the user name space.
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
         * Gets the value of the enumeration property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the enumeration property.
         * 
         * <p>For example, to add a new item, do as follows:
         * <pre>
         *    getEnumeration().add(newItem);
         * </pre>
         * 
         * 
         * <p>Objects of the following type(s) are allowed in the list {@link GenSPEnumerationXmlImpl }
         * 
         * 
         */
		public List<GenSPEnumerationXmlImpl> getEnumeration() {
			// Lazy creation so items can be added without a null check.
			if (enumeration == null) {
				enumeration = new ArrayList<GenSPEnumerationXmlImpl>();
			}
			return this.enumeration;
		}


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;simpleContent>
         *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
         *       &lt;attribute ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}help"/>
         *       &lt;attribute ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}text"/>
         *     &lt;/extension>
         *   &lt;/simpleContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value"
        })
		public static class GenSPEnumerationXmlImpl implements HasValue {

            // The text content is kept as a raw String without collapsing, so surrounding
            // whitespace in the element survives a round trip.
            @XmlValue
            protected String value;
            // Both attributes are SPIRIT 1.4 namespace-qualified; unqualified help or text
            // attributes will not bind.
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String help;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String text;

            /**
             * Value of the parameter eg '0'.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            @Override
			public String getValue() {
				// Null when the element had no text and none was set; an empty element reads as an
				// empty string.
				return value;
			}

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
			public void setValue(String value) {
				this.value = value;
			}

            /**
             * @return Help text for the gui interface
             */
			public String getHelp() {
				// Null when the help attribute is absent.
				return help;
			}

            /**
             * Sets the value of the help property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
			public void setHelp(String value) {
				this.help = value;
			}

            /**
             * Text associated with the value, eg Inactive.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
			public String getText() {
				// Null when the text attribute is absent.
				return text;
			}

            /**
             * Sets the value of the text property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
			public void setText(String value) {
				this.text = value;
			}

        }

    }

}
