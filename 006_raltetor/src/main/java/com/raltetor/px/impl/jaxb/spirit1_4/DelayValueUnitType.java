/*
 * Binds the delay unit strings ps and ns to enum constants for JAXB; it only names the unit and
 * does no conversion between picoseconds and nanoseconds.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum DelayValueUnitType {

    @XmlEnumValue("ps")
    PS("ps"), @XmlEnumValue("ns")NS("ns");
    private final String value;

    DelayValueUnitType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Null input reaches v.toString() and throws NullPointerException.
     */
    public static DelayValueUnitType fromValue(String v) {
        for (DelayValueUnitType c: DelayValueUnitType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
