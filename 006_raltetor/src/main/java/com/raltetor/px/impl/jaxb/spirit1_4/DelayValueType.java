package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for delayValueType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="delayValueType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="min"/>
 *     &lt;enumeration value="max"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlEnum
public enum DelayValueType {

    /**
     * Each constant's string must equal its XmlEnumValue, since fromValue and value() use the
     * string and not the annotation.
     */
    @XmlEnumValue("min") MIN("min"),
    @XmlEnumValue("max") MAX("max");
    private final String value;

    DelayValueType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match, so "MAX" is rejected with IllegalArgumentException. A null
     * argument throws NullPointerException.
     */
    public static DelayValueType fromValue(String v) {
        for (DelayValueType c: DelayValueType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
