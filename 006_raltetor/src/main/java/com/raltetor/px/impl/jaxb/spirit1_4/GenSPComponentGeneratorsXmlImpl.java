package com.raltetor.px.impl.jaxb.spirit1_4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the componentGenerators wrapper element; XmlAccessType.FIELD means JAXB reads
 * and writes the fields directly, so the getter's lazy creation never runs during unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "componentGenerator"
})
@XmlRootElement(name = "componentGenerators")
public class GenSPComponentGeneratorsXmlImpl {

    // Marked required for the schema, but an absent or empty list is still held as null or empty
    // here rather than rejected.
    @XmlElement(required = true)
    protected List<GenSPComponentGeneratorXmlImpl> componentGenerator;

    /**
     * Gets the value of the componentGenerator property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the componentGenerator property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getComponentGenerator().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GenSPComponentGeneratorXmlImpl }
     * 
     * 
     */
    public List<GenSPComponentGeneratorXmlImpl> getComponentGenerator() {
        // Lazy creation means callers never see null, though calling the getter on a fresh object
        // leaves an empty list behind.
        if (componentGenerator == null) {
            componentGenerator = new ArrayList<GenSPComponentGeneratorXmlImpl>();
        }
        return this.componentGenerator;
    }

}
