package com.raltetor.px.impl.jaxb.ip4_0;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPConfigurableElementValuesXmlImpl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the styleSettings root element, which holds a sequence of style entries.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "style"
})
@XmlRootElement(name = "styleSettings")
public class GenIPStyleSettingsXmlImpl
    {

        // The schema requires at least one style, but unmarshalling does not enforce this, so the
        // list can be empty after a read.
        @XmlElement(required = true)
        protected List<GenIPStyleXmlImpl> style;

        /**
         * Gets the value of the style property.
         *
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the style property.
         *
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getStyle().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link GenIPStyleXmlImpl }
         *
         *
         */
        public List<GenIPStyleXmlImpl> getStyle() {
            // Created lazily so that the method never returns null. Callers add entries through
            // the returned live list, and list order is document order.
            if (this.style == null) {
                this.style = new ArrayList<GenIPStyleXmlImpl>();
            }
            return this.style;
        }


        /**
         * <p>Java class for anonymous complex type.
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "toolConfig",
            "languageConfig",
            "styleConfig"
        })
        public static class GenIPStyleXmlImpl
        {

            // These three child elements are optional, with no required flag, so each may be null.
            // When present, they are written in propOrder sequence.
            protected GenIPToolConfigXmlImpl toolConfig;
            protected GenIPLanguageConfigXmlImpl languageConfig;
            protected GenIPStyleConfigXmlImpl styleConfig;
            // Attributes in the IP namespace; a plain unqualified attribute of the same name does
            // not bind to them.
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected String language;
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected String styleName;
            @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
            protected String tool;

            /**
             * Gets the value of the toolConfig property.
             *
             * @return
             *     possible object is
             *     {@link GenIPToolConfigXmlImpl }
             *
             */
            public GenIPToolConfigXmlImpl getToolConfig() {
                return toolConfig;
            }

            /**
             * Sets the value of the toolConfig property.
             *
             * @param value
             *     allowed object is
             *     {@link GenIPToolConfigXmlImpl }
             *
             */
            public void setToolConfig(GenIPToolConfigXmlImpl value) {
                this.toolConfig = value;
            }

            /**
             * Gets the value of the languageConfig property.
             *
             * @return
             *     possible object is
             *     {@link GenIPLanguageConfigXmlImpl }
             *
             */
            public GenIPLanguageConfigXmlImpl getLanguageConfig() {
                return languageConfig;
            }

            /**
             * Sets the value of the languageConfig property.
             *
             * @param value
             *     allowed object is
             *     {@link GenIPLanguageConfigXmlImpl }
             *
             */
            public void setLanguageConfig(GenIPLanguageConfigXmlImpl value) {
                this.languageConfig = value;
            }

            /**
             * Gets the value of the styleConfig property.
             *
             * @return
             *     possible object is
             *     {@link GenIPStyleConfigXmlImpl }
             *
             */
            public GenIPStyleConfigXmlImpl getStyleConfig() {
                return styleConfig;
            }

            /**
             * Sets the value of the styleConfig property.
             *
             * @param value
             *     allowed object is
             *     {@link GenIPStyleConfigXmlImpl }
             *
             */
            public void setStyleConfig(GenIPStyleConfigXmlImpl value) {
                this.styleConfig = value;
            }

            /**
             * Gets the value of the language property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getLanguage() {
                return language;
            }

            /**
             * Sets the value of the language property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setLanguage(String value) {
                this.language = value;
            }

            /**
             * Gets the value of the styleName property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getStyleName() {
                return styleName;
            }

            /**
             * Sets the value of the styleName property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setStyleName(String value) {
                this.styleName = value;
            }

            /**
             * Gets the value of the tool property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getTool() {
                return tool;
            }

            /**
             * Sets the value of the tool property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setTool(String value) {
                this.tool = value;
            }


            /**
             * <p>Java class for anonymous complex type.
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "configurableElementValues"
            })
            public static class GenIPLanguageConfigXmlImpl
            {

                // Uses the SPIRIT 1.4 namespace rather than the IP one, so the child element must
                // be qualified with that namespace or it will not bind.
                @XmlElement(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", required = true)
                protected GenSPConfigurableElementValuesXmlImpl configurableElementValues;

                /**
                 * Gets the value of the configurableElementValues property.
                 *
                 * @return
                 *     possible object is
                 *     {@link GenSPConfigurableElementValuesXmlImpl }
                 *
                 */
                public GenSPConfigurableElementValuesXmlImpl getConfigurableElementValues() {
                    return configurableElementValues;
                }

                /**
                 * Sets the value of the configurableElementValues property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link GenSPConfigurableElementValuesXmlImpl }
                 *
                 */
                public void setConfigurableElementValues(GenSPConfigurableElementValuesXmlImpl value) {
                    this.configurableElementValues = value;
                }

            }


            /**
             * <p>Java class for anonymous complex type.
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "configurableElementValues"
            })
            public static class GenIPStyleConfigXmlImpl
            {

                // Must be in the SPIRIT 1.4 namespace to bind; when it is missing, the field stays
                // null despite required.
                @XmlElement(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", required = true)
                protected GenSPConfigurableElementValuesXmlImpl configurableElementValues;

                /**
                 * Gets the value of the configurableElementValues property.
                 *
                 * @return
                 *     possible object is
                 *     {@link GenSPConfigurableElementValuesXmlImpl }
                 *
                 */
                public GenSPConfigurableElementValuesXmlImpl getConfigurableElementValues() {
                    return configurableElementValues;
                }

                /**
                 * Sets the value of the configurableElementValues property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link GenSPConfigurableElementValuesXmlImpl }
                 *
                 */
                public void setConfigurableElementValues(GenSPConfigurableElementValuesXmlImpl value) {
                    this.configurableElementValues = value;
                }

            }


            /**
             * <p>Java class for anonymous complex type.
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "configurableElementValues"
            })
            public static class GenIPToolConfigXmlImpl
            {

                // Must be qualified with the SPIRIT 1.4 namespace; required is enforced only in
                // schema generation, not on read.
                @XmlElement(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", required = true)
                protected GenSPConfigurableElementValuesXmlImpl configurableElementValues;

                /**
                 * Gets the value of the configurableElementValues property.
                 *
                 * @return
                 *     possible object is
                 *     {@link GenSPConfigurableElementValuesXmlImpl }
                 *
                 */
                public GenSPConfigurableElementValuesXmlImpl getConfigurableElementValues() {
                    return configurableElementValues;
                }

                /**
                 * Sets the value of the configurableElementValues property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link GenSPConfigurableElementValuesXmlImpl }
                 *
                 */
                public void setConfigurableElementValues(GenSPConfigurableElementValuesXmlImpl value) {
                    this.configurableElementValues = value;
                }

            }

        }

    }
