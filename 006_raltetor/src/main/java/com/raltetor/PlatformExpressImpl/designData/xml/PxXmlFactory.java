/*
 * Loads component XML documents by project and identifier and caches them so each file is parsed
 * once per project. getComponentXmlObject resolves the identifier to a file path through the
 * project's directories, parses it and stores the result in a per-project map created by
 * getXmlDataObject. When that per-project map is first created, a listener is registered on the
 * project's directories so an update drops the whole project entry, forcing later calls to
 * reparse. The cache is held in static fields and shared by all callers.
 */
package com.raltetor.PlatformExpressImpl.designData.xml;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.project.PxProjectException;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.project.PxDirectoriesImpl;
import com.raltetor.PlatformExpressImpl.project.PxUpdateListener;
import com.raltetor.PlatformExpressImpl.xml.PxElementImplFast;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PxXmlFactory {
    private static Map<PxProject, HashMap<VLNVT, PxComponentXml>> projectComponentMap;
    private static Map<PxProject, HashMap<VLNVT, PxComponentXml>> projectDesignMap;

    /**
     * Throws when the identifier has no path or parsing fails, carrying the parser's message; a
     * failed load leaves nothing cached, so the next call retries.
     */
    public static PxComponentXml getComponentXmlObject(PxProject project, VLNVT id)
            throws PxProjectException {
        // The outer map is created lazily on first use.
        if (projectComponentMap == null)
            projectComponentMap = new LinkedHashMap<>();

        Map<VLNVT, PxComponentXml> xmlDataObjectMap = getXmlDataObject(
                projectComponentMap, project);
        PxComponentXml xmlData = xmlDataObjectMap.get(id);
        if (xmlData == null) {
            String path = getPath(project, id);
            if (path == null)
                throw PxProjectException.newException("Null path for component id=" + id);
            PxElement root;
            try {
                root = new PxElementImplFast(path);
            } catch (Exception e) {
                throw PxProjectException.newException(e.getMessage());
            }

            // The component is built with a null second argument.
            xmlData = new PxComponentXml(root, null);
            if (xmlData != null)
                xmlDataObjectMap.put(id, xmlData);
        }
        return xmlData;
    }

    private static String getPath(PxProject project, VLNVT id) {
        return project.getPxDirectories().getObjectPath(id);
    }

    /**
     * Creates and registers the per-project map on first request; LinkedHashMap extends HashMap,
     * so the cast for storing it holds.
     */
    private static Map<VLNVT, PxComponentXml> getXmlDataObject(
            Map<PxProject, HashMap<VLNVT, PxComponentXml>> map, final PxProject project) {
        Map<VLNVT, PxComponentXml> dataObjectMap = map
                .get(project);
        if (dataObjectMap == null) {
            dataObjectMap = new LinkedHashMap<>();
            map.put(project, (HashMap<VLNVT, PxComponentXml>) dataObjectMap);
            final Map<PxProject, HashMap<VLNVT, PxComponentXml>> projectMap = map;
            ((PxDirectoriesImpl) project.getPxDirectories()).addUpdateListener(new PxUpdateListener() {
                public void updated(Object object) {
                    // Removing the project entry discards all its cached components at once; the
                    // next request creates a fresh map and registers a new listener.
                    projectMap.remove(project);
                }
            });
        }
        return dataObjectMap;
    }
}
