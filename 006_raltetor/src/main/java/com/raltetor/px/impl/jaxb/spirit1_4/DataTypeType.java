package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for dataTypeType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="dataTypeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="int"/>
 *     &lt;enumeration value="unsigned int"/>
 *     &lt;enumeration value="long"/>
 *     &lt;enumeration value="unsigned long"/>
 *     &lt;enumeration value="float"/>
 *     &lt;enumeration value="double"/>
 *     &lt;enumeration value="char *"/>
 *     &lt;enumeration value="void *"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlEnum
public enum DataTypeType {

    /**
     * The constant names differ from the schema strings (CHAR is "char *", UNSIGNED_INT is
     * "unsigned int"). Write XML with value(), never name().
     */
    @XmlEnumValue("int") INT("int"),
    @XmlEnumValue("unsigned int") UNSIGNED_INT("unsigned int"),
    @XmlEnumValue("long") LONG("long"),
    @XmlEnumValue("unsigned long") UNSIGNED_LONG("unsigned long"),
    @XmlEnumValue("float") FLOAT("float"),
    @XmlEnumValue("double") DOUBLE("double"),
    @XmlEnumValue("char *") CHAR("char *"),
    @XmlEnumValue("void *") VOID("void *");
    private final String value;

    DataTypeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact match, including the inner space and the asterisk, so "char*" is rejected with
     * IllegalArgumentException. A null argument throws NullPointerException.
     */
    public static DataTypeType fromValue(String v) {
        for (DataTypeType c: DataTypeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
