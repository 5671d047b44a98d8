/*
 * Binds seven cell function strings to enum constants for JAXB; constant names put an underscore
 * before the digits, as NAND_2 does for nand2, so the stored string, not name(), is what matches
 * the XML.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum CellFunctionValueType {

    @XmlEnumValue("nand2")
    NAND_2("nand2"), @XmlEnumValue("buf")BUF("buf"), @XmlEnumValue("inv")INV("inv"), @XmlEnumValue("mux21")MUX_21("mux21"), @XmlEnumValue("dff")DFF("dff"), @XmlEnumValue("latch")LATCH("latch"), @XmlEnumValue("xor2")XOR_2("xor2");
    private final String value;

    CellFunctionValueType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * fromValue("nand2") returns NAND_2, while "NAND_2" throws IllegalArgumentException.
     */
    public static CellFunctionValueType fromValue(String v) {
        for (CellFunctionValueType c: CellFunctionValueType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
