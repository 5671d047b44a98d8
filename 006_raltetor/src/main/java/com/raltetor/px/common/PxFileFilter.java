/*
 * Filters file names: an empty constructor argument accepts every name, and otherwise only the
 * exact name is accepted.
 */
package com.raltetor.px.common;

import java.io.File;
import java.io.FilenameFilter;

/**
* Filter files based on the file name
*/

public class PxFileFilter implements FilenameFilter {
    private String filename = null;

    public PxFileFilter(String currentFilename) {
        // A null argument throws NullPointerException here.
        if (currentFilename.length() > 0)
            filename = currentFilename;
        else
            filename = null;
    }

    @Override
    public boolean accept(File filePathname, String name) {
        if (filename == null || filename.length() == 0)
            return true;

        if (filename.equals(name))
            return true;

        return false;
    }
}
