/*
 * Maps the IP schema's four enumeration strings to constants; value() returns the string, and
 * fromValue() turns a string back into its constant.
 */
package com.raltetor.px.impl.jaxb.ip4_0;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for ResolveType.
 * 
 * <p>Allowed values: immediate, user, dependent, generated.
 */
@XmlEnum
public enum ResolveType {

    @XmlEnumValue("immediate")
    IMMEDIATE("immediate"),
    @XmlEnumValue("user")
    USER("user"),
    @XmlEnumValue("dependent")
    DEPENDENT("dependent"),
    @XmlEnumValue("generated")
    GENERATED("generated");
    private final String value;

    ResolveType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches exactly and case-sensitively, so "User" is rejected. Unmatched text throws
     * IllegalArgumentException, and null throws NullPointerException from v.toString().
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
