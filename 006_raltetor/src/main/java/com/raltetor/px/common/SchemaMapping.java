package com.raltetor.px.common;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps the remote SPIRIT schema locations to the local copies installed under
 * schema/spirit/&lt;version&gt; of a search path entry, so schemas resolve without network access.
 */
public class SchemaMapping {

    /**
     * The local directory that holds the copy of one remote schema container.
     */
    public static class LocalSchema {
        private final String localPath;

        LocalSchema(String localPath) {
            this.localPath = localPath;
        }

        /** @return the local file for a path relative to the remote container */
        public File getFile(String relativePath) {
            return new File(localPath, relativePath);
        }

        public String getLocalPath() {
            return localPath;
        }
    }

    /**
     * Each row is {remote container URI, directory relative to a search path entry}. The map keeps
     * this order.
     */
    private static final String[][] CONTAINERS = {
        { PxHome.SPIRIT_1_0_SCHEMA_URI, PxHome.SPIRIT_1_0_SCHEMA_DIR },
        { PxHome.SPIRIT_1_1_SCHEMA_URI, PxHome.SPIRIT_1_1_SCHEMA_DIR },
        { PxHome.SPIRIT_1_2_SCHEMA_URI, PxHome.SPIRIT_1_2_SCHEMA_DIR },
        { PxHome.SPIRIT_1_4_SCHEMA_URI, PxHome.SPIRIT_1_4_SCHEMA_DIR },
    };

    /**
     * Remote containers whose local directory is not found on the path are left out. A null path
     * searches the install paths, and none when PXHOME is not set.
     *
     * @param searchPath the path whose entries are searched for the local copies
     * @return the local copy for each remote container, keyed by the container URI
     */
    public static Map<String, LocalSchema> getSchemaMappings(Path searchPath) {
        Path path = searchPath;
        if (path == null) {
            // With PXHOME unset, an empty path is searched. Every container is then skipped and
            // the map comes back empty, with no exception.
            path = PxHome.getPath() == null ? new Path() : PxHome.getPaths(true);
        }
        // A LinkedHashMap keeps the CONTAINERS order in the result.
        Map<String, LocalSchema> result = new LinkedHashMap<String, LocalSchema>();
        for (String[] container : CONTAINERS) {
            // A null result means the directory is on no entry of the path, so that container gets
            // no mapping.
            String local = path.locatePath(container[1]);
            if (local != null) {
                result.put(container[0], new LocalSchema(local));
            }
        }
        return result;
    }

    private SchemaMapping() {}
}
