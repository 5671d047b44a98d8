/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.project.EcCodeGenerators,
 * the engine's code generators (extend a class, generate an interface), which work on its parse of the design. The
 * stand-in has no parse: nothing is generated.
 */
package com.raltetor.svassist.core.project;

public class EcCodeGenerators {

    public static void extendSelectedClassByFilePath(String classBaseName, String suffix, String[] folderPath,
            String projectName, String filePath, String elementName, boolean recursive, String fileName,
            boolean inherit, String className, String location) {
    }

    public static void generateInterfaceByFilePath(String interfaceName, String interfacePath, String[] folderPath,
            String projectName, String filePath, String elementName, boolean checked) {
    }
}
