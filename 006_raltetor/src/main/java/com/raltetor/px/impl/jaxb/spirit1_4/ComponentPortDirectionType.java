package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for componentPortDirectionType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="componentPortDirectionType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="in"/>
 *     &lt;enumeration value="out"/>
 *     &lt;enumeration value="inout"/>
 *     &lt;enumeration value="phantom"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlEnum
public enum ComponentPortDirectionType {

    /**
     * Each constant's string must equal its XmlEnumValue, because fromValue and value() use the
     * string while JAXB uses the annotation.
     */
    @XmlEnumValue("in") IN("in"),
    @XmlEnumValue("out") OUT("out"),
    @XmlEnumValue("inout") INOUT("inout"),
    @XmlEnumValue("phantom") PHANTOM("phantom");
    private final String value;

    ComponentPortDirectionType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the schema string. An unmatched string throws
     * IllegalArgumentException carrying it, and null throws NullPointerException.
     */
    public static ComponentPortDirectionType fromValue(String v) {
        for (ComponentPortDirectionType c: ComponentPortDirectionType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
