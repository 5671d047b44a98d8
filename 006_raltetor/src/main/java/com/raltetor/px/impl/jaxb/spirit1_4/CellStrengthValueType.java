/*
 * Binds the cell strength strings low, median and high to enum constants for JAXB, with value()
 * and fromValue() converting between a constant and its string.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum CellStrengthValueType {

    @XmlEnumValue("low")
    LOW("low"), @XmlEnumValue("median")MEDIAN("median"), @XmlEnumValue("high")HIGH("high");
    private final String value;

    CellStrengthValueType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Checks constants in declaration order and returns the first equal one, and any other string
     * throws IllegalArgumentException.
     */
    public static CellStrengthValueType fromValue(String v) {
        for (CellStrengthValueType c: CellStrengthValueType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
