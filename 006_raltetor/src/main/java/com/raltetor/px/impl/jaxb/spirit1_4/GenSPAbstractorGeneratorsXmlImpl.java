package com.raltetor.px.impl.jaxb.spirit1_4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element abstractorGenerators, so it can be unmarshalled as a document on its own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "abstractorGenerator" })
@XmlRootElement(name = "abstractorGenerators")
public class GenSPAbstractorGeneratorsXmlImpl {

	// Required by the schema, yet it is null until first accessed or filled by unmarshalling.
	@XmlElement(required = true)
	protected List<GenSPInstanceGeneratorTypeXmlImpl> abstractorGenerator;

	/**
	 * Gets the value of the abstractorGenerator property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present inside the
	 * JAXB object. This is why there is not a <CODE>set</CODE> method for the
	 * abstractorGenerator property.
	 * 
	 * <p>
	 * 
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAbstractorGenerator().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link GenSPInstanceGeneratorTypeXmlImpl }
	 * 
	 * 
	 */
	public List<GenSPInstanceGeneratorTypeXmlImpl> getAbstractorGenerator() {
		// Created on first access so callers always get a non-null, live list.
		if (abstractorGenerator == null) {
			abstractorGenerator = new ArrayList<GenSPInstanceGeneratorTypeXmlImpl>();
		}
		return this.abstractorGenerator;
	}

}
