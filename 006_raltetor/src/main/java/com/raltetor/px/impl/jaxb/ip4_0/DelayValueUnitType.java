package com.raltetor.px.impl.jaxb.ip4_0;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for DelayValueUnitType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="DelayValueUnitType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ps"/>
 *     &lt;enumeration value="ns"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlEnum
public enum DelayValueUnitType
{
    /**
     * Picoseconds
     */
    @XmlEnumValue("ps")
    PS("ps"),
    /**
     * Nanoseconds
     */
    @XmlEnumValue("ns")
    NS("ns");
    private final String value;

    DelayValueUnitType(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * Maps schema text to a constant by exact, case-sensitive match; "PS" is rejected while "ps"
     * gives PS.
     */
    public static DelayValueUnitType fromValue(String v)
    {
        for(DelayValueUnitType c : DelayValueUnitType.values())
        {
            if(c.value.equals(v))
            {
                return c;
            }
        }
        // An unmatched value throws with the value as the message; a null argument throws
        // NullPointerException from toString instead.
        throw new IllegalArgumentException(v.toString());
    }
}
