/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.jni.EcProjectNative,
 * the engine's project services. Project names, locations and files are answered from the workspace and the
 * projects' virtual folders; forced parse types are kept as set; what only the engine knows (dialects, build
 * providers, recent projects, filesets, file type filters) is none, and engine settings are dropped.
 */
package com.raltetor.svassist.core.jni;

import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.project.EcProject;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.project.EcVirtualFoldersManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;

public class EcProjectNative {

    private static final String[] NONE = new String[0];

    /** Forced parse types by project and file path. */
    protected final Map<String, String> forcedParseTypes = new HashMap<>();

    public static EcProjectNative getInstance() {
        return EcProjectNativeImpl.getInstance();
    }

    /* ---- projects ---- */

    /** @return the workspace's folder, where new projects go by default */
    public String getDefaultProjectLocation(String projectKind) {
        return ResourcesPlugin.getWorkspace().getRoot().getLocation().toOSString();
    }

    /** @return the base name, numbered if a workspace project has it already */
    public String getDefaultProjectName(String baseName) {
        String name = baseName;
        for (int i = 1; ResourcesPlugin.getWorkspace().getRoot().getProject(name).exists(); i++) {
            name = baseName + i;
        }
        return name;
    }

    public String getProjectDisplayLabel(String projectName) {
        return projectName;
    }

    /** @return true if the project is open and its folder can be written */
    public boolean isProjectEditableGivenProjectName(String projectName) {
        IProject project = EcProjectManager.getProjectHandle(projectName);
        return project.isOpen() && project.getLocation() != null && project.getLocation().toFile().canWrite();
    }

    public String getHardLocationForNewFiles(String projectName) {
        return EcProjectManager.getCerteProjectFolderPath(EcProjectManager.getProjectHandle(projectName));
    }

    public String[] getRecentProjectsList() {
        return NONE;
    }

    public String[] getAllDialects() {
        return NONE;
    }

    public String getBuildProvider(String projectName) {
        return "";
    }

    public Object[] getOpenDialogFileTypes(String projectKind, String projectName) {
        return new Object[0];
    }

    public void startProjectRefreshGuardOperation(String projectName, boolean suppressNotification) {
    }

    public void endProjectRefreshGuardOperation(String projectName) {
    }

    /* ---- files ---- */

    /** @return true if a file of the project is at the location */
    public boolean isProjectContainsFileLocation(String projectName, String location) {
        return EcProjectManager.getProject(EcProjectManager.getProjectHandle(projectName)).getFileResource(location) != null;
    }

    /** @return the locations of the files in the virtual folder at the path (and its sub-folders) */
    public String[] getVFFilePaths(String[] folderPath) {
        Object folder = EcVirtualFoldersManager.getVirtualFolder(folderPath[0], folderPath);
        if (!(folder instanceof EcVirtualFolder)) {
            return NONE;
        }
        List<String> paths = new ArrayList<>();
        for (Object file : ((EcVirtualFolder) folder).getFilesInVirtualFolder(true)) {
            IResource resource = file instanceof ICElement ? ((ICElement) file).getResource() : (IResource) file;
            if (resource != null && resource.getLocation() != null) {
                paths.add(resource.getLocation().toPortableString());
            }
        }
        return paths.toArray(NONE);
    }

    public String[] getVFolderMappedToPath(String projectName, String location) {
        return NONE;
    }

    public boolean hasProjExpandedVirtualFolders(String projectName) {
        return false;
    }

    public String[] getProjExpandedVirtualFolders(String projectName) {
        return NONE;
    }

    /**
     * Adds the files listed in the file (one path a line, relative ones from the list's folder) to the project.
     *
     * @return "" or the error
     */
    public String importFromFileList(String projectName, String fileListPath) {
        File listFile = new File(fileListPath);
        List<String> lines;
        try {
            lines = Files.readAllLines(listFile.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return e.toString();
        }
        List<File> files = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String line : lines) {
            String path = line.trim();
            if (path.isEmpty() || path.startsWith("#")) {
                continue;
            }
            File file = new File(path).isAbsolute() ? new File(path) : new File(listFile.getAbsoluteFile().getParentFile(), path);
            if (file.isFile()) {
                files.add(file);
            } else {
                missing.add(path);
            }
        }
        EcProject project = EcProjectManager.getProject(EcProjectManager.getProjectHandle(projectName));
        project.addFilesAndFolders(files, null, null);
        return missing.isEmpty() ? "" : "Files not found: " + String.join(", ", missing);
    }

    public void reloadFilePath(String projectName, String filePath) {
    }

    public String getFileParserType(String projectName, String filePath) {
        return getForceParseType(projectName, filePath);
    }

    /** @return the parse type set for the file, "" if none */
    public synchronized String getForceParseType(String projectName, String filePath) {
        return forcedParseTypes.getOrDefault(projectName + File.pathSeparator + filePath, "");
    }

    /* ---- engine settings (not asked back) ---- */

    public String getImportedFilesetsInProject(String projectName) {
        return "";
    }

    public void removeStandardLibsFilesetsFromProject(String projectName) {
    }

    public void setAddFilesetToBuildLibrary(String projectName, String filesetName, String libraryName,
            boolean standardLibrary, String libraryPath) {
    }

    public void setPlusArgs(String projectName, String plusArgs) {
    }

    public void setQuestaBinDir(String projectName, String binDir) {
    }

    public void setTemplateProjectLocation(String projectName, String[] locations) {
    }

    public void setUpdateBuildConfig(String projectName, boolean update) {
    }
}
