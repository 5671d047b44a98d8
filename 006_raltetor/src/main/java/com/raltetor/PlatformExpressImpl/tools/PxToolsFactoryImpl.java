/*
 * Loads tools from each Px path of a project and caches them per project, keeping separate
 * per-design copies. Both caches are WeakHashMaps, so an entry is dropped once its project or
 * design key is no longer strongly referenced elsewhere. Design lookups first load the project's
 * tools and then copy each one.
 */
package com.raltetor.PlatformExpressImpl.tools;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.xml.PxXMLException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PxToolsFactoryImpl {
    private static final String TOOLS_FILE = "tools.xml";

    /**
     * Maps each project to its PxTool array. The first getTools call for a project fills this
     * entry, and later calls reuse it.
     */
    private static Map toolsMap = new WeakHashMap();
    private static Map<PxDesign, PxTool[]> designTools = new WeakHashMap<PxDesign, PxTool[]>();

    public static PxTool[] getTools(PxProject project) {
        Object toolsArray = toolsMap.get(project);
        if (toolsArray == null) {
            toolsArray = initTools(project);
            toolsMap.put(project, toolsArray);
        }
        return (PxTool[])toolsArray;
    }

    public static PxTool getTool(PxProject project, String toolName) {
        PxTool[] tools = getTools(project);
        return findTool(tools, toolName);
    }

    public static PxTool getTool(PxDesign design, String toolName) {
        PxTool[] tools = getTools(design);
        return findTool(tools, toolName);
    }

    /**
     * On the first call for a design, each project tool is copied so the design gets its own
     * instances. The cast holds because initTools fills the array only from PxToolXml.loadTools.
     */
    private static PxTool[] getTools(PxDesign design) {
        PxTool[] pxTools = designTools.get(design);
        if (pxTools == null) {
            PxTool[] tools = getTools(design.getProject());
            pxTools = new PxTool[tools.length];
            for (int i = 0; i < tools.length; i++) {
                pxTools[i] = PxToolXml.copy((PxToolXml)tools[i]);
            }
            designTools.put(design, pxTools);
        }
        return pxTools;
    }

    /**
     * Returns the first tool whose name matches, ignoring case, or null when none does. A null
     * toolName throws NullPointerException unless tools is empty.
     */
    private static PxTool findTool(PxTool[] tools, String toolName) {
        PxTool result = null;
        for (int i = 0; i < tools.length; i++) {
            PxTool pxTool = tools[i];
            if (toolName.equalsIgnoreCase(pxTool.getName())) {
                result = pxTool;
                break;
            }
        }
        return result;
    }

    /**
     * Paths are visited in the order getPxPaths returns them, and the tools found are appended in
     * that order. A path with no tools file is skipped. A tools file that fails to load is logged
     * as a project warning, and the remaining paths are still read.
     */
    private static PxTool[] initTools(PxProject project) {
        List result = new ArrayList();
        String[] paths = project.getPxDirectories().getPxPaths();
        for (String path : paths) {
            try {
                String toolsLocation = getToolsLocation(path);
                if (new File(toolsLocation).exists()) {
                    PxTool[] tools = getTools(toolsLocation, path);
                    result.addAll(Arrays.asList(tools));
                }
            } catch (PxXMLException e) {
                PxLog.warn(project, e.getMessage());
            }
        }
        return (PxTool[])result.toArray(new PxTool[result.size()]);
    }

    /**
     * For a path "/lib" with "/" as separator, this builds "/lib/componentLibrary/etc/tools.xml".
     */
    private static String getToolsLocation(String path) {
        return path +
            File.separator +
            "componentLibrary" +
            File.separator +
            "etc" +
            File.separator + 
            TOOLS_FILE;
    }

    private static PxTool[] getTools(String location, String libraryLocation) throws PxXMLException {
        PxToolXml[] pxToolXmls = PxToolXml.loadTools(location, libraryLocation);
        return pxToolXmls;
    }

}
