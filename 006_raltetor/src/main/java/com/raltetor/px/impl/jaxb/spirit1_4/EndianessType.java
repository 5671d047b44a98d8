/*
 * Binds the endianness strings big and little to enum constants for JAXB, each constant storing
 * the exact string that value() returns and fromValue() matches case-sensitively.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum EndianessType {

    @XmlEnumValue("big")
    BIG("big"), @XmlEnumValue("little")LITTLE("little");
    private final String value;

    EndianessType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * An empty or unknown string throws IllegalArgumentException.
     */
    public static EndianessType fromValue(String v) {
        for (EndianessType c: EndianessType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
