package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasIdentifier;
import com.raltetor.px.impl.xml.access.common.internal.HasVendorExtensions;
import com.raltetor.px.impl.xml.edit.common.internal.IdentifierEdit;

import java.math.BigInteger;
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
 * Объект-описание определения спецификаций интерфейсов шины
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
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}vendor"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}library"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}name"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}version"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}directConnection"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}isAddressable"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}extends"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}maxMasters"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}maxSlaves"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}systemGroupNames"/>
 *         &lt;choice>
 *           &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}description"/>
 *           &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}vendorExtensions"/>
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
    "vendor",
    "library",
    "name",
    "version",
    "directConnection",
    "isAddressable",
    "_extends",
    "maxMasters",
    "maxSlaves",
    "systemGroupNames",
    "description",
    "vendorExtensions"
})
@XmlRootElement(name = "busDefinition")
public class GenSPBusDefinitionXmlImpl implements HasDescription, IdentifierEdit, HasVendorExtensions,
HasIdentifier {

    // The four required identifier strings pass through CollapsedStringAdapter, so on unmarshal
    // leading and trailing whitespace is dropped and inner runs collapse to one space; "  my   lib
    // " reads back as "my lib".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String vendor;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String library;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String version;
    // A primitive boolean can't be absent: a document without directConnection reads as false, and
    // marshalling always writes the element.
    protected boolean directConnection;

    // Same primitive rule as directConnection, so a missing isAddressable reads as false and is
    // always written.
    protected boolean isAddressable;

    // The field carries a leading underscore because extends is a Java keyword; the XmlElement
    // name maps it back to the extends element, and propOrder must list the field name "_extends",
    // not the element name.
    @XmlElement(name = "extends")
    protected GenSPLibraryRefTypeXmlImpl _extends;

    // BigInteger keeps any size of count the schema allows; null means the element is absent and
    // is not written.
    protected BigInteger maxMasters;

    protected BigInteger maxSlaves;

    // Null leaves the whole systemGroupNames wrapper out of the output.
    protected GenSPSystemGroupNamesXmlImpl systemGroupNames;
    
    // Schema places description and vendorExtensions in a choice, but both fields are kept
    // independently here; nothing in this class stops both being set at once.
    protected String description;
    
    protected GenSPVendorExtensionsXmlImpl vendorExtensions;

    /**
     * @return Identifier of the vendor who created this bus definition.
     */
	@Override
	public String getVendor() {
		// Value as collapsed by the adapter on unmarshal; a value set directly is returned
		// unchanged.
		return vendor;
	}

    /**
     * Sets the value of the vendor property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
	@Override
	public void setVendor(String value) {
		// No collapsing happens here; the adapter applies only when reading or writing XML.
		this.vendor = value;
	}

    /**
     * @return Identifier of the library that contains this bus definition.
     */
	@Override
	public String getLibrary() {
		return library;
	}

    /**
     * Sets the value of the library property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
	@Override
	public void setLibrary(String value) {
		this.library = value;
	}

    /**
     * @return A String that describes this element. Name elements within the
     *         same scope of this element (the abstraction definition) must be
     *         unique within the user name space.
     */
	@Override
	public String getName() {
		return name;
	}

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
	@Override
	public void setName(String value) {
		this.name = value;
	}

    /**
     * @return A String that describes the version of this element.
     */
	@Override
	public String getVersion() {
		return version;
	}

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
	@Override
	public void setVersion(String value) {
		this.version = value;
	}

    /**
     * @return Specifies that the bus can have direct connections between
     *         components.
     */
	public boolean isDirectConnection() {
		return directConnection;
	}

    /**
     * Sets the value of the directConnection property.
     * 
     */
	public void setDirectConnection(boolean value) {
		this.directConnection = value;
	}

    /**
     * @return Specifies that the bus can be addressed by initiators.
     */
	public boolean isIsAddressable() {
		return isAddressable;
	}

    /**
     * Sets the value of the isAddressable property.
     * 
     */
	public void setIsAddressable(boolean value) {
		this.isAddressable = value;
	}

    /**
     * @return A reference to the library, vendor, and version of the bus definition that this bus definition
     *         generalizes.
     */
	public GenSPLibraryRefTypeXmlImpl getExtends() {
		// Null when this bus definition extends no other.
		return _extends;
	}

    /**
     * Sets the value of the extends property.
     * 
     * @param value
     *            allowed object is {@link GenSPLibraryRefTypeXmlImpl }
     *     
     */
	public void setExtends(GenSPLibraryRefTypeXmlImpl value) {
		this._extends = value;
	}

    /**
     * @return Specifies the maximum number of bus interfaces having 'isInitiator' equal to 'true' that can be
     *         connected to this bus.
     */
	public BigInteger getMaxMasters() {
		return maxMasters;
	}

    /**
     * Sets the value of the maxMasters property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
	public void setMaxMasters(BigInteger value) {
		this.maxMasters = value;
	}

    /**
     * @return Specifies the maximum number of bus interfaces having
     *         'isTarget' equal to 'true' that can be connected to this bus.
     */
	public BigInteger getMaxSlaves() {
		return maxSlaves;
	}

    /**
     * Sets the value of the maxSlaves property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
	public void setMaxSlaves(BigInteger value) {
		this.maxSlaves = value;
	}

    /**
     * @return specifies the group names that any bus interface can be part
     *         of.
     */
	public GenSPSystemGroupNamesXmlImpl getSystemGroupNames() {
		return systemGroupNames;
	}

    /**
     * Sets the value of the systemGroupNames property.
     * 
     * @param value
     *            allowed object is
     *            {@link GenSPSystemGroupNamesXmlImpl }
     *     
     */
	public void setSystemGroupNames(GenSPSystemGroupNamesXmlImpl value) {
		this.systemGroupNames = value;
	}

	/**
	 * Gets allowed context of tag element
	 * 
	 * @return the value of the description property
	 */
	@Override
	public String getDescription() {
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
     * @return Extend spec. by allowing IP vendor to specify additional constructs inside the
     *         tags.
     */
	@Override
	public GenSPVendorExtensionsXmlImpl getVendorExtensions() {
		return vendorExtensions;
	}

    /**
     * Sets the value of the vendorExtensions property.
     * 
     * @param value
     *            allowed object is
     *            {@link GenSPVendorExtensionsXmlImpl }
     *     
     */
	public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value) {
		this.vendorExtensions = value;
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
     *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}systemGroupName" maxOccurs="unbounded"/>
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
        "systemGroupName"
    })
    public static class GenSPSystemGroupNamesXmlImpl {

        // XmlElementRef with JAXBElement keeps each item's element name and namespace, so list
        // items must be wrapped JAXBElements, not bare strings.
        @XmlElementRef(name = "systemGroupName", namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", type = JAXBElement.class)
        protected List<JAXBElement<String>> systemGroupName;

        /**
         * Gets the value of the systemGroupName property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the systemGroupName property.
         * 
         * <p>For example, to add a new item, do as follows:
         * <pre>
         *    getSystemGroupName().add(newItem);
         * </pre>
         * 
         * 
         * <p>Objects of the following type(s) are allowed in the list {@link JAXBElement }{@code <}{@link String }{@code >}
         * 
         * 
         */
		public List<JAXBElement<String>> getSystemGroupName() {
			// Lazy creation means an absent wrapper and an empty list look alike to callers;
			// calling this getter never returns null.
			if (systemGroupName == null) {
				systemGroupName = new ArrayList<JAXBElement<String>>();
			}
			// Returns the live list, so additions go straight into what gets marshalled.
			return this.systemGroupName;
		}

    }
    
}
