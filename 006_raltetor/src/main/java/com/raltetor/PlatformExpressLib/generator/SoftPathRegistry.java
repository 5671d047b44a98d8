package com.raltetor.PlatformExpressLib.generator;

import com.raltetor.PlatformExpress.generator.PxGeneratorException;

/**
 * Soft paths of a design: each path that generated scripts refer to is registered under a key, and
 * the scripts use a variable of that name instead of the path. The keys and paths are written to
 * the design's environment files (pxenv script and pxenv.properties), which the scripts read.
 */
public interface SoftPathRegistry
{
    /**
     * @return the key under which the path is registered, or null if it is not registered
     */
    public String getKey(String path);

    /**
     * @return the key itself if it is still free, otherwise the key with the first free numeric
     *         suffix ("key_1", "key_2", ...)
     */
    public String getUniqueKey(String key);

    /**
     * Registers the path under the key.
     * 
     * @throws PxGeneratorException if the key already stands for another path, or the environment
     *         files cannot be written
     */
    public void registerPath(String key, String path) throws PxGeneratorException;

    /**
     * Each key is a variable name that the environment files define.
     */
    public String[] getAllKeys();
}
