/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.project.EcVirtualFoldersManager,
 * the engine's virtual folders of the projects, over the folders each EcProject keeps. A folder path is the
 * project's name followed by the folder names.
 */
package com.raltetor.svassist.core.project;

import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.model.IEcVirtualFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;

public class EcVirtualFoldersManager {

    private static EcProject project(String projectName) {
        return EcProjectManager.getProject(EcProjectManager.getProjectHandle(projectName));
    }

    /** @return the project's top level: its virtual folders and the files outside them */
    public static List<Object> getProjectChildren(String projectName) {
        return new ArrayList<>(project(projectName).children);
    }

    /** The folders live in memory with the project: there is nothing to reload. */
    public static void updateVirtualFolders(IProject project, boolean force) {
    }

    /** @return the folder path of a virtual folder or project ({} for anything else) */
    public static String[] getFullPathtoFolder(Object folder) {
        LinkedList<String> path = new LinkedList<>();
        Object node = folder;
        while (node instanceof IEcVirtualFolder) {
            path.addFirst(((IEcVirtualFolder) node).getName());
            node = ((IEcVirtualFolder) node).getParent();
        }
        if (!(node instanceof ICProject)) {
            return new String[0];
        }
        path.addFirst(((ICProject) node).getElementName());
        return path.toArray(new String[0]);
    }

    /** @return the virtual folder at the path, the project if the path names only the project, or null */
    public static Object getVirtualFolder(String projectName, String[] folderPath) {
        if (folderPath.length == 1) {
            return EcProjectManager.getCProject(projectName);
        }
        return find(project(projectName), folderPath);
    }

    public static boolean containsVirtualFolder(EcProject project, String[] folderPath) {
        return find(project, folderPath) != null;
    }

    /** @return the virtual folder holding the file at the location, else the project */
    public static Object getContainingFolder(String fileLocation, String projectName) {
        EcProject project = project(projectName);
        Object folder = findHolder(project.children, new File(fileLocation).getAbsoluteFile());
        return folder != null ? folder : EcProjectManager.getCProject(projectName);
    }

    /** Removes the virtual folder or file from wherever it is in the project's folders. */
    public static void removeVirtualFolderorFile(String projectName, ICElement element) {
        remove(project(projectName).children, element);
        EcProjectManager.fireRefreshVirtualFolders(projectName);
    }

    /* ---- over the folder tree ---- */

    static EcVirtualFolder find(EcProject project, String[] folderPath) {
        List<Object> level = project.children;
        EcVirtualFolder folder = null;
        for (int i = 1; i < folderPath.length; i++) {
            folder = null;
            for (Object child : level) {
                if (child instanceof EcVirtualFolder && ((EcVirtualFolder) child).getName().equals(folderPath[i])) {
                    folder = (EcVirtualFolder) child;
                }
            }
            if (folder == null) {
                return null;
            }
            level = folder.getAllChildren();
        }
        return folder;
    }

    static void remove(List<Object> level, Object element) {
        level.remove(element);
        for (Object child : level) {
            if (child instanceof EcVirtualFolder) {
                removeFrom((EcVirtualFolder) child, element);
            }
        }
    }

    private static void removeFrom(EcVirtualFolder folder, Object element) {
        folder.removeFile(element);
        for (Object child : folder.getFolderOnly()) {
            removeFrom((EcVirtualFolder) child, element);
        }
    }

    private static EcVirtualFolder findHolder(List<Object> level, File file) {
        for (Object child : level) {
            if (child instanceof EcVirtualFolder) {
                EcVirtualFolder folder = (EcVirtualFolder) child;
                for (Object entry : folder.getAllChildren()) {
                    if (!(entry instanceof EcVirtualFolder) && file.equals(locationOf(entry))) {
                        return folder;
                    }
                }
                EcVirtualFolder holder = findHolder(folder.getAllChildren(), file);
                if (holder != null) {
                    return holder;
                }
            }
        }
        return null;
    }

    /** @return the location on disk of a file entry (a CDT element or a resource), or null */
    private static File locationOf(Object entry) {
        IResource resource = entry instanceof ICElement ? ((ICElement) entry).getResource()
                : entry instanceof IResource ? (IResource) entry : null;
        return resource == null || resource.getLocation() == null ? null : resource.getLocation().toFile().getAbsoluteFile();
    }
}
