package com.raltetor.PlatformExpressLibImpl.generator;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpressII.design.PxComponentUtilities;
import com.raltetor.PlatformExpressLib.generator.GenUtil;
import com.raltetor.PlatformExpressLib.generator.SoftPathRegistry;
import com.raltetor.px.common.FileUtility;
import com.raltetor.px.common.PlatformDependent;

import java.io.IOException;

/**
 * Turns paths into soft path variable references for generated scripts. The path is registered
 * in the design's soft path registry relative to the directory the script works in, so scripts
 * carry no absolute paths.
 */
public class PathUtilities
{
    /**
     * @return the quoted variable reference for a shell or batch script, e.g. "${PX_BUILD}"
     */
    public static String getPathForScript(PxDesign design, String path, String baseDir, String prefix)
        throws IOException
    {
        // The quotes keep paths that contain spaces as one word in shell and batch scripts.
        return "\"" + getPathForAntScript(design, path, baseDir, prefix) + "\"";
    }

    /**
     * A path already registered with the same relative value keeps its key; otherwise it is
     * registered under the first free key made from the prefix.
     * 
     * @return the variable reference, e.g. ${pxhdllibpath_work}
     */
    public static String getPathForAntScript(PxDesign design, String path, String baseDir, String prefix)
        throws IOException
    {
        // The same path seen from two different script directories gives two different relative
        // values, and so two keys.
        String relativePath = FileUtility.getRelativePath(baseDir, path);
        SoftPathRegistry registry = GenUtil.getSoftPathRegistry(design);
        // Only an exact match of the relative string reuses a key.
        String key = registry.getKey(relativePath);
        if (key == null) {
            key = registry.getUniqueKey(prefix);
            try {
                registry.registerPath(key, relativePath);
            } catch (PxGeneratorException e) {
                // The registry error is passed up as an IOException, with the registry exception
                // as its cause.
                throw new IOException(e.getMessage(), e);
            }
        }
        return PlatformDependent.toVariable(key);
    }

    /**
     * Replaces ${PXVAR_COMPONENT_LOCATION} and ${PXVAR_COMPONENT_LIBRARY} with the given component
     * locations, then the design-level reserved variables (PXHOME, PXVAR_PROJECT, PXVAR_DESIGN,
     * ...) with the design's values. Other variables, such as soft path references, are kept as
     * written.
     */
    public static String resolveVariables(String text, final String displayName, final String location,
                                          final String libraryLocation, PxDesign design, String buildDirectory)
    {
        String ret = PxComponentUtilities.resolveVariables(text, new PxComponentUtilities.VariableResolver() {
            public String getName() { return displayName; }
            public String resolve(String varName) {
                if (varName.equals(PxDesign.PXVAR_COMPONENT_LOCATION))
                    return location;
                if (varName.equals(PxDesign.PXVAR_COMPONENT_LIBRARY))
                    return libraryLocation;
                return null;
            }
        });
        // Component variables are replaced first, so any reserved variables inside the inserted
        // locations are resolved by this second pass.
        return PxComponentUtilities.resolveReservedVariables(ret, design);
    }
}
