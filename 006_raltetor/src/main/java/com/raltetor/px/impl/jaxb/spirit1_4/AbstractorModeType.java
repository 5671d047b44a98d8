/*
 * Binds the XML abstractor mode strings master, slave, direct and system to enum constants for
 * JAXB. value() and fromValue() convert between a constant and its string.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum AbstractorModeType {

    @XmlEnumValue("master")
    MASTER("master"), @XmlEnumValue("slave")SLAVE("slave"), @XmlEnumValue("direct")DIRECT("direct"), @XmlEnumValue("system")SYSTEM("system");
    private final String value;

    AbstractorModeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive. An unknown string throws IllegalArgumentException,
     * and null throws NullPointerException from v.toString().
     */
    public static AbstractorModeType fromValue(String v) {
        for (AbstractorModeType c: AbstractorModeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
