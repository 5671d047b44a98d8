/*
 * Shared string constants for generators: a namespace URI and three key names.
 */
package com.raltetor.px.generator;

public interface GeneratorVariables {
    static public final String GENERATOR_NAMESPACE = "http://www.raltetor.com/platform_ex/Namespace/generator";
    static public final String CURRENT_DECODER = "currentDecoder";
    static public final String ADDED_LIBRARIES_MAP = "addedLibrariesMap";
    static public final String COMPONENT_LIBRARIES = "componentLibraries";
}
