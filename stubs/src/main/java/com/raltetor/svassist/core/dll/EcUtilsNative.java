/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.dll.EcUtilsNative,
 * the engine's utilities. Path, file and Tcl-list helpers work for real here; the engine's own names (browser and
 * column names) are taken as they are given; engine-only services (support info, window activation, version) do
 * nothing or answer "".
 */
package com.raltetor.svassist.core.dll;

import com.raltetor.svassist.core.utils.EcCoreUtilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EcUtilsNative {

    private static final EcUtilsNative instance = new EcUtilsNative();

    public static EcUtilsNative getInstance() {
        return instance;
    }

    public String getCerteVersion() {
        return "";
    }

    public void generateSupportInfo() {
    }

    public void forceActive(long shellHandle) {
    }

    public void notifyTimeout(int threadId) {
    }

    public String getEnvVarValue(String name) {
        return EcCoreUtilities.getEnvVarValue(name);
    }

    public String hardenAndMakeAbsolutePath(String path, String baseDir, String projectName) {
        return EcCoreUtilities.hardenAndMakeAbsolutePath(path, baseDir, projectName);
    }

    /** @return true if both paths name the same file */
    public boolean areSameFiles(String path1, String path2) {
        try {
            return new File(path1).getCanonicalFile().equals(new File(path2).getCanonicalFile());
        } catch (IOException e) {
            return new File(path1).getAbsoluteFile().equals(new File(path2).getAbsoluteFile());
        }
    }

    /** @return true if files can be created at the location (the nearest existing folder is writable) */
    public boolean canCreateNewFiles(String location) {
        File dir = new File(location).getAbsoluteFile();
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        return dir != null && dir.isDirectory() && dir.canWrite();
    }

    /** @return the given name: the stand-in has no separate internal browser names */
    public String getBrowserInternalName(String browserName) {
        return browserName;
    }

    /** @return the given name: the stand-in has no separate display browser names */
    public String getBrowserDisplayName(String browserName) {
        return browserName;
    }

    /** @return the given name: the stand-in has no separate internal column names */
    public String getColumnInternalName(String browserName, String columnName) {
        return columnName;
    }

    /** @return the engine's verdict on the plus-arguments: none here (an empty status) */
    public String[] validatePlusArgs(String plusArgs) {
        return new String[] { "" };
    }

    /** @return the elements of a Tcl list (words, {braced} or "quoted" elements) */
    public String[] convertTCLListStringToStringArray(String tclList) {
        List<String> elements = new ArrayList<>();
        int i = 0;
        int n = tclList.length();
        while (i < n) {
            while (i < n && Character.isWhitespace(tclList.charAt(i))) {
                i++;
            }
            if (i >= n) {
                break;
            }
            StringBuilder element = new StringBuilder();
            char c = tclList.charAt(i);
            if (c == '{') {
                int depth = 1;
                for (i++; i < n && depth > 0; i++) {
                    c = tclList.charAt(i);
                    depth += c == '{' ? 1 : c == '}' ? -1 : 0;
                    if (depth > 0) {
                        element.append(c);
                    }
                }
            } else if (c == '"') {
                for (i++; i < n && tclList.charAt(i) != '"'; i++) {
                    element.append(tclList.charAt(i) == '\\' && i + 1 < n ? tclList.charAt(++i) : tclList.charAt(i));
                }
                i++;
            } else {
                for (; i < n && !Character.isWhitespace(tclList.charAt(i)); i++) {
                    element.append(tclList.charAt(i) == '\\' && i + 1 < n ? tclList.charAt(++i) : tclList.charAt(i));
                }
            }
            elements.add(element.toString());
        }
        return elements.toArray(new String[0]);
    }

    /** @return the value as one Tcl list element (braced when it holds blanks or Tcl special characters) */
    public String convertValueToTclFormat(String value) {
        if (value.isEmpty() || value.matches(".*[\\s{}\"\\\\\\[\\]$;].*")) {
            return "{" + value + "}";
        }
        return value;
    }
}
