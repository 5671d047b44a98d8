package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasNameGroup;
import com.raltetor.px.impl.xml.access.common.internal.HasParameters;
import com.raltetor.px.impl.xml.access.common.internal.HasVendorExtensions;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}addressSpace" maxOccurs="unbounded"/>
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
    "addressSpace"
})
@XmlRootElement(name = "addressSpaces")
public class GenSPAddressSpacesXmlImpl {

    // The schema requires at least one addressSpace, but nothing here enforces it; an empty list
    // can be built and marshalled.
    @XmlElement(required = true)
    protected List<GenSPAddressSpaceXmlImpl> addressSpace;

    /**
     * Gets the value of the addressSpace property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the addressSpace property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAddressSpace().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GenSPAddressSpaceXmlImpl }
     * 
     * 
     */
    public List<GenSPAddressSpaceXmlImpl> getAddressSpace() {
        // Lazy creation keeps the field null until first access, so callers always get a list and
        // never null.
        if (addressSpace == null) {
            // The same list instance is returned on every later call; changes through it are
            // changes to this object.
            addressSpace = new ArrayList<GenSPAddressSpaceXmlImpl>();
        }
        return this.addressSpace;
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
     *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}range"/>
     *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}width"/>
     *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}addressUnitBits" minOccurs="0"/>
     *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}executableImage" maxOccurs="unbounded" minOccurs="0"/>
     *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}localMemoryMap" minOccurs="0"/>
     *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}parameters" minOccurs="0"/>
     *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}vendorExtensions" minOccurs="0"/>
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
        "range",
        "width",
        "addressUnitBits",
        "executableImage",
        "localMemoryMap",
        "parameters",
        "vendorExtensions"
    })
    public static class GenSPAddressSpaceXmlImpl implements HasDescription, HasNameGroup, HasVendorExtensions, HasParameters {

        // Required by the schema but null on objects built in code until setName is called. The
        // adapter collapses whitespace when reading and writing.
        @XmlElement(required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String name;
        // Optional; null when absent.
        protected String displayName;
        // Optional; null when absent.
        protected String description;
        // Required element; it is null until set, and marshalling does not check it.
        @XmlElement(required = true)
        protected GenSPBankedBlockTypeXmlImpl.GenSPRangeXmlImpl range;
        // Required element; it is null until set, and marshalling does not check it.
        @XmlElement(required = true)
        protected GenSPBankedBlockTypeXmlImpl.GenSPWidthXmlImpl width;
        // BigInteger holds any integer the XML gives without overflow. Null means the element was
        // absent, and no default is supplied here.
        protected BigInteger addressUnitBits;
        // Stays null until getExecutableImage is called, so absent and empty read the same.
        protected List<GenSPExecutableImageXmlImpl> executableImage;
        // Optional; null when the element is absent.
        protected GenSPLocalMemoryMapTypeXmlImpl localMemoryMap;
        // Optional; null when the element is absent.
        protected GenSPParametersXmlImpl parameters;
        // Optional; null when the element is absent.
        protected GenSPVendorExtensionsXmlImpl vendorExtensions;

        /**
         * Gets the value of the name property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        @Override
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
        @Override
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
        @Override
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
         * Gets the value of the range property.
         * 
         * @return
         *     possible object is
         *     {@link GenSPBankedBlockTypeXmlImpl.GenSPRangeXmlImpl }
         *     
         */
        public GenSPBankedBlockTypeXmlImpl.GenSPRangeXmlImpl getRange() {
            return range;
        }

        /**
         * Sets the value of the range property.
         * 
         * @param value
         *     allowed object is
         *     {@link GenSPBankedBlockTypeXmlImpl.GenSPRangeXmlImpl }
         *     
         */
        public void setRange(GenSPBankedBlockTypeXmlImpl.GenSPRangeXmlImpl value) {
            this.range = value;
        }

        /**
         * Gets the value of the width property.
         * 
         * @return
         *     possible object is
         *     {@link GenSPBankedBlockTypeXmlImpl.GenSPWidthXmlImpl }
         *     
         */
        public GenSPBankedBlockTypeXmlImpl.GenSPWidthXmlImpl getWidth() {
            return width;
        }

        /**
         * Sets the value of the width property.
         * 
         * @param value
         *     allowed object is
         *     {@link GenSPBankedBlockTypeXmlImpl.GenSPWidthXmlImpl }
         *     
         */
        public void setWidth(GenSPBankedBlockTypeXmlImpl.GenSPWidthXmlImpl value) {
            this.width = value;
        }

        /**
         * Gets the value of the addressUnitBits property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getAddressUnitBits() {
            return addressUnitBits;
        }

        /**
         * Sets the value of the addressUnitBits property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setAddressUnitBits(BigInteger value) {
            this.addressUnitBits = value;
        }

        /**
         * Gets the value of the executableImage property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the executableImage property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getExecutableImage().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link GenSPExecutableImageXmlImpl }
         * 
         * 
         */
        public List<GenSPExecutableImageXmlImpl> getExecutableImage() {
            // Lazy creation means callers always receive a list, and an empty list writes no
            // elements.
            if (executableImage == null) {
                // The list is created once and returned live, so edits through it change this
                // object.
                executableImage = new ArrayList<GenSPExecutableImageXmlImpl>();
            }
            return this.executableImage;
        }

        /**
         * Gets the value of the localMemoryMap property.
         * 
         * @return
         *     possible object is
         *     {@link GenSPLocalMemoryMapTypeXmlImpl }
         *     
         */
        public GenSPLocalMemoryMapTypeXmlImpl getLocalMemoryMap() {
            return localMemoryMap;
        }

        /**
         * Sets the value of the localMemoryMap property.
         * 
         * @param value
         *     allowed object is
         *     {@link GenSPLocalMemoryMapTypeXmlImpl }
         *     
         */
        public void setLocalMemoryMap(GenSPLocalMemoryMapTypeXmlImpl value) {
            this.localMemoryMap = value;
        }

        /**
         * Gets the value of the parameters property.
         * 
         * @return
         *     possible object is
         *     {@link GenSPParametersXmlImpl }
         *     
         */
        @Override
        public GenSPParametersXmlImpl getParameters() {
            return parameters;
        }

        /**
         * Sets the value of the parameters property.
         * 
         * @param value
         *     allowed object is
         *     {@link GenSPParametersXmlImpl }
         *     
         */
        public void setParameters(GenSPParametersXmlImpl value) {
            this.parameters = value;
        }

        /**
         * Gets the value of the vendorExtensions property.
         * 
         * @return
         *     possible object is
         *     {@link GenSPVendorExtensionsXmlImpl }
         *     
         */
        @Override
        public GenSPVendorExtensionsXmlImpl getVendorExtensions() {
            return vendorExtensions;
        }

        /**
         * Sets the value of the vendorExtensions property.
         * 
         * @param value
         *     allowed object is
         *     {@link GenSPVendorExtensionsXmlImpl }
         *     
         */
        public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value) {
            this.vendorExtensions = value;
        }

    }

}
