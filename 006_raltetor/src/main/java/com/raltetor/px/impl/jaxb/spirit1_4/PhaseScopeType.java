package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for phaseScopeType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="phaseScopeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="global"/>
 *     &lt;enumeration value="application"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlEnum
public enum PhaseScopeType {

    /**
     * Each constant's string must equal its XmlEnumValue, since fromValue and value() use the
     * string and not the annotation.
     */
    @XmlEnumValue("global") GLOBAL("global"),
    @XmlEnumValue("application") APPLICATION("application");
    private final String value;

    PhaseScopeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match with no trimming. An unmatched string throws
     * IllegalArgumentException carrying it, and null throws NullPointerException.
     */
    public static PhaseScopeType fromValue(String v) {
        for (PhaseScopeType c: PhaseScopeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
