/*
 * Maps the four whitebox type strings used in the XML to enum constants and back.
 */
package com.raltetor.px.impl.xml.access.component;

public enum WhiteBoxType {
    Register("register"),
    Signal("signal"),
    Pin( "pin"),
    Interface( "interface");
    
    
    private final String value;

    WhiteBoxType(String v) {
        value = v;
    }
    
    @Override
    public String toString() {
        return value;
    }
    
    /**
     * Performs an exact, case-sensitive match on the stored text: "signal" gives Signal, while
     * "Signal" or null throw IllegalArgumentException.
     */
    public static WhiteBoxType getValue(String v) {
        
        for (WhiteBoxType c: WhiteBoxType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
