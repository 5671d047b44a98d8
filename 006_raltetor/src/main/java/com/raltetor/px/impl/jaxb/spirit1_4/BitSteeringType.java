package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for bitSteeringType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="bitSteeringType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="on"/>
 *     &lt;enumeration value="off"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlEnum
public enum BitSteeringType {

    /**
     * Each constant's string must equal its XmlEnumValue, since fromValue and value() use the
     * string and not the annotation.
     */
    @XmlEnumValue("on") ON("on"),
    @XmlEnumValue("off") OFF("off");
    private final String value;

    BitSteeringType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match, so "ON" is rejected with IllegalArgumentException. A null
     * argument throws NullPointerException.
     */
    public static BitSteeringType fromValue(String v) {
        for (BitSteeringType c: BitSteeringType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
