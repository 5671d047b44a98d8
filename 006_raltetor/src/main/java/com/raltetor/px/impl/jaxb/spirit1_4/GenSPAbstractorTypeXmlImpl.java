package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasIdentifier;
import com.raltetor.px.impl.xml.access.common.internal.HasParameters;
import com.raltetor.px.impl.xml.access.common.internal.HasVendorExtensions;
import com.raltetor.px.impl.xml.edit.common.internal.IdentifierEdit;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for abstractorType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="abstractorType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="vendor" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/>
 *         &lt;element name="library" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/>
 *         &lt;element name="version" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/>
 *         &lt;element name="abstractorMode">
 *           &lt;complexType>
 *             &lt;simpleContent>
 *               &lt;extension base="&lt;http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4>abstractorModeType">
 *                 &lt;attribute ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}group use="required""/>
 *               &lt;/extension>
 *             &lt;/simpleContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="busType" type="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}libraryRefType"/>
 *         &lt;element name="abstractorInterfaces">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="abstractorInterface" type="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}abstractorBusInterfaceType" maxOccurs="unbounded"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="model" type="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}abstractorModelType" minOccurs="0"/>
 *         &lt;element name="abstractorGenerators" type="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}abstractorGeneratorsType" minOccurs="0"/>
 *         &lt;element name="choices" type="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}choicesType" minOccurs="0"/>
 *         &lt;element name="fileSets" type="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}fileSetsType" minOccurs="0"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="parameters" type="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}parametersType" minOccurs="0"/>
 *         &lt;element name="vendorExtensions" type="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}vendorExtensionsType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "abstractorType", propOrder = {
    "vendor",
    "library",
    "name",
    "version",
    "abstractorMode",
    "busType",
    "abstractorInterfaces",
    "model",
    "abstractorGenerators",
    "choices",
    "fileSets",
    "description",
    "parameters",
    "vendorExtensions"
})
public class GenSPAbstractorTypeXmlImpl implements HasDescription, IdentifierEdit, HasVendorExtensions, HasIdentifier, HasParameters {

    // The four identity strings pass through CollapsedStringAdapter, so on unmarshal leading and
    // trailing whitespace is trimmed and inner runs collapse to one space; a value set directly
    // through the setter is stored as given.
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
    // Field order must follow propOrder on the class, which mirrors the schema sequence;
    // reordering propOrder changes the element order written on marshal.
    @XmlElement(required = true)
    protected GenSPAbstractorModeXmlImpl abstractorMode;
    @XmlElement(required = true)
    protected GenSPLibraryRefTypeXmlImpl busType;
    @XmlElement(required = true)
    protected GenSPAbstractorInterfacesXmlImpl abstractorInterfaces;
    // The optional elements from here on stay null when absent from the document; getters return
    // null rather than an empty object.
    protected GenSPAbstractorModelTypeXmlImpl model;
    protected GenSPAbstractorGeneratorsXmlImpl abstractorGenerators;
    protected GenSPChoicesXmlImpl choices;
    protected GenSPFileSetsXmlImpl fileSets;
    protected String description;
    protected GenSPParametersXmlImpl parameters;
    protected GenSPVendorExtensionsXmlImpl vendorExtensions;

    /**
     * Gets the value of the vendor property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getVendor() {
        // Returns the collapsed form read from XML, or null if never set.
        return vendor;
    }

    /**
     * Sets the value of the vendor property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setVendor(String value) {
        this.vendor = value;
    }

    /**
     * Gets the value of the library property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getLibrary() {
        return library;
    }

    /**
     * Sets the value of the library property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setLibrary(String value) {
        this.library = value;
    }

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
    @Override
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the abstractorMode property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPAbstractorModeXmlImpl }
     *     
     */
    public GenSPAbstractorModeXmlImpl getAbstractorMode() {
        // Null when the element is absent or not yet set; the schema requires it, so a valid
        // document always fills it.
        return abstractorMode;
    }

    /**
     * Sets the value of the abstractorMode property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPAbstractorModeXmlImpl }
     *     
     */
    public void setAbstractorMode(GenSPAbstractorModeXmlImpl value) {
        this.abstractorMode = value;
    }

    /**
     * Gets the value of the busType property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPLibraryRefTypeXmlImpl }
     *     
     */
    public GenSPLibraryRefTypeXmlImpl getBusType() {
        // Null until set or unmarshalled; required by the schema.
        return busType;
    }

    /**
     * Sets the value of the busType property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPLibraryRefTypeXmlImpl }
     *     
     */
    public void setBusType(GenSPLibraryRefTypeXmlImpl value) {
        this.busType = value;
    }

    /**
     * Gets the value of the abstractorInterfaces property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPAbstractorInterfacesXmlImpl }
     *     
     */
    public GenSPAbstractorInterfacesXmlImpl getAbstractorInterfaces() {
        // The wrapper holds the list; a null wrapper and a wrapper with an empty list both fail
        // the schema's at-least-one rule.
        return abstractorInterfaces;
    }

    /**
     * Sets the value of the abstractorInterfaces property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPAbstractorInterfacesXmlImpl }
     *     
     */
    public void setAbstractorInterfaces(GenSPAbstractorInterfacesXmlImpl value) {
        this.abstractorInterfaces = value;
    }

    /**
     * Gets the value of the model property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPAbstractorModelTypeXmlImpl }
     *     
     */
    public GenSPAbstractorModelTypeXmlImpl getModel() {
        return model;
    }

    /**
     * Sets the value of the model property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPAbstractorModelTypeXmlImpl }
     *     
     */
    public void setModel(GenSPAbstractorModelTypeXmlImpl value) {
        this.model = value;
    }

    /**
     * Gets the value of the abstractorGenerators property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPAbstractorGeneratorsXmlImpl }
     *     
     */
    public GenSPAbstractorGeneratorsXmlImpl getAbstractorGenerators() {
        return abstractorGenerators;
    }

    /**
     * Sets the value of the abstractorGenerators property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPAbstractorGeneratorsXmlImpl }
     *     
     */
    public void setAbstractorGenerators(GenSPAbstractorGeneratorsXmlImpl value) {
        this.abstractorGenerators = value;
    }

    /**
     * Gets the value of the choices property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPChoicesXmlImpl }
     *     
     */
    public GenSPChoicesXmlImpl getChoices() {
        return choices;
    }

    /**
     * Sets the value of the choices property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPChoicesXmlImpl }
     *     
     */
    public void setChoices(GenSPChoicesXmlImpl value) {
        this.choices = value;
    }

    /**
     * Gets the value of the fileSets property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPFileSetsXmlImpl }
     *     
     */
    public GenSPFileSetsXmlImpl getFileSets() {
        return fileSets;
    }

    /**
     * Sets the value of the fileSets property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPFileSetsXmlImpl }
     *     
     */
    public void setFileSets(GenSPFileSetsXmlImpl value) {
        this.fileSets = value;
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
        // Unlike the identity strings, description is an xs:string with no adapter, so its
        // whitespace is kept as read.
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
     *         &lt;element name="abstractorInterface" type="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}abstractorBusInterfaceType" maxOccurs="unbounded"/>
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
        "abstractorInterface"
    })
    public static class GenSPAbstractorInterfacesXmlImpl {

        // Required with maxOccurs unbounded, so a valid document has at least one entry; an empty
        // list marshals as no child elements.
        @XmlElement(required = true)
        protected List<GenSPAbstractorBusInterfaceTypeXmlImpl> abstractorInterface;

        /**
         * Gets the value of the abstractorInterface property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the abstractorInterface property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getAbstractorInterface().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link GenSPAbstractorBusInterfaceTypeXmlImpl }
         * 
         * 
         */
        public List<GenSPAbstractorBusInterfaceTypeXmlImpl> getAbstractorInterface() {
            // Created on first access so callers never see null; an instance that was never read
            // or filled keeps a null field.
            if (abstractorInterface == null) {
                abstractorInterface = new ArrayList<GenSPAbstractorBusInterfaceTypeXmlImpl>();
            }
            // Returns the live list, so additions and removals by the caller change what is
            // marshalled.
            return this.abstractorInterface;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4>abstractorModeType">
     *       &lt;attribute ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}group use="required""/>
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
    public static class GenSPAbstractorModeXmlImpl {

        // The enum is the element's text content; an unknown text value in the document leaves
        // this null on unmarshal.
        @XmlValue
        protected AbstractorModeType value;
        // The group attribute is collapsed like the identity strings; the schema requires it but
        // nothing here enforces that.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String group;

        /**
         * Gets the value of the value property.
         * 
         * @return
         *     possible object is
         *     {@link AbstractorModeType }
         *     
         */
        public AbstractorModeType getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         * 
         * @param value
         *     allowed object is
         *     {@link AbstractorModeType }
         *     
         */
        public void setValue(AbstractorModeType value) {
            this.value = value;
        }

        /**
         * Gets the value of the group property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getGroup() {
            return group;
        }

        /**
         * Sets the value of the group property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setGroup(String value) {
            this.group = value;
        }

    }

}
