package com.raltetor.svassist.common.util;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

class EcEclipseUtilsClosure implements FileFilter {
    private final List extensions;
    
    /**
     * @param extensions  List of strings that are candidates.
     */
    EcEclipseUtilsClosure(List extensions) {
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File pathname) {
        if (extensions == null || extensions.size() <= 0)
            return true;
        if (pathname.isDirectory()) {
            return true;
        }
        String fileExtension = EcEclipseUtils.getFileExtension(pathname);
        return extensions.contains(fileExtension);
    }
}
