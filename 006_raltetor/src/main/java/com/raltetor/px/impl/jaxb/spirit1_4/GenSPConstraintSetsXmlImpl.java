package com.raltetor.px.impl.jaxb.spirit1_4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the constraintSets wrapper.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "constraintSet"
})
@XmlRootElement(name = "constraintSets")
public class GenSPConstraintSetsXmlImpl {

    @XmlElement(required = true)
    protected List<GenSPConstraintSetXmlImpl> constraintSet;

    /**
     * Gets the value of the constraintSet property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the constraintSet property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConstraintSet().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GenSPConstraintSetXmlImpl }
     * 
     * 
     */
    public List<GenSPConstraintSetXmlImpl> getConstraintSet() {
        // Lazily created live list; callers add constraint sets through it.
        if (constraintSet == null) {
            constraintSet = new ArrayList<GenSPConstraintSetXmlImpl>();
        }
        return this.constraintSet;
    }

}
