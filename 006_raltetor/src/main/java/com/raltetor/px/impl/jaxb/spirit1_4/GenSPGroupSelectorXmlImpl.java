/*
 * Binds a root groupSelector element: a list of name entries plus an optional operator attribute
 * for combining several selected groups. The getter for the operator yields "or" when the
 * attribute was absent.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name"
})
@XmlRootElement(name = "groupSelector")
public class GenSPGroupSelectorXmlImpl {

    // Entries are matched by element reference, so each is held as a JAXBElement wrapper that
    // keeps its element name alongside the string value.
    @XmlElementRef(name = "name", namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", type = JAXBElement.class)
    protected List<JAXBElement<String>> name;
    @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String multipleGroupSelectionOperator;

    public List<JAXBElement<String>> getName() {
        if (name == null) {
            name = new ArrayList<JAXBElement<String>>();
        }
        return this.name;
    }

    // Returns "or" only on read when the attribute was never set or unmarshalled. The field itself
    // stays null, so marshalling leaves the attribute out rather than writing the default.
    public String getMultipleGroupSelectionOperator() {
        if (multipleGroupSelectionOperator == null) {
            return "or";
        } else {
            return multipleGroupSelectionOperator;
        }
    }

    public void setMultipleGroupSelectionOperator(String value) {
        this.multipleGroupSelectionOperator = value;
    }

}
