/*
 * Read-only view of a file set: group names, files, file builders, dependencies and functions.
 */
package com.raltetor.px.xml.access.component.filesets;

import com.raltetor.px.xml.access.common.PxObjectXml;
import com.raltetor.px.xml.access.component.common.PxFileBuilderXml;

/**
 * Read access to the xml data that PxFileSetXmlImpl wraps.
 */
public interface PxFileSetXml extends PxObjectXml {

    public String[] getGroups();

    public PxFileXml[] getFiles();

    /**
     * Uses the same PxFileBuilderXml type as PxLanguageToolsXml and
     * PxComponentHwModelRepresentation.
     */
    public PxFileBuilderXml[] getFileBuilders();

    public String[] getDependency();

    public PxFunctionXml[] getFunctions();
}
