/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.model.IEcVirtualFolder,
 * a virtual folder of a project (a named group of files and folders that is not a folder on disk).
 */
package com.raltetor.svassist.core.model;

import java.util.List;

import org.eclipse.cdt.core.model.ICElement;

public interface IEcVirtualFolder extends ICElement {

    String getName();

    void addChild(Object child);

    /** @return the folder's children: files and folders */
    List<Object> getAllChildren();

    /** @return the folder's child folders */
    List<Object> getFolderOnly();
}
