package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasNameGroup;
import com.raltetor.px.impl.xml.access.common.internal.HasParameters;
import com.raltetor.px.impl.xml.access.common.internal.HasValue;
import com.raltetor.px.impl.xml.access.common.internal.HasVendorExtensions;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for abstractorViewType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="abstractorViewType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}displayName" minOccurs="0"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}description" minOccurs="0"/>
 *         &lt;element name="envIdentifier" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *         &lt;element name="language" minOccurs="0">
 *           &lt;complexType>
 *             &lt;simpleContent>
 *               &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>normalizedString">
 *                 &lt;attribute name="strict" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *               &lt;/extension>
 *             &lt;/simpleContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="modelName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;sequence minOccurs="0">
 *           &lt;element name="defaultFileBuilder" type="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}fileBuilderType" maxOccurs="unbounded"/>
 *         &lt;/sequence>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}fileSetRef" maxOccurs="unbounded" minOccurs="0"/>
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
@XmlType(name = "abstractorViewType", propOrder = {
    "name",
    "displayName",
    "description",
    "envIdentifier",
    "language",
    "modelName",
    "defaultFileBuilder",
    "fileSetRef",
    "parameters",
    "vendorExtensions"
})
public class GenSPAbstractorViewTypeXmlImpl implements HasDescription, HasNameGroup, HasVendorExtensions, HasParameters {

    // Name is collapsed on unmarshal; displayName and description below keep their whitespace.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    protected String displayName;
    protected String description;
    // Required and unbounded: a valid view has at least one environment identifier.
    @XmlElement(required = true)
    protected List<String> envIdentifier;
    protected GenSPLanguageXmlImpl language;
    protected String modelName;
    protected List<GenSPFileBuilderTypeXmlImpl> defaultFileBuilder;
    // fileSetRef is mapped by element reference, so each entry is a JAXBElement carrying its
    // qualified name as well as its string value; a bare String cannot be added.
    @XmlElementRef(name = "fileSetRef", namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", type = JAXBElement.class)
    protected List<JAXBElement<String>> fileSetRef;
    protected GenSPParametersXmlImpl parameters;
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
     * Gets the value of the envIdentifier property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the envIdentifier property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEnvIdentifier().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getEnvIdentifier() {
        // Lazily created so the getter never returns null; the caller edits the returned list in
        // place.
        if (envIdentifier == null) {
            envIdentifier = new ArrayList<String>();
        }
        return this.envIdentifier;
    }

    /**
     * Gets the value of the language property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPLanguageXmlImpl }
     *     
     */
    public GenSPLanguageXmlImpl getLanguage() {
        return language;
    }

    /**
     * Sets the value of the language property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPLanguageXmlImpl }
     *     
     */
    public void setLanguage(GenSPLanguageXmlImpl value) {
        this.language = value;
    }

    /**
     * Gets the value of the modelName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getModelName() {
        return modelName;
    }

    /**
     * Sets the value of the modelName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setModelName(String value) {
        this.modelName = value;
    }

    /**
     * Gets the value of the defaultFileBuilder property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the defaultFileBuilder property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDefaultFileBuilder().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GenSPFileBuilderTypeXmlImpl }
     * 
     * 
     */
    public List<GenSPFileBuilderTypeXmlImpl> getDefaultFileBuilder() {
        // The schema wraps defaultFileBuilder in an optional sequence, so an empty list is valid
        // and marshals as no elements.
        if (defaultFileBuilder == null) {
            defaultFileBuilder = new ArrayList<GenSPFileBuilderTypeXmlImpl>();
        }
        return this.defaultFileBuilder;
    }

    /**
     * Gets the value of the fileSetRef property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fileSetRef property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFileSetRef().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     * 
     */
    public List<JAXBElement<String>> getFileSetRef() {
        // Entries must be JAXBElement instances created for the fileSetRef name, or marshalling
        // will not write them as that element.
        if (fileSetRef == null) {
            fileSetRef = new ArrayList<JAXBElement<String>>();
        }
        return this.fileSetRef;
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
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>normalizedString">
     *       &lt;attribute name="strict" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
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
    public static class GenSPLanguageXmlImpl implements HasValue {

        // The language text is collapsed on unmarshal.
        @XmlValue
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String value;
        // The schema default of true is not applied here: the Boolean stays null when the
        // attribute is absent, so callers must treat null as true themselves.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected Boolean strict;

        /**
         * Gets the value of the value property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        @Override
        public String getValue() {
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
         * Gets the value of the strict property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public Boolean isStrict() {
            // Returns null, not the schema default, when the attribute was not given.
            return strict;
        }

        /**
         * Sets the value of the strict property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setStrict(Boolean value) {
            this.strict = value;
        }

    }

}
