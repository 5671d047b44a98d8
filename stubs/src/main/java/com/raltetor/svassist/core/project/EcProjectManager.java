/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.project.EcProjectManager,
 * the engine's project manager. Projects are the workspace's projects (created, opened and closed for real); the
 * engine's view of each project (its virtual folders) is an EcProject kept here; project listeners, template
 * projects, refresh guards and update flags are kept as given.
 */
package com.raltetor.svassist.core.project;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;

public class EcProjectManager {

    /** Listener of the engine's project changes. */
    public interface IEcProjectChangeListener {
        void projectOpened(String projectName);

        void projectClosed(String projectName, String projectPath, boolean closed);

        void refreshVirtualFolders(String projectName);
    }

    private static final List<IEcProjectChangeListener> listeners = new CopyOnWriteArrayList<>();
    private static final Map<String, EcProject> projects = new HashMap<>();
    private static final Set<String> templateProjects = new HashSet<>();
    private static final Set<String> projectsNeedingUpdate = new HashSet<>();
    private static final Set<String> closingProjects = new HashSet<>();
    /** Running modify operations by project: their owners. */
    private static final Map<String, Set<String>> modifyOperations = new HashMap<>();

    private static IWorkspace workspace() {
        return ResourcesPlugin.getWorkspace();
    }

    /* ---- listeners ---- */

    public static void addProjectListener(IEcProjectChangeListener listener) {
        listeners.add(listener);
    }

    public static void fireProjectOpened(String projectName) {
        for (IEcProjectChangeListener listener : listeners) {
            listener.projectOpened(projectName);
        }
    }

    static void fireRefreshVirtualFolders(String projectName) {
        for (IEcProjectChangeListener listener : listeners) {
            listener.refreshVirtualFolders(projectName);
        }
    }

    /* ---- projects ---- */

    public static IProject getProjectHandle(String projectName) {
        return workspace().getRoot().getProject(projectName);
    }

    public static ICProject getCProject(String projectName) {
        return CoreModel.getDefault().create(getProjectHandle(projectName));
    }

    /** @return the engine's view of the project (null for none) */
    public static synchronized EcProject getProject(IProject project) {
        if (project == null) {
            return null;
        }
        return projects.computeIfAbsent(project.getName(), name -> new EcProject(project));
    }

    public static String getCerteProjectFolderPath(IProject project) {
        return project.getLocation() == null ? "" : project.getLocation().toOSString();
    }

    public static String[] getAllOpenProjects() {
        List<String> names = new ArrayList<>();
        for (IProject project : workspace().getRoot().getProjects()) {
            if (project.isOpen()) {
                names.add(project.getName());
            }
        }
        return names.toArray(new String[0]);
    }

    public static boolean hasSingleOpenedProject() {
        return getAllOpenProjects().length == 1;
    }

    public static boolean isOpened(String projectName) {
        return workspace().validateName(projectName, IResource.PROJECT).isOK() && getProjectHandle(projectName).isOpen();
    }

    public static boolean isProjectShown(String projectName) {
        return isOpened(projectName);
    }

    public static synchronized boolean isProjectClosing(String projectName) {
        return closingProjects.contains(projectName);
    }

    public static synchronized boolean isTemplateProject(String projectName) {
        return templateProjects.contains(projectName);
    }

    /** @return "" if a project of that name can be made at the location (the workspace's default if ""), else why not */
    public static String canCreateCerteProject(String projectName, String location, String description) {
        IStatus status = workspace().validateName(projectName, IResource.PROJECT);
        if (!status.isOK()) {
            return status.getMessage();
        }
        IProject project = getProjectHandle(projectName);
        if (project.exists()) {
            return "A project named " + projectName + " already exists.";
        }
        if (location != null && !location.isEmpty()) {
            status = workspace().validateProjectLocation(project, new Path(location));
            if (!status.isOK()) {
                return status.getMessage();
            }
        }
        return "";
    }

    /** Creates and opens a workspace project at the location (the workspace's default if ""). */
    public static boolean internalCreateCerteProject(String projectName, String location, String description,
            IProgressMonitor monitor, boolean open) {
        IProject project = getProjectHandle(projectName);
        IProjectDescription projectDescription = workspace().newProjectDescription(projectName);
        if (location != null && !location.isEmpty()
                && !new Path(location).equals(workspace().getRoot().getLocation().append(projectName))) {
            projectDescription.setLocation(new Path(location));
        }
        projectDescription.setComment(description);
        try {
            project.create(projectDescription, monitor);
            if (open) {
                project.open(monitor);
            }
            return true;
        } catch (CoreException e) {
            return false;
        }
    }

    public static void internalCreateCerteTemplateProject(String projectName, String location, String description,
            IProgressMonitor monitor) {
        if (internalCreateCerteProject(projectName, location, description, monitor, true)) {
            synchronized (EcProjectManager.class) {
                templateProjects.add(projectName);
            }
        }
    }

    /** Opens the workspace project of that name, or the project in that folder (adding it to the workspace). */
    public static void openProject(String projectNameOrPath) {
        try {
            IProject project;
            File folder = new File(projectNameOrPath);
            if (workspace().validateName(projectNameOrPath, IResource.PROJECT).isOK()
                    && getProjectHandle(projectNameOrPath).exists()) {
                project = getProjectHandle(projectNameOrPath);
            } else if (new File(folder, IProjectDescription.DESCRIPTION_FILE_NAME).isFile()) {
                IProjectDescription description = workspace().loadProjectDescription(
                        new Path(folder.getAbsolutePath()).append(IProjectDescription.DESCRIPTION_FILE_NAME));
                project = getProjectHandle(description.getName());
                if (!project.exists()) {
                    project.create(description, null);
                }
            } else {
                return;
            }
            project.open(null);
            fireProjectOpened(project.getName());
        } catch (CoreException e) {
            // the project stays closed
        }
    }

    /** Closes the workspace project and tells the listeners. */
    public static void closeProject(ICProject cProject) {
        IProject project = cProject.getProject();
        String name = project.getName();
        synchronized (EcProjectManager.class) {
            closingProjects.add(name);
        }
        try {
            for (IEcProjectChangeListener listener : listeners) {
                listener.projectClosed(name, getCerteProjectFolderPath(project), true);
            }
            project.close(null);
        } catch (CoreException e) {
            // the project stays open
        } finally {
            synchronized (EcProjectManager.class) {
                closingProjects.remove(name);
                projects.remove(name);
            }
        }
    }

    /** The engine's project file: the stand-in keeps its project state in memory, so there is nothing to save. */
    public static void saveProject(String projectName) {
    }

    public static void synchronizeProjectPreferences(String projectName) {
    }

    /* ---- update flags and modify operations ---- */

    public static synchronized boolean needsUpdate(String projectName) {
        return projectsNeedingUpdate.contains(projectName);
    }

    public static synchronized void setNeedsUpdate(String projectName, boolean needsUpdate) {
        if (needsUpdate) {
            projectsNeedingUpdate.add(projectName);
        } else {
            projectsNeedingUpdate.remove(projectName);
        }
    }

    public static synchronized void startModifyOperation(String projectName, String owner) {
        modifyOperations.computeIfAbsent(projectName, p -> new HashSet<>()).add(owner);
    }

    public static synchronized void endModifyOperation(String projectName, String owner) {
        Set<String> owners = modifyOperations.get(projectName);
        if (owners != null) {
            owners.remove(owner);
            if (owners.isEmpty()) {
                modifyOperations.remove(projectName);
            }
        }
    }

    /** @return false while a modify operation runs on the project */
    public static synchronized boolean allowRefresh(String projectName) {
        return !modifyOperations.containsKey(projectName);
    }
}
