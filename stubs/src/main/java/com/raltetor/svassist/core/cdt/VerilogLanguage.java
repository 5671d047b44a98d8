/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.cdt.VerilogLanguage,
 * the engine's SystemVerilog language for CDT; here only its map from translation units to design-tree nodes. The
 * stand-in has no design tree: no unit has a node.
 */
package com.raltetor.svassist.core.cdt;

import org.eclipse.cdt.core.model.ITranslationUnit;

public class VerilogLanguage {

    /** @return the unit's tree node reference (0: none) */
    public static long getTranslationUnitRefrence(ITranslationUnit unit) {
        return 0;
    }

    /** @return the tree node reference of the project's file (null: none) */
    public static Object getTranslationUnitRefrence(String projectName, String filePath) {
        return null;
    }
}
