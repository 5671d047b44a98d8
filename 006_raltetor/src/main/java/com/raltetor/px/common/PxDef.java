package com.raltetor.px.common;

/**
 * This static class contains General definitions used in PlatformExpress
 * implementation.
 */
public final class PxDef {

    /**
     * Names of environment variables; the value equals the constant's name so it can be used
     * directly as a lookup key.
     */
    public static final String PXVAR_COMPONENT_LOCATION = "PXVAR_COMPONENT_LOCATION";
    public static final String PXVAR_COMPONENT_LIBRARY = "PXVAR_COMPONENT_LIBRARY";
    public static final String PXVAR_GENERATED = "PXVAR_GENERATED";
    public static final String PXVAR_GENERATED_LIB = "PXVAR_GENERATED_LIB";
    /**
     * Platform-specific command file name derived from "pxenv" at class initialization.
     */
    public static final String PX_SOFTPATHS = PlatformDependent.getCommandFileName("pxenv");
    public static final String PX_SOFTPATHS_PROPERTIES = "pxenv.properties";
    
    public static final String PLXGEN_SW_DATA = "PLXGEN_SW_DATA";
    
    /**
    * General PlatformExpress Property definitions.
    */
    //property name
    public static final String PXPROP_HDL_BUILD_COMMAND = "hdlBuildCmd";

    /**
     * Gets tool version string.
     * @return The version of the tool (string).
     */
    public static final String getVersion() {
        // Returns the value compiled into ReleaseStamp; it cannot change at runtime.
        return (ReleaseStamp.version);
    }
    
    /** Default Constructor - never called, static class. */
    private PxDef() {}
}
