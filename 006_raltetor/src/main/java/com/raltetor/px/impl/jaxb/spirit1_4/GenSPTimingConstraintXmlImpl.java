/*
 * Maps a timingConstraint element to JAXB, pairing a float element text with clock attributes in
 * the SPIRIT 1.4 namespace. Only clockEdge gets a default when absent; the other attributes read
 * as stored.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"value"
})
@XmlRootElement(name = "timingConstraint")
public class GenSPTimingConstraintXmlImpl {

	// A primitive float cannot be null, so a constraint with no value reads as 0.0 and is
	// indistinguishable from an explicit 0. Text "0.25" becomes 0.25f.
	@XmlValue
	protected float value;
	@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
	protected EdgeValueType clockEdge;
	// Required by the schema and collapsed; JAXB does not enforce presence unless validating.
	@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String clockName;
	@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
	protected DelayValueType delayType;

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	// Returns RISE when the attribute is absent, while the field stays null, so output still omits
	// it.
	public EdgeValueType getClockEdge() {
		if (clockEdge == null) {
			return EdgeValueType.RISE;
		}
		return clockEdge;
	}

	public void setClockEdge(EdgeValueType value) {
		this.clockEdge = value;
	}

	public String getClockName() {
		return clockName;
	}

	public void setClockName(String value) {
		this.clockName = value;
	}

	// Has no default, so it returns null when delayType was absent.
	public DelayValueType getDelayType() {
		return delayType;
	}

	public void setDelayType(DelayValueType value) {
		this.delayType = value;
	}

}
