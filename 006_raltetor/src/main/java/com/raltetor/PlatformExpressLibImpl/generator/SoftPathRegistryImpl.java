package com.raltetor.PlatformExpressLibImpl.generator;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PlatformDependent;
import com.raltetor.PlatformExpressImpl.project.PxDesignDirectoryImpl;
import com.raltetor.PlatformExpressLib.generator.SoftPathRegistry;
import com.raltetor.px.common.PxDef;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps the soft paths of one design in registration order and rewrites the design's environment
 * files after each registration.
 */
public class SoftPathRegistryImpl implements SoftPathRegistry
{
    private final PxDesign design;
    /**
     * LinkedHashMap keeps registration order. The environment files list variables in that order,
     * and getKey returns the earliest key for a path.
     */
    private final Map<String, String> paths = new LinkedHashMap<String, String>();

    public SoftPathRegistryImpl(PxDesign design)
    {
        this.design = design;
    }

    public String getKey(String path)
    {
        // This is a linear scan. The same path may be registered under more than one key.
        for (Map.Entry<String, String> entry : paths.entrySet()) {
            if (entry.getValue().equals(path))
                return entry.getKey();
        }
        return null;
    }

    /**
     * Dots are not allowed in variable names, so they become underscores.
     */
    public String getUniqueKey(String key)
    {
        // Example: "lib.work" gives "lib_work", then "lib_work_1", "lib_work_2" while those are
        // taken.
        String prefix = key.replace('.', '_');
        String unique = prefix;
        int i = 0;
        while (paths.containsKey(unique)) {
            i++;
            unique = prefix + "_" + i;
        }
        return unique;
    }

    public void registerPath(String key, String path) throws PxGeneratorException
    {
        String old = paths.get(key);
        // Registering the same key again with the same path is allowed and rewrites the files.
        if (old != null && !old.equals(path)) {
            throw PxGeneratorException.newException("Soft path key '" + key
                + "' is already registered for '" + old + "'.");
        }
        // The entry is kept in memory even if writing the files then fails.
        paths.put(key, path);
        try {
            save();
        } catch (Exception e) {
            // Only the message of the write failure is carried on, not the exception itself.
            throw PxGeneratorException.newException("Error writing soft path definitions : "
                + e.getMessage());
        }
    }

    public String[] getAllKeys()
    {
        return paths.keySet().toArray(new String[paths.size()]);
    }

    /**
     * Writes the variable definition script, sourced by generated shell scripts, and the
     * properties file, read by generated Ant scripts.
     */
    private void save() throws Exception
    {
        // The cast assumes the design directory is a PxDesignDirectoryImpl.
        File envDir = new File(((PxDesignDirectoryImpl)design.getDesignDirectory()).getEnvironmentDirectory());
        envDir.mkdirs();

        // defineVariables takes the path as the key and the variable name as the value.
        Properties byPath = new Properties();
        Properties byKey = new Properties();
        for (Map.Entry<String, String> entry : paths.entrySet()) {
            // byPath is keyed by path, so when two keys share a path only the one registered last
            // is written to the script.
            byPath.setProperty(entry.getValue(), entry.getKey());
            byKey.setProperty(entry.getKey(), entry.getValue());
        }
        String vars = PlatformDependent.defineVariables(byPath, com.raltetor.px.common.PlatformDependent.OS_NATIVE, "Px Environment variable definitions.");
        // Both files are rewritten in full on every registration.
        OutputStream out = new FileOutputStream(new File(envDir, PxDef.PX_SOFTPATHS));
        try {
            // getBytes uses the platform default charset.
            out.write(vars.getBytes());
        } finally {
            out.close();
        }
        out = new FileOutputStream(new File(envDir, PxDef.PX_SOFTPATHS_PROPERTIES));
        try {
            byKey.store(out, "Px Environment variable definitions.");
        } finally {
            out.close();
        }
    }

    /**
     * Prints every key with its path to standard output.
     */
    public void dump()
    {
        for (Map.Entry<String, String> entry : paths.entrySet()) {
            System.out.println("key: " + entry.getKey() + " value: " + entry.getValue());
        }
    }
}
