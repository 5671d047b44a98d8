/* Stand-in for the native SV engine's Java face (outside code, not served): the kinds of virtual folders. */
package com.raltetor.svassist.core.model;

public enum EcVirtualFolderType {
    SOURCE, TEMPLATE_Project
}
