/*
 * Binds the edge strings rise and fall to enum constants for JAXB; value() gives back the XML
 * string and fromValue() parses one, throwing IllegalArgumentException for anything else.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum EdgeValueType {

    @XmlEnumValue("rise")
    RISE("rise"), @XmlEnumValue("fall")FALL("fall");
    private final String value;

    EdgeValueType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static EdgeValueType fromValue(String v) {
        for (EdgeValueType c: EdgeValueType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
