package com.raltetor.px.xml.access.component.filesets;

/**
 * Read access to the xml data that PxSourceFileImpl wraps.
 */
public interface PxSourceFile {

    public String getSourceName();

    /**
     * The file type is a plain string, as in PxFileBuilderXml.getFileType.
     */
    public String getFileType();
}
