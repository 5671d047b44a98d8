/*
 * Two TLM port access kinds with a case-insensitive parser.
 */
package com.raltetor.PlatformExpress.design.tlm;

public enum PortAccessType
{
    REF, PTR;

    /**
     * Upper-cases first, so "ptr" gives PTR; unknown text makes valueOf throw
     * IllegalArgumentException.
     */
    public static PortAccessType getValue(String ptype)
    {
        return PortAccessType.valueOf(ptype.toUpperCase());
    }
}
