/*
 * Extends the generator type with a list of group names and a scope attribute, which reads as
 * "instance" when missing.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "instanceGeneratorType", propOrder = {
    "group"
})
public class GenSPInstanceGeneratorTypeXmlImpl
    extends GenSPGeneratorTypeXmlImpl
{

    // Group names are kept as JAXBElement wrappers. The getter creates the list on its first call,
    // so callers add to the live list it returns.
    @XmlElementRef(name = "group", namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", type = JAXBElement.class)
    protected List<JAXBElement<String>> group;
    @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
    protected String scope;

    public List<JAXBElement<String>> getGroup() {
        if (group == null) {
            group = new ArrayList<JAXBElement<String>>();
        }
        return this.group;
    }

    // Falls back to "instance" only on read. A null field means the attribute is left out when
    // marshalled.
    public String getScope() {
        if (scope == null) {
            return "instance";
        } else {
            return scope;
        }
    }

    public void setScope(String value) {
        this.scope = value;
    }

}
