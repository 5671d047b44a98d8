package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for ResolveType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ResolveType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NMTOKEN">
 *     &lt;enumeration value="immediate"/>
 *     &lt;enumeration value="user"/>
 *     &lt;enumeration value="dependent"/>
 *     &lt;enumeration value="generated"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlEnum
public enum ResolveType {

    /**
     * Each constant keeps its exact schema token so fromValue can match it; the tokens are case
     * sensitive.
     */
    @XmlEnumValue("immediate") IMMEDIATE("immediate"),
    @XmlEnumValue("user") USER("user"),
    @XmlEnumValue("dependent") DEPENDENT("dependent"),
    @XmlEnumValue("generated") GENERATED("generated");
    private final String value;

    ResolveType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * A linear scan over four constants; an unknown token throws IllegalArgumentException, and a
     * null token throws NullPointerException from v.toString().
     */
    public static ResolveType fromValue(String v) {
        for (ResolveType c: ResolveType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
