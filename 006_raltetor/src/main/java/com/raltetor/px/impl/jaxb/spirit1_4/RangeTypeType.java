package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for rangeTypeType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="rangeTypeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="float"/>
 *     &lt;enumeration value="int"/>
 *     &lt;enumeration value="unsigned int"/>
 *     &lt;enumeration value="long"/>
 *     &lt;enumeration value="unsigned long"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlEnum
public enum RangeTypeType {

    /**
     * UNSIGNED_INT and UNSIGNED_LONG stand for strings with an inner space. Write XML with
     * value(), not name(), and keep each string equal to its XmlEnumValue.
     */
    @XmlEnumValue("float") FLOAT("float"),
    @XmlEnumValue("int") INT("int"),
    @XmlEnumValue("unsigned int") UNSIGNED_INT("unsigned int"),
    @XmlEnumValue("long") LONG("long"),
    @XmlEnumValue("unsigned long") UNSIGNED_LONG("unsigned long");
    private final String value;

    RangeTypeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact match, including the inner space, so "unsigned  int" fails with
     * IllegalArgumentException. A null argument throws NullPointerException.
     */
    public static RangeTypeType fromValue(String v) {
        for (RangeTypeType c: RangeTypeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
