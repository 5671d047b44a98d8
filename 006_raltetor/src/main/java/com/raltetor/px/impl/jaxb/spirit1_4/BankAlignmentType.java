/*
 * Binds the XML bank alignment strings serial and parallel to enum constants for JAXB, each
 * constant keeping its string so value() and fromValue() can map either way.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum BankAlignmentType {

    @XmlEnumValue("serial")
    SERIAL("serial"), @XmlEnumValue("parallel")PARALLEL("parallel");
    private final String value;

    BankAlignmentType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans both constants in order, so "Serial" fails because equals is case-sensitive.
     */
    public static BankAlignmentType fromValue(String v) {
        for (BankAlignmentType c: BankAlignmentType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
