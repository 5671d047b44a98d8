/*
 * Maps a transTypeDef element to JAXB: a required typeName child followed by zero or more
 * typeDefinition string elements. The nested typeName class carries the text and an optional
 * constrained flag that reads as false when absent.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasValue;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"typeName",
	"typeDefinition"
})
@XmlRootElement(name = "transTypeDef")
public class GenSPTransTypeDefXmlImpl {

	@XmlElement(required = true)
	protected GenSPTypeNameXmlImpl typeName;
	// Each list entry maps to one repeated typeDefinition element in list order. The field stays
	// null until first accessed.
	protected List<String> typeDefinition;

	public GenSPTypeNameXmlImpl getTypeName() {
		return typeName;
	}

	public void setTypeName(GenSPTypeNameXmlImpl value) {
		this.typeName = value;
	}

	// Created on first call and returned live, with no setter. Callers add entries here, and an
	// untouched list stays null.
	public List<String> getTypeDefinition() {
		if (typeDefinition == null) {
			typeDefinition = new ArrayList<String>();
		}
		return this.typeDefinition;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"value"
	})
	public static class GenSPTypeNameXmlImpl implements HasValue {

		// The text is not adapted, so surrounding whitespace in the type name is kept as read.
		@XmlValue
		protected String value;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected Boolean constrained;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		// Unboxes the Boolean field, returning false when the attribute was absent. The field
		// remains null, so marshalling still omits the attribute.
		public boolean isConstrained() {
			if (constrained == null) {
				return false;
			}
			return constrained;
		}

		public void setConstrained(Boolean value) {
			this.constrained = value;
		}

	}

}
