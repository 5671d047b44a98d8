package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element clockDriver. It adds only the clockName attribute to the inherited clock fields,
 * which are marshalled before it through the parent type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "clockDriver")
public class GenSPClockDriverXmlImpl extends GenSPClockDriverTypeXmlImpl {

	/**
	 * Optional; null leaves the attribute out of the output.
	 */
	@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
	protected String clockName;

	/**
	 * Gets the value of the clockName property.
	 * 
	 * @see String
	 */
	public String getClockName() {
		return clockName;
	}

	/**
	 * Sets the value of the clockName property.
	 * 
	 * @see String
	 */
	public void setClockName(String value) {
		this.clockName = value;
	}

}
