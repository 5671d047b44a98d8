package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for accessType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="accessType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="read-only"/>
 *     &lt;enumeration value="write-only"/>
 *     &lt;enumeration value="read-write"/>
 *     &lt;enumeration value="writeOnce"/>
 *     &lt;enumeration value="read-writeOnce"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlEnum
public enum AccessType {

    /**
     * The strings mix hyphens and camel case ("writeOnce" against "read-writeOnce"), so each must
     * be copied exactly. They must also equal their XmlEnumValue.
     */
    @XmlEnumValue("read-only") READ_ONLY("read-only"),
    @XmlEnumValue("write-only") WRITE_ONLY("write-only"),
    @XmlEnumValue("read-write") READ_WRITE("read-write"),
    @XmlEnumValue("writeOnce") WRITE_ONCE("writeOnce"),
    @XmlEnumValue("read-writeOnce") READ_WRITE_ONCE("read-writeOnce");
    private final String value;

    AccessType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the schema string. An unmatched string throws
     * IllegalArgumentException carrying it, and null throws NullPointerException.
     */
    public static AccessType fromValue(String v) {
        for (AccessType c: AccessType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
