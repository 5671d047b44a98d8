package com.raltetor.px.xml.access.common;

/**
 * The data type of a function argument, with the spellings of the SPIRIT schema.
 */
public enum PxDataTypeXml {
    /**
     * Constant names differ from the spellings, so valueOf("int") and valueOf("unsigned int")
     * throw; use getValue for schema text.
     */
    INT("int"),
    UNSIGNED_INT("unsigned int"),
    LONG("long"),
    UNSIGNED_LONG("unsigned long"),
    FLOAT("float"),
    DOUBLE("double"),
    CHAR_PTR("char *"),
    VOID_PTR("void *");

    private final String value;

    private PxDataTypeXml(String value) {
        this.value = value;
    }

    /**
     * The schema spelling, such as "unsigned int".
     */
    public String toString() {
        return value;
    }

    /**
     * The constant for a schema spelling, or null if there is none.
     */
    public static PxDataTypeXml getValue(String value) {
        // Exact, case-sensitive match on the spelling, so a null argument matches nothing and
        // returns null.
        for (PxDataTypeXml type : values()) {
            if (type.value.equals(value)) return type;
        }
        return null;
    }
}
