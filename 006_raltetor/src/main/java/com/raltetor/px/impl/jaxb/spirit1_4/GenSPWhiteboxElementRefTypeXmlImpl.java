package com.raltetor.px.impl.jaxb.spirit1_4;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for whiteboxElementRefType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="whiteboxElementRefType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="whiteboxPath" maxOccurs="unbounded">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="pathName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;choice minOccurs="0">
 *                     &lt;sequence>
 *                       &lt;element name="left" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                       &lt;element name="right" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                     &lt;/sequence>
 *                   &lt;/choice>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *       &lt;attribute ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}name" use="required"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "whiteboxElementRefType", propOrder = {
    "whiteboxPath"
})
public class GenSPWhiteboxElementRefTypeXmlImpl {

    // The schema needs at least one path. An empty list still marshals, but it breaks that rule.
    @XmlElement(required = true)
    protected List<GenSPWhiteboxPathXmlImpl> whiteboxPath;
    // The name attribute is required and in the SPIRIT namespace; it is collapsed like other token
    // values.
    @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;

    /**
     * Gets the value of the whiteboxPath property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the whiteboxPath property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getWhiteboxPath().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GenSPWhiteboxPathXmlImpl }
     * 
     * 
     */
    public List<GenSPWhiteboxPathXmlImpl> getWhiteboxPath() {
        // Lazily created live list for adding paths.
        if (whiteboxPath == null) {
            whiteboxPath = new ArrayList<GenSPWhiteboxPathXmlImpl>();
        }
        return this.whiteboxPath;
    }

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
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="pathName" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;choice minOccurs="0">
     *           &lt;sequence>
     *             &lt;element name="left" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *             &lt;element name="right" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *           &lt;/sequence>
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
    @XmlType(name = "", propOrder = {
        "pathName",
        "left",
        "right"
    })
    public static class GenSPWhiteboxPathXmlImpl {

        // Required path name; unlike name fields, it is not whitespace-collapsed.
        @XmlElement(required = true)
        protected String pathName;
        // The schema groups left and right into one optional pair, so they should be set together
        // or both left null. Nothing here enforces that.
        protected BigInteger left;
        // Written only when not null, and always after left because of propOrder.
        protected BigInteger right;

        /**
         * Gets the value of the pathName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPathName() {
            return pathName;
        }

        /**
         * Sets the value of the pathName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPathName(String value) {
            this.pathName = value;
        }

        /**
         * Gets the value of the left property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getLeft() {
            return left;
        }

        /**
         * Sets the value of the left property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setLeft(BigInteger value) {
            this.left = value;
        }

        /**
         * Gets the value of the right property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getRight() {
            return right;
        }

        /**
         * Sets the value of the right property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setRight(BigInteger value) {
            this.right = value;
        }

    }

}
