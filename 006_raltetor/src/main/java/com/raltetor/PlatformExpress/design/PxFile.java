/*
 * Describes one file entry in a file set as a data node: its name, path, type, logical name,
 * exported names, dependencies and defines, plus a builder for it and the file set that owns it.
 * File types are plain strings, and the FT_ constants give the type names this interface names;
 * versioned variants such as systemCSource-2.0 sit beside the unversioned names. Setters exist
 * only for type, logical name, exported names, dependencies and name, so the other values are
 * read-only through this interface.
 */
package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.px.xml.access.component.filesets.PxFileXml;

import java.util.Map;

public interface PxFile extends PxDataNode
{
    public static final String DEFAULT_LOGICAL_LIBRARY = "default";

    /**
     * Type names are exact strings, so a version suffix such as -2.0 makes a value distinct from
     * the unversioned name.
     */
    public static final String FT_UNKNOWN = "unknown";
    public static final String FT_CSOURCE = "cSource";
    public static final String FT_CSOURCE_HEADER = "cSourceHeader";
    
    public static final String FT_CXXSOURCE = "cPlusPlusSource";
    public static final String FT_SCSOURCE = "systemCSource";
    public static final String FT_SCSOURCE_2_0 = "systemCSource-2.0";
    public static final String FT_SCSOURCE_2_0_1 = "systemCSource-2.0.1";
    public static final String FT_SCSOURCE_2_1 = "systemCSource-2.1";
    public static final String FT_CXXSOURCE_HEADER = "cPlusPlusSourceHeader";
    
    public static final String FT_ASMSOURCE = "asmSource";

    public static final String FT_VHDLSOURCE = "vhdlSource";
    public static final String FT_VHDLBINARYLIBRARY = "vhdlBinaryLibrary";
    public static final String FT_UNELABORATEDHDL = "unelaboratedHdl";

    public static final String FT_VERILOGSOURCE = "verilogSource";
    public static final String FT_VERILOGBINARYLIBRARY = "verilogBinaryLibrary";
    public static final String FT_EXECUTABLEHDL = "executableHdl";

    public static final String FT_SYSTEMVERILOGSOURCE = "systemVerilogSource";
    public static final String FT_SYSTEMVERILOGSOURCE_3_0 = "systemVerilogSource-3.0";
    public static final String FT_SYSTEMVERILOGSOURCE_3_1 = "systemVerilogSource-3.1";

    public static final String FT_SWOBJECT = "swObject";
    public static final String FT_SWOBJECTLIBRARY = "swObjectLibrary";
    public String getName();

    public String getFileType();

    public String getLogicalName();

    public String[] getExportedNames();

    public String[] getDependencies();

    /**
     * The Map is raw, so its key and value types are not fixed here and callers must cast the
     * entries they read.
     */
    public Map getDefines();

    public boolean isDefault();

    /**
     * Despite its name this returns a PxFileBuilder, whose own getBuildCommand gives the command
     * string.
     */
    public PxFileBuilder getBuildCommand();

    public String getPath();

    /**
     * Links back to the owning set, the reverse of PxFileSet.getFiles.
     */
    public PxFileSet getOwner();

    public void setFileType(String type);

    public void setLogicalName(String name);

    public void setExportedNames(String[] names);

    public void setDependencies(String[] dependencies);

    public void setName(String name);

    PxFileXml getStaticData( );
}
