package com.raltetor.px.impl.jaxb.ip4_0;

import com.raltetor.px.impl.xml.access.common.internal.HasIntegerValue;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Maps uniqueComponentIds, which holds any number of highestId entries in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "highestId" })
@XmlRootElement(name = "uniqueComponentIds")
public class GenIPUniqueComponentIdsXmlImpl
{

    protected List<GenIPHighestIdXmlImpl> highestId;

    /**
     * Gets the value of the highestId property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the highestId
     * property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getHighestId().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link GenIPUniqueComponentIdsXmlImpl.GenIPHighestIdXmlImpl }
     * 
     * 
     */
    public List<GenIPUniqueComponentIdsXmlImpl.GenIPHighestIdXmlImpl> getHighestId()
    {
        // Created lazily. It never returns null, and it returns the same live list each time.
        if (highestId == null)
        {
            highestId = new ArrayList<GenIPUniqueComponentIdsXmlImpl.GenIPHighestIdXmlImpl>();
        }
        return this.highestId;
    }

    // Each highestId carries an integer as its text and an IP-namespace name attribute. The text
    // is parsed as an xs:integer into a BigInteger, so large values do not overflow, but
    // non-numeric text does not convert. The class implements HasIntegerValue for generic readers.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "value" })
    public static class GenIPHighestIdXmlImpl implements HasIntegerValue
    {

        @XmlValue
        protected BigInteger value;
        // Nothing here checks that names are unique, so duplicate names are kept as separate
        // entries.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected String name;

        /**
         * Gets the value of the value property.
         * 
         * @return possible object is {@link BigInteger }
         * 
         */
        @Override
        public BigInteger getValue()
        {
            return value;
        }

        /**
         * Sets the value of the value property.
         * 
         * @param value allowed object is {@link BigInteger }
         * 
         */
        public void setValue(BigInteger value)
        {
            this.value = value;
        }

        /**
         * Gets the value of the name property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getName()
        {
            return name;
        }

        /**
         * Sets the value of the name property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setName(String value)
        {
            this.name = value;
        }

    }

}
