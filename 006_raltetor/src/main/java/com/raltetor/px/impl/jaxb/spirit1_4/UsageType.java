package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for usageType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="usageType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="memory"/>
 *     &lt;enumeration value="register"/>
 *     &lt;enumeration value="reserved"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlEnum
public enum UsageType {

    /**
     * Each constant's string must equal its XmlEnumValue, since fromValue and value() use the
     * string and not the annotation.
     */
    @XmlEnumValue("memory") MEMORY("memory"),
    @XmlEnumValue("register") REGISTER("register"),
    @XmlEnumValue("reserved") RESERVED("reserved");
    private final String value;

    UsageType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match, so "Register" is rejected with IllegalArgumentException. A null
     * argument throws NullPointerException.
     */
    public static UsageType fromValue(String v) {
        for (UsageType c: UsageType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
