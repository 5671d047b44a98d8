/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.utils.EcBuildManager,
 * the engine's build manager. Building, cleaning and compiling need the engine's tools and do nothing here. The
 * settings it is given and asked back (build libraries, defines, tool locations, commands and variables) are kept
 * and returned; build configurations, tools and targets, which only the engine defines, are none.
 */
package com.raltetor.svassist.core.utils;

import com.raltetor.svassist.core.dll.EcUtilsNative;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EcBuildManager {

    private static final String[] NONE = new String[0];

    /** Build settings by project, configuration and tool. */
    private static final Map<String, Object> settings = new HashMap<>();
    /** Build libraries by project: name -> {type, location, includes (Tcl list), mapping, dependencies}. */
    private static final Map<String, Map<String, String[]>> libraries = new HashMap<>();

    private static String key(String... parts) {
        return String.join("\u0000", parts);
    }

    private static String[] stringsOf(String... key) {
        Object value = settings.get(key(key));
        return value instanceof String[] ? ((String[]) value).clone() : NONE;
    }

    private static String stringOf(String... key) {
        Object value = settings.get(key(key));
        return value instanceof String ? (String) value : "";
    }

    /* ---- builds (the engine's tools) ---- */

    public static void buildProject(String projectName) {
    }

    public static void cleanProject(String projectName) {
    }

    public static void compileFile(String projectName, String[] filePaths) {
    }

    public static void buildResource(String projectName, String[] targets, String[] paths, String[] names) {
    }

    public static void setEnvVarForBuildingTestTreeNode(long treeNodeRef) {
    }

    public static String[] getBuildCommandsForTreeNode(long treeNodeRef) {
        return NONE;
    }

    /* ---- build libraries ---- */

    public static void createNewBuildLibrary(String projectName, String libraryName, String type, String location,
            String[] includes, String mapping, String dependencies) {
        String includeList = "";
        for (String include : includes == null ? NONE : includes) {
            includeList += (includeList.isEmpty() ? "" : " ") + EcUtilsNative.getInstance().convertValueToTclFormat(include);
        }
        libraries.computeIfAbsent(projectName, p -> new LinkedHashMap<>()).put(libraryName, new String[] {
                type, location, includeList, mapping == null ? "" : mapping, dependencies == null ? "" : dependencies });
    }

    public static void deleteBuildLibrary(String projectName, String libraryName) {
        libraries.getOrDefault(projectName, new HashMap<>()).remove(libraryName);
    }

    public static String[] getAllLibraryNamesForProject(String projectName) {
        return libraries.getOrDefault(projectName, new HashMap<>()).keySet().toArray(NONE);
    }

    /** @return {type, location, includes (Tcl list), mapping, dependencies}, or none for an unknown library */
    public static String[] getLibraryProperties(String projectName, String libraryName) {
        String[] properties = libraries.getOrDefault(projectName, new HashMap<>()).get(libraryName);
        return properties == null ? NONE : properties.clone();
    }

    public static void addPathToBuildLibrary(String projectName, String[] paths, String libraryName) {
    }

    public static void removePathFromBuildLibrary(String projectName, String[] paths) {
    }

    /* ---- project build settings ---- */

    public static String[] getProjectBuildCfgs(String projectName) {
        return NONE;
    }

    public static String[] getProjectBuildCfgToolNames(String projectName, String configName) {
        return NONE;
    }

    public static void setProjectActiveBuildCfg(String projectName, String configName) {
    }

    public static String getProjBldCfgProvider(String projectName, String configName) {
        return "";
    }

    public static String[] getProjectBuildDefines(String projectName) {
        return stringsOf(projectName, "defines");
    }

    public static void setProjBldDefines(String projectName, String[] defines) {
        settings.put(key(projectName, "defines"), defines.clone());
    }

    public static String getProjBldCfgToolLocation(String projectName, String configName) {
        return stringOf(projectName, configName, "toolLocation");
    }

    public static void setProjBldCfgToolLocation(String projectName, String configName, String location) {
        settings.put(key(projectName, configName, "toolLocation"), location);
    }

    public static String[] getProjBldCfgVariables(String projectName, String configName) {
        return stringsOf(projectName, configName, "variables");
    }

    public static void setProjBldCfgVariables(String projectName, String configName, String[] variables) {
        settings.put(key(projectName, configName, "variables"), variables.clone());
    }

    public static String getProjectBuildCfgToolCmd(String projectName, String configName, String toolName) {
        return stringOf(projectName, configName, toolName, "command");
    }

    public static void setProjBldCfgToolCmdTemplate(String projectName, String configName, String toolName, String command) {
        settings.put(key(projectName, configName, toolName, "command"), command);
    }

    public static String[] getProjectBuildCfgToolVariables(String projectName, String configName, String toolName) {
        return stringsOf(projectName, configName, toolName, "variables");
    }

    public static void setProjBldCfgToolVariables(String projectName, String configName, String toolName, String[] variables) {
        settings.put(key(projectName, configName, toolName, "variables"), variables.clone());
    }

    /** @return the configuration's clean tool command: none, the engine's default tools being absent */
    public static String getProjBldCfgDefCleanToolCmd(String projectName, String configName) {
        return "";
    }

    public static String[] getProjBldCfgDefCleanToolVariables(String projectName, String configName) {
        return stringsOf(projectName, configName, "cleanVariables");
    }

    public static void setProjBldCfgCleanToolVariables(String projectName, String configName, String[] variables) {
        settings.put(key(projectName, configName, "cleanVariables"), variables.clone());
    }
}
