package com.raltetor.px.impl.jaxb.ip4_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Used to define tool specific data organized by product/version that must be included in the ip.xml file.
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
 *         &lt;element name="tool" type="{http://www.raltetor.com/platform_ex/Namespace/IP}toolType" maxOccurs="unbounded"/>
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
                                 "tool"
})
@XmlRootElement(name = "tools")
public class GenIPToolsXmlImpl
{

    /**
     * Specifies the tool products and versions that this file applies to.
     * 
     */
    @XmlElement(required = true)
    protected List<GenIPToolsXmlImpl.GenIPToolXmlImpl> tool;

    /**
     * Gets the value of the tool property.
     *
     */
    public List<GenIPToolsXmlImpl.GenIPToolXmlImpl> getTool()
    {
        // The schema needs at least one tool, but the lazy list may still be empty; an empty list
        // marshals with no tool elements.
        if (tool == null) {
            tool = new ArrayList<GenIPToolsXmlImpl.GenIPToolXmlImpl>();
        }
        return this.tool;
    }

    /**
     * Type for defining a tool/version for which the ip.xml element applies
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
     *         &lt;element name="fileBuilder" type="{http://www.raltetor.com/platform_ex/Namespace/IP}fileBuilderType" maxOccurs="unbounded" minOccurs="0"/>
     *         &lt;element name="parameter" type="{http://www.raltetor.com/platform_ex/Namespace/IP}nameValuePairType" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *       &lt;attribute name="name" use="required" type="{http://www.raltetor.com/platform_ex/Namespace/IP}nameType1" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
                                     "fileBuilder",
                                     "parameter"
    })
    public static class GenIPToolXmlImpl
    {

        /**
         * A build action that creates the file for which this action is contained in
         * 
         */
        protected List<GenIPFileBuilderTypeXmlImpl> fileBuilder;
        /**
         * parameters that are need to support a templatized build action
         * 
         */
        protected List<GenIPNameValuePairTypeXmlImpl> parameter;
        /**
         * Name of the tool as defined in the product.config file
         * 
         */
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP", required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String name;

        /**
         * Gets the value of the fileBuilder property.
         *
         */
        public List<GenIPFileBuilderTypeXmlImpl> getFileBuilder()
        {
            // The lazy list is never null. Entries added here marshal before any parameter
            // entries, following propOrder.
            if (fileBuilder == null) {
                fileBuilder = new ArrayList<GenIPFileBuilderTypeXmlImpl>();
            }
            return this.fileBuilder;
        }

        /**
         * Gets the value of the parameter property.
         *
         */
        public List<GenIPNameValuePairTypeXmlImpl> getParameter()
        {
            if (parameter == null) {
                parameter = new ArrayList<GenIPNameValuePairTypeXmlImpl>();
            }
            return this.parameter;
        }

        /**
         * Gets the value of the name property.
         *
         */
        public String getName()
        {
            // The name is collapsed on read, so surrounding and repeated whitespace is removed
            // before comparison.
            return name;
        }

        /**
         * Sets the value of the name property.
         *
         */
        public void setName(String value)
        {
            this.name = value;
        }

    }

}
