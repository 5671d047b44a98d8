/*
 * Binds the two cell class strings, combinational and sequential, to enum constants that JAXB uses
 * when reading and writing XML, and value() returns the stored string.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum CellClassValueType {

    @XmlEnumValue("combinational")
    COMBINATIONAL("combinational"), @XmlEnumValue("sequential")SEQUENTIAL("sequential");
    private final String value;

    CellClassValueType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Returns the constant whose string equals v, else throws IllegalArgumentException carrying v.
     */
    public static CellClassValueType fromValue(String v) {
        for (CellClassValueType c: CellClassValueType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
