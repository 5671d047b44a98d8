package com.raltetor.px.impl.jaxb.ip4_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Named type uiType, which adds an ordered list of uiChoice children to the inherited base type.
 * It has no root element, so it only appears nested inside another element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "uiType", propOrder = "uiChoice")
public class GenIPUiTypeXmlImpl extends GenIPUiBaseTypeXmlImpl
{

    protected List<GenIPUiChoiceXmlImpl> uiChoice;

    /**
     * Gets the value of the uiChoice property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the uiChoice
     * property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getUiChoice().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link GenIPUiChoiceXmlImpl }
     * 
     * 
     */
    public List<GenIPUiChoiceXmlImpl> getUiChoice()
    {
        // Created lazily. Callers always get a non-null live list, and it is empty when there are
        // no choices.
        if (uiChoice == null)
        {
            uiChoice = new ArrayList<GenIPUiChoiceXmlImpl>();
        }
        return this.uiChoice;
    }

}
