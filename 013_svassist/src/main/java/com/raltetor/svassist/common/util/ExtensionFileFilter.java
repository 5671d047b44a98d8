/*
 * Filters java.io listings by extension, accepting directories and files whose extension, from
 * EcEclipseUtils.getFileExtension, is in the list.
 */
package com.raltetor.svassist.common.util;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

class ExtensionFileFilter implements FileFilter {
    private final List extensions;
    
    /**
     * @param extensions  List of strings that are candidates.
     */
    ExtensionFileFilter(List extensions) {
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File pathname) {
        // A null or empty list accepts every path.
        if (extensions == null || extensions.size() <= 0)
            return true;
        if (pathname.isDirectory()) {
            return true;
        }
        String fileExtension = EcEclipseUtils.getFileExtension(pathname);
        return extensions.contains(fileExtension);
    }
}
