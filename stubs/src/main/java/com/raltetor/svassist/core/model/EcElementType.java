/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.model.EcElementType,
 * the kinds of design-tree nodes. The engine's numeric type codes are not known; this stand-in numbers the kinds in
 * declaration order, and that number is also the element type it reports to CDT.
 */
package com.raltetor.svassist.core.model;

public enum EcElementType {
    ALIAS, ALWAYS, ALWAYS_COMB, ALWAYS_FF, ALWAYS_LATCH, ARCHITECTURE, ARRAY, ASSERT, ASSUME, BIND,
    BIT, BIT_CONST, BYTE, BYTE_CONST, CHANDLE, CLASS, CLASS_INSTANCE, CLOCKING_BLOCK, COMPONENT,
    COMPONENTINSTANCE, CONFIG, CONNECT_PORT, CONSTRAINT_BLOCK, COVER, COVERCROSS, COVERGROUP,
    COVERPOINT, COVERPOINT_ANONY, DC_ERROR, DC_NOTE, DC_WARNING, DEFINE, ENTITY, ENUM, ENUM_TYPE,
    ENUM_TYPE_ANONY, EVENT, EXPECT, FILE, FINAL_TYPE, FUNCTION, GENERATE_BLOCK, GENERATE_CASE,
    GENERATE_FOR, GENERATE_IF, GENERIC, GENVAR, INCLUDE_REF, INITIAL_TYPE, INT, INTERFACE, INT_CONST,
    LABEL, LIBRARY, LIBRARY_LOCATION, LOGIC, LOGIC_CONST, MACRO_CALL, MACRO_PARAM, MEMORY,
    MEMORY_CONST, MODPORT, MODULE, NET, OBJECT_HANDLE, PACKAGE, PACKAGE_BODY, PACKAGE_IMPORT, PARAM,
    PARAM_MAPPING, PORT, PROCESS, PROGRAM, PROPERTY, QUEUE, REAL, REALTIME, REALTIME_CONST, REAL_CONST,
    REF_PORT, REG, REG_CONST, RUN_TEST, SEQUENCEDECL, SPECIFY, STRING, STRING_CONST, STRUCT,
    STRUCT_TYPE, STRUCT_TYPE_ANONY, TASK, TFPROTOTYPE_EXPORT_FUNCTION, TFPROTOTYPE_EXPORT_TASK,
    TFPROTOTYPE_FUNCTION, TFPROTOTYPE_IMPORT_FUNCTION, TFPROTOTYPE_IMPORT_TASK, TFPROTOTYPE_TASK, TIME,
    TIME_CONST, TYPE_DEF, UDP, UNION, UNION_TYPE, UNION_TYPE_ANONY, VARIABLE, VERILOG_INSTANCE,
    VHDL_INSTANCE, VIRTUAL_INTERFACE;

    /** @return the kind of the given name (any case), or null if there is none */
    public static EcElementType getEcElementTypeFromString(String name) {
        for (EcElementType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }

    /** @return the kind of the given type code, or null if there is none */
    public static EcElementType getType(int typeCode) {
        EcElementType[] types = values();
        return typeCode >= 0 && typeCode < types.length ? types[typeCode] : null;
    }

    public static int getTypeInt(EcElementType type) {
        return type.ordinal();
    }

    public int getCDTType() {
        return ordinal();
    }
}
