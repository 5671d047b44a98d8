/*
 * Binds generatorSelectorType, whose only content is one group selector element, which JAXB reads
 * and writes directly through the field.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "generatorSelectorType", propOrder = {
    "groupSelector"
})
public class GenSPGeneratorSelectorTypeXmlImpl
{

    // The required flag serves the schema but is not enforced here, so the field is null until
    // set.
    @XmlElement(required = true)
    protected GenSPGroupSelectorXmlImpl groupSelector;

    public GenSPGroupSelectorXmlImpl getGroupSelector()
    {
        return groupSelector;
    }

    public void setGroupSelector(GenSPGroupSelectorXmlImpl value)
    {
        this.groupSelector = value;
    }

}
