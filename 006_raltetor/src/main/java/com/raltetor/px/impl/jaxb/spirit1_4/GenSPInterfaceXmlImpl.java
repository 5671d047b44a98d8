/*
 * Holds one interface reference as two required, namespace-qualified attributes: a bus reference
 * and the component reference that owns it. It provides plain getters and setters with no
 * defaults.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "interface")
public class GenSPInterfaceXmlImpl
{

    /**
     * Whitespace is collapsed on unmarshal, so a padded reference reads back as its trimmed value.
     */
    @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String busRef;
    /**
     * Together with busRef, this identifies one endpoint; the schema requires both.
     */
    @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String componentRef;

    public String getBusRef() {
        return busRef;
    }

    public void setBusRef(String value) {
        this.busRef = value;
    }

    public String getComponentRef() {
        return componentRef;
    }

    public void setComponentRef(String value) {
        this.componentRef = value;
    }

}
