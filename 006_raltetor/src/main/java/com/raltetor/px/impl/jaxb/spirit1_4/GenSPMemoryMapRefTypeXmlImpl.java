/*
 * Holds one required, namespace-qualified memoryMapRef attribute naming a memory map, with
 * whitespace collapsed on read. No lookup of the named map happens here.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "memoryMapRefType")
public class GenSPMemoryMapRefTypeXmlImpl {

    @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String memoryMapRef;

    public String getMemoryMapRef() {
        return memoryMapRef;
    }

    /**
     * The setter stores the value unchanged, so padding set in code is kept when marshalled.
     */
    public void setMemoryMapRef(String value) {
        this.memoryMapRef = value;
    }

}
