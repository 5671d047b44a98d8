/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.model.EcModelUtils,
 * questions about browser elements.
 */
package com.raltetor.svassist.core.model;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.IProject;

public class EcModelUtils {

    public static boolean isProject(Object element) {
        return element instanceof ICProject || element instanceof IProject;
    }

    /** @return true if the element is the engine's external-libraries node: the stand-in engine has none */
    public static boolean isExternalLibraries(Object element) {
        return false;
    }

    /** @return true if the element is the folder of a referenced template project */
    public static boolean isReferencedTemplateFolder(ICElement element) {
        return element instanceof EcVirtualFolder
                && ((EcVirtualFolder) element).getFolderType() == EcVirtualFolderType.TEMPLATE_Project;
    }
}
