package com.raltetor.px.impl.jaxb.ip4_0;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for formatType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="formatType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="bitString"/>
 *     &lt;enumeration value="bool"/>
 *     &lt;enumeration value="float"/>
 *     &lt;enumeration value="long"/>
 *     &lt;enumeration value="string"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlEnum
public enum FormatType {

    /**
     * Each constant's string must equal its XmlEnumValue: JAXB matches on the annotation, while
     * fromValue and value() use the string.
     */
    @XmlEnumValue("bitString") BIT_STRING("bitString"),
    @XmlEnumValue("bool") BOOL("bool"),
    @XmlEnumValue("float") FLOAT("float"),
    @XmlEnumValue("long") LONG("long"),
    @XmlEnumValue("string") STRING("string");
    private final String value;

    FormatType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match, so "Bool" is rejected. An unmatched string throws
     * IllegalArgumentException carrying that string, and null throws NullPointerException.
     */
    public static FormatType fromValue(String v) {
        for (FormatType c: FormatType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
