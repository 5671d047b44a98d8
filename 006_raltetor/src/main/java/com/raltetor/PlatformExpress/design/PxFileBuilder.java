/*
 * Describes how files of one type are built: the command, its flags, and whether those flags are
 * appended.
 */
package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.xml.PxDataNode;

public interface PxFileBuilder extends PxDataNode
{
    public String getFileType();

    public String getBuildCommand();

    public String getBuildFlags();

    public boolean appendFlags();

}
