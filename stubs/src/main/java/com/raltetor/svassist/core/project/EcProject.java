/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.project.EcProject,
 * the engine's view of a project: its files (linked into the workspace project) and its virtual folders, kept in
 * memory. Makefile generation, design checks, visualisation and simulator imports need the engine and do nothing
 * here.
 */
package com.raltetor.svassist.core.project;

import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.model.EcVirtualFolderType;
import com.raltetor.svassist.core.preferences.EcPrefs;
import com.raltetor.svassist.core.utils.EcBuildManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

public class EcProject {

    private final IProject project;
    /** The project's top level: its virtual folders and the files outside them. */
    final List<Object> children = new ArrayList<>();

    EcProject(IProject project) {
        this.project = project;
    }

    public String getName() {
        return project.getName();
    }

    /** @return the project's file at the location, or null */
    public IResource getFileResource(String filePath) {
        for (IFile file : ResourcesPlugin.getWorkspace().getRoot().findFilesForLocationURI(new File(filePath).toURI())) {
            if (file.getProject().equals(project) && file.exists()) {
                return file;
            }
        }
        return null;
    }

    /** @return the allowed source file extensions: the engine's list, none here */
    public String[] getAllowedVerilogExtensions() {
        return new String[0];
    }

    /** @return the project's first value of the preference, "" if it has none */
    public String getPrefValue(String key) {
        String[] values = EcPrefs.getPreferenceValues(key, getName());
        return values.length > 0 ? values[0] : "";
    }

    public String[] getAllLibraryNamesForProject() {
        return EcBuildManager.getAllLibraryNamesForProject(getName());
    }

    /** Checking the project needs the engine's design checker: nothing is checked here. */
    public void runProjectDesignChecks(boolean wait, boolean force) {
    }

    /** Importing a simulator's project set-up needs the engine: nothing is imported here. */
    public void importFromMSimIni(String iniFile, String[] iniPaths, String[] infoPaths, boolean importSubfolders,
            String[] folderPath, boolean replaceExisting) {
    }

    /** Importing a simulator's project set-up needs the engine: nothing is imported here. */
    public void importFromMSimInfo(String infoFile, String[] folderPath, boolean replaceExisting, String infoOption,
            String iniFile) {
    }

    public void generateMakefile() {
    }

    public String getMakefilePath() {
        return "";
    }

    public void dynamicVisualizeProject() {
    }

    /* ---- files ---- */

    /** Makes the (empty) file at the location if it is missing and adds it to the virtual folder at the path. */
    public void addNewFile(String fileName, String location, String[] folderPath) {
        File file = new File(location, fileName);
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            return;
        }
        Map<File, List<String>> folders = new HashMap<>();
        folders.put(file, Arrays.asList(folderPath));
        addFilesAndFolders(Collections.singletonList(file), folders, null);
    }

    /** Adds the file to the project's top level. */
    public void addNewFileInEclipseProject(String filePath) {
        Object element = linkFile(new File(filePath));
        if (element != null) {
            children.add(element);
            EcProjectManager.fireRefreshVirtualFolders(getName());
        }
    }

    /**
     * Adds the files to the project: each into the virtual folder its entry (or its folder's entry) in the map names
     * (a folder path from the project's name down), else to the top level.
     */
    public void addFilesAndFolders(List<File> files, Map<File, List<String>> folders, IProgressMonitor monitor) {
        for (File file : files) {
            List<String> folderPath = null;
            for (File f = file; f != null && folderPath == null; f = f.getParentFile()) {
                folderPath = folders == null ? null : folders.get(f);
            }
            Object element = linkFile(file);
            if (element == null) {
                continue;
            }
            List<String> path = new ArrayList<>(folderPath == null ? Collections.<String>emptyList() : folderPath);
            if (path.isEmpty() || !path.get(0).equals(getName())) {
                path.add(0, getName());
            }
            EcVirtualFolder folder = createVirtualFolders(path.toArray(new String[0]));
            if (folder == null) {
                if (!children.contains(element)) {
                    children.add(element);
                }
            } else if (!folder.getAllChildren().contains(element)) {
                folder.addChild(element);
            }
        }
        EcProjectManager.fireRefreshVirtualFolders(getName());
    }

    /** Removes the files at these locations from the project (their links too; files in the project stay on disk). */
    public void removeFilePathFromProject(String[] filePaths) {
        for (String filePath : filePaths) {
            IResource resource = getFileResource(filePath);
            if (resource == null) {
                continue;
            }
            ICElement element = CoreModel.getDefault().create(resource);
            EcVirtualFoldersManager.remove(children, element != null ? element : resource);
            EcVirtualFoldersManager.remove(children, resource);
            if (resource.isLinked()) {
                try {
                    resource.delete(true, null);
                } catch (CoreException e) {
                    // the link stays
                }
            }
        }
        EcProjectManager.fireRefreshVirtualFolders(getName());
    }

    /** @return the file's CDT element (or the file) in this project, linking it in if it is outside the project */
    private Object linkFile(File file) {
        IFile projectFile = (IFile) getFileResource(file.getAbsolutePath());
        Path location = new Path(file.getAbsolutePath());
        try {
            if (projectFile == null && project.getLocation() != null && project.getLocation().isPrefixOf(location)) {
                projectFile = project.getFile(location.makeRelativeTo(project.getLocation()));
                projectFile.refreshLocal(IResource.DEPTH_ZERO, null);
            }
            for (int i = 0; projectFile == null; i++) {
                IFile candidate = project.getFile(i == 0 ? file.getName() : file.getName() + "(" + i + ")");
                if (!candidate.exists()) {
                    candidate.createLink(location, IResource.NONE, null);
                    projectFile = candidate;
                }
            }
        } catch (CoreException e) {
            return null;
        }
        ICElement element = CoreModel.getDefault().create(projectFile);
        return element != null ? element : projectFile;
    }

    /* ---- virtual folders ---- */

    /** Creates the virtual folder in the folder at the path (which starts with the project's name). */
    public void createVirtualFolder(String folderName, String[] parentFolder) {
        String[] path = Arrays.copyOf(parentFolder, parentFolder.length + 1);
        path[parentFolder.length] = folderName;
        createVirtualFolders(path);
        EcProjectManager.fireRefreshVirtualFolders(getName());
    }

    /** Removes the virtual folder at the path (which starts with the project's name). */
    public void removeVirtualFolderFromProject(String[] folderPath, String reason) {
        Object folder = EcVirtualFoldersManager.find(this, folderPath);
        if (folder instanceof EcVirtualFolder) {
            EcVirtualFoldersManager.remove(children, folder);
            EcProjectManager.fireRefreshVirtualFolders(getName());
        }
    }

    /**
     * @return the virtual folder at the path (which starts with the project's name), made with its parents if missing;
     *         null for the project's top level
     */
    private EcVirtualFolder createVirtualFolders(String[] path) {
        ICElement parent = CoreModel.getDefault().create(project);
        List<Object> level = children;
        EcVirtualFolder folder = null;
        for (int i = 1; i < path.length; i++) {
            folder = null;
            for (Object child : level) {
                if (child instanceof EcVirtualFolder && ((EcVirtualFolder) child).getName().equals(path[i])) {
                    folder = (EcVirtualFolder) child;
                }
            }
            if (folder == null) {
                folder = new EcVirtualFolder(parent, path[i], EcElementType.ALIAS, EcVirtualFolderType.SOURCE);
                if (parent instanceof EcVirtualFolder) {
                    ((EcVirtualFolder) parent).addChild(folder);
                } else {
                    children.add(folder);
                }
            }
            parent = folder;
            level = folder.getAllChildren();
        }
        return folder;
    }
}
