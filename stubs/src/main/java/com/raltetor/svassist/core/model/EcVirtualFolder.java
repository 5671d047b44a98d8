/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.model.EcVirtualFolder,
 * a virtual folder of a project: keeps the files and folders added to it.
 */
package com.raltetor.svassist.core.model;

import com.raltetor.svassist.core.utils.EcCoreUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.internal.core.model.CElement;
import org.eclipse.cdt.internal.core.model.CElementInfo;
import org.eclipse.cdt.internal.core.util.MementoTokenizer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;

public class EcVirtualFolder extends CElement implements IEcVirtualFolder {

    private final EcVirtualFolderType folderType;
    private final List<Object> children = new ArrayList<>();

    public EcVirtualFolder(ICElement parent, String name, EcElementType type, EcVirtualFolderType folderType) {
        super(parent, name, ICElement.C_VCONTAINER);
        this.folderType = folderType;
    }

    @Override
    public String getName() {
        return getElementName();
    }

    public EcVirtualFolderType getFolderType() {
        return folderType;
    }

    @Override
    public void addChild(Object child) {
        children.add(child);
    }

    @Override
    public List<Object> getAllChildren() {
        return new ArrayList<>(children);
    }

    @Override
    public List<Object> getFolderOnly() {
        List<Object> folders = new ArrayList<>();
        for (Object child : children) {
            if (child instanceof IEcVirtualFolder) {
                folders.add(child);
            }
        }
        return folders;
    }

    /** @return the files of this folder, with those of its sub-folders when recursive */
    public List<Object> getFilesInVirtualFolder(boolean recursive) {
        List<Object> files = new ArrayList<>();
        for (Object child : children) {
            if (child instanceof EcVirtualFolder) {
                if (recursive) {
                    files.addAll(((EcVirtualFolder) child).getFilesInVirtualFolder(true));
                }
            } else {
                files.add(child);
            }
        }
        return files;
    }

    public void removeFile(Object file) {
        children.remove(file);
    }

    /** @return true if a file of this folder or of a sub-folder has errors */
    public boolean hasErrors() {
        for (Object child : children) {
            if (EcCoreUtilities.hasErrors(child)) {
                return true;
            }
        }
        return false;
    }

    /** A virtual folder always exists: it lives in memory only. */
    @Override
    public boolean exists() {
        return true;
    }

    @Override
    public IResource getResource() {
        return null;
    }

    @Override
    protected CElementInfo createElementInfo() {
        return null;
    }

    @Override
    protected void generateInfos(CElementInfo info, Map<ICElement, CElementInfo> newElements, IProgressMonitor monitor) {
    }

    @Override
    protected char getHandleMementoDelimiter() {
        return CEM_SOURCEFOLDER;
    }

    @Override
    public ICElement getHandleFromMemento(String token, MementoTokenizer memento) {
        return null;
    }
}
