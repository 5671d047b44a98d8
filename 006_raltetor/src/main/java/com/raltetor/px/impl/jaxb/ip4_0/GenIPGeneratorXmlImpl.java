package com.raltetor.px.impl.jaxb.ip4_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="class" type="{http://www.w3.org/2001/XMLSchema}Name"/&gt;
 *         &lt;element name="parameter" type="{http://www.raltetor.com/platform_ex/Namespace/IP}nameValuePairType" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "javaClass", "parameter" })
@XmlRootElement(name = "generator")
public class GenIPGeneratorXmlImpl
{

	// The propOrder names this field javaClass, and the two must stay in step; the required flag
	// is not checked on unmarshal.
	@XmlElement(name = "class", required = true)
	protected String javaClass;
	// Zero or more entries; a null field means none were read.
	protected List<GenIPNameValuePairTypeXmlImpl> parameter;

	/**
	 * Gets the value of the javaClass property.
	 * 
	 * @return
	 *         possible object is {@link String }
	 * 
	 */
	public String getJavaClass()
	{
		return javaClass;
	}

	/**
	 * Sets the value of the javaClass property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setJavaClass(String value)
	{
		this.javaClass = value;
	}

	/**
	 * Gets the value of the parameter property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the parameter property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getParameter().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link GenIPNameValuePairTypeXmlImpl }
	 * 
	 * 
	 */
	public List<GenIPNameValuePairTypeXmlImpl> getParameter()
	{
		// The first call replaces null with an empty list, so callers can add entries without a
		// null check.
		if (parameter == null)
		{
			parameter = new ArrayList<GenIPNameValuePairTypeXmlImpl>();
		}
		// Returns the live list; entries added here are marshalled in list order.
		return this.parameter;
	}

}
