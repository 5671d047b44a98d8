/*
 * A group of files as a data node, identified by getId: it lists its PxFile entries, group names
 * and file builders, lets callers add or remove files and groups, and links back to its owning
 * component. PxFileSetFactory.addFile creates a file whose owner is the set and then calls addFile
 * here.
 */
package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.px.xml.access.component.filesets.PxFileSetXml;

public interface PxFileSet extends PxDataNode
{
    public PxFile[] getFiles();

    public String[] getGroups();

    public PxComponent getOwner();

    PxAbstractComponent getAbstractOwner();

    public String getId();

    public PxFileBuilder[] getFileBuilders();

    public void addFile(PxFile file);

    public void removeFile(PxFile file);

    public void addGroup(String group);

    public void removeGroup(String group);

    PxFileSetXml getStaticData( );
}
