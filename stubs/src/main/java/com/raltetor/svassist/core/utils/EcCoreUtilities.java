/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.utils.EcCoreUtilities,
 * the engine's core utilities. Files, paths, environment variables, problem markers and simulator ini files are
 * handled for real; the engine's Tcl interpreter is absent: evaluating leaves an empty result.
 */
package com.raltetor.svassist.core.utils;

import com.raltetor.svassist.core.dll.EcUtilsNative;
import com.raltetor.svassist.core.model.EcTemplateFile;
import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.model.IEcElement;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

public class EcCoreUtilities {

    private static final Pattern VARIABLE = Pattern.compile("\\$\\{(\\w+)\\}|\\$(\\w+)");

    /** Result of the last Tcl evaluation: empty, as there is no interpreter. */
    private static String tclResult = "";

    /* ---- Tcl ---- */

    public static void evaluate(String command) {
        tclResult = "";
    }

    public static void constructShellCommands() {
    }

    public static String getTCLResultAsString() {
        return tclResult;
    }

    public static String[] getTCLResultAsStringArray() {
        return EcUtilsNative.getInstance().convertTCLListStringToStringArray(tclResult);
    }

    public static Object[] getTCLResultAsObjectArray() {
        return getTCLResultAsStringArray();
    }

    /* ---- files and elements ---- */

    /** @return the location of the element's file ("" if it has none) */
    public static String getFilePath(ICElement element) {
        if (element instanceof IEcElement && !(element instanceof EcTemplateFile)) {
            ITranslationUnit unit = ((IEcElement) element).getTranslationUnit();
            return unit == null ? "" : getFilePath(unit);
        }
        IResource resource = element.getResource();
        if (resource != null && resource.getLocation() != null) {
            return resource.getLocation().toPortableString();
        }
        URI uri = element.getLocationURI();
        return uri == null ? "" : new Path(new File(uri).getPath()).toPortableString();
    }

    /** @return the translation unit of the file, or null if the file is no source file */
    public static ITranslationUnit getTranslationUnit(IFile file) {
        ICElement element = CoreModel.getDefault().create(file);
        return element instanceof ITranslationUnit ? (ITranslationUnit) element : null;
    }

    /** @return the translation unit of the project's file at the path (absolute, or relative to the project) */
    public static ITranslationUnit getTranslationUnit(String projectName, String filePath) {
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
        Path path = new Path(filePath);
        IFile file = null;
        if (!path.isAbsolute()) {
            file = project.getFile(path);
        } else {
            for (IFile candidate : ResourcesPlugin.getWorkspace().getRoot().findFilesForLocationURI(path.toFile().toURI())) {
                if (file == null || candidate.getProject().equals(project)) {
                    file = candidate;
                }
            }
        }
        return file == null || !file.exists() ? null : getTranslationUnit(file);
    }

    /** @return true if the element is a virtual folder with errors or a resource with error markers */
    public static boolean hasErrors(Object element) {
        if (element instanceof EcVirtualFolder) {
            return ((EcVirtualFolder) element).hasErrors();
        }
        IResource resource = element instanceof ICElement ? ((ICElement) element).getResource()
                : Adapters.adapt(element, IResource.class);
        if (resource == null || !resource.isAccessible()) {
            return false;
        }
        try {
            return resource.findMaxProblemSeverity(IMarker.PROBLEM, true, IResource.DEPTH_INFINITE) == IMarker.SEVERITY_ERROR;
        } catch (CoreException e) {
            return false;
        }
    }

    /** @return the library names of the [Library] section of a simulator ini file */
    public static String[] getMSimIniLibraries(String iniFilePath) {
        List<String> libraries = new ArrayList<>();
        try (BufferedReader reader = Files.newBufferedReader(new File(iniFilePath).toPath(), StandardCharsets.ISO_8859_1)) {
            boolean inLibrarySection = false;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("[")) {
                    inLibrarySection = line.equalsIgnoreCase("[Library]");
                } else if (inLibrarySection && !line.startsWith(";") && line.indexOf('=') > 0) {
                    libraries.add(line.substring(0, line.indexOf('=')).trim());
                }
            }
        } catch (IOException e) {
            return new String[0];
        }
        return libraries.toArray(new String[0]);
    }

    /** @return the folder of the installation: the Eclipse installation ("" when not run in Eclipse) */
    public static String getInstallationLocation() {
        try {
            return Platform.getInstallLocation() == null ? ""
                    : new File(Platform.getInstallLocation().getURL().getPath()).getAbsolutePath();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /* ---- paths and variables ---- */

    /** @return the value of the environment variable, "" if it is not set */
    public static String getEnvVarValue(String name) {
        String value = name == null || name.isEmpty() ? null : System.getenv(name);
        return value == null ? "" : value;
    }

    /** @return the variable a path is softened with: none ("") here, the engine's variables being absent */
    public static String getSofteningVariable(String path) {
        return "";
    }

    /** @return the path with the variable's value at its start replaced by $variable */
    public static String softenUsingSpecificVariable(String path, String variable, String projectName) {
        String value = getEnvVarValue(variable);
        if (value.isEmpty() || !path.startsWith(value)) {
            return path;
        }
        return "$" + variable + path.substring(value.length());
    }

    /**
     * @return the path with $VAR and ${VAR} replaced by the environment variables' values, made absolute against the
     *         base folder, or against the project's folder when no base folder is given
     */
    public static String hardenAndMakeAbsolutePath(String path, String baseDir, String projectName) {
        Matcher matcher = VARIABLE.matcher(path);
        StringBuffer hardened = new StringBuffer();
        while (matcher.find()) {
            String name = matcher.group(1) != null ? matcher.group(1) : matcher.group(2);
            String value = System.getenv(name);
            matcher.appendReplacement(hardened, Matcher.quoteReplacement(value != null ? value : matcher.group()));
        }
        matcher.appendTail(hardened);
        String expanded = hardened.toString();
        if (expanded.startsWith("file:")) {
            expanded = new File(URI.create(expanded)).getPath();
        }
        File file = new File(expanded);
        if (!file.isAbsolute()) {
            String base = baseDir;
            if ((base == null || base.isEmpty()) && projectName != null && !projectName.isEmpty()) {
                IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
                base = project.getLocation() == null ? null : project.getLocation().toOSString();
            }
            if (base != null && !base.isEmpty()) {
                file = new File(base, expanded);
            }
        }
        return file.getAbsolutePath();
    }
}
