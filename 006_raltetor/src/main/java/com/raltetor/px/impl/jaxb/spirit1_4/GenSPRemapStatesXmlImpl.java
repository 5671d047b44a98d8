package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasNameGroup;
import com.raltetor.px.impl.xml.access.common.internal.HasValue;

import java.math.BigInteger;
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
 * JAXB root element remapStates, holding a list of remapState children in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "remapState" })
@XmlRootElement(name = "remapStates")
public class GenSPRemapStatesXmlImpl {

    // Required in the schema, yet the field stays null until first read or unmarshalled; use the
    // getter rather than the field.
    @XmlElement(required = true)
    protected List<GenSPRemapStateXmlImpl> remapState;

    /**
     * Gets the value of the remapState property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the remapState property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getRemapState().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link GenSPRemapStatesXmlImpl.GenSPRemapStateXmlImpl }
     * 
     * 
     */
    public List<GenSPRemapStateXmlImpl> getRemapState() {
        // Lazily created so callers always get a non-null, live list; adding to it changes what is
        // marshalled.
        if (remapState == null) {
            remapState = new ArrayList<GenSPRemapStateXmlImpl>();
        }
        return remapState;
    }

    // One named remap state with optional display name and description, followed by its remapPort
    // entries in propOrder order.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "name", "displayName", "description", "remapPort" })
    public static class GenSPRemapStateXmlImpl implements HasDescription, HasNameGroup {

        // Whitespace in the name is collapsed on unmarshal, so leading, trailing and repeated
        // spaces are not preserved.
        @XmlElement(required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String name;
        protected String displayName;
        protected String description;
        // Required in the schema but may be null until the getter creates an empty list.
        @XmlElement(required = true)
        protected List<GenSPRemapPortXmlImpl> remapPort;

        /**
         * Gets the value of the name property.
         * 
         * @return possible object is {@link String }
         * 
         */
        @Override
        public String getName() {
            return name;
        }

        /**
         * Sets the value of the name property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setName(String value) {
            name = value;
        }

        /**
         * Gets the value of the displayName property.
         * 
         * @return possible object is {@link String }
         * 
         */
        @Override
        public String getDisplayName() {
            return displayName;
        }

        /**
         * Sets the value of the displayName property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setDisplayName(String value) {
            displayName = value;
        }

        /**
         * Gets the value of the description property.
         * 
         * @return possible object is {@link String }
         * 
         */
        @Override
        public String getDescription() {
            return description;
        }

        /**
         * Sets the value of the description property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setDescription(String value) {
            description = value;
        }

        /**
         * Gets the value of the remapPort property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you
         * make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE>
         * method for the remapPort property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getRemapPort().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link GenSPRemapPortXmlImpl }
         * 
         * 
         */
        public List<GenSPRemapPortXmlImpl> getRemapPort() {
            // Same lazy creation as the outer list: never returns null, and the result is the
            // stored list, not a copy.
            if (remapPort == null) {
                remapPort = new ArrayList<GenSPRemapPortXmlImpl>();
            }
            return remapPort;
        }

        // Text content is the port value; portNameRef names the port and portIndex optionally
        // selects an element of it.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "value" })
        public static class GenSPRemapPortXmlImpl implements HasValue {

            @XmlValue
            protected String value;
            // BigInteger allows any size of index; null means the attribute is absent.
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected BigInteger portIndex;
            // Required attribute; the collapsing adapter trims and squeezes whitespace in the
            // referenced name.
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", required = true)
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            protected String portNameRef;

            /**
             * Gets the value of the value property.
             * 
             * @return possible object is {@link String }
             * 
             */
            @Override
            public String getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setValue(String value) {
                this.value = value;
            }

            /**
             * Gets the value of the portIndex property.
             * 
             * @return possible object is {@link BigInteger }
             * 
             */
            public BigInteger getPortIndex() {
                return portIndex;
            }

            /**
             * Sets the value of the portIndex property.
             * 
             * @param value allowed object is {@link BigInteger }
             * 
             */
            public void setPortIndex(BigInteger value) {
                portIndex = value;
            }

            /**
             * Gets the value of the portNameRef property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getPortNameRef() {
                return portNameRef;
            }

            /**
             * Sets the value of the portNameRef property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setPortNameRef(String value) {
                portNameRef = value;
            }

        }

    }

}
