package com.raltetor.px.impl.jaxb.ip4_0;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for strengthType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="strengthType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="strong"/>
 *     &lt;enumeration value="weak"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlEnum
public enum StrengthType {

    /**
     * Each constant's string must equal its XmlEnumValue, since fromValue and value() use the
     * string and not the annotation.
     */
    @XmlEnumValue("strong") STRONG("strong"),
    @XmlEnumValue("weak") WEAK("weak");
    private final String value;

    StrengthType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact match with no trimming, so " weak" fails with IllegalArgumentException. A null
     * argument throws NullPointerException.
     */
    public static StrengthType fromValue(String v) {
        for (StrengthType c: StrengthType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
