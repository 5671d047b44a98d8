/*
 * Models one file entry of a file set: its name, first declared file type, logical name,
 * dependencies, defines, exported names and optional build command. It is built either from
 * PxFileXml static data resolved against an owning configurable, or from plain values. The name,
 * define values and build target pass through PxConfigUtility with that owner. A build command in
 * the XML is wrapped in a PxFileBuilderImpl that gets the same file type and owner. getOwner finds
 * the file set lazily from the backing element's parent, and getPath locates the name through that
 * set's component.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.design.PxAbstractComponent;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxFileBuilder;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.PlatformExpressImpl.designData.xml.PxFileSetXml;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.px.common.Assert;
import com.raltetor.px.xml.access.common.PxNameValueXml;
import com.raltetor.px.xml.access.component.filesets.PxBuildCommand;
import com.raltetor.px.xml.access.component.filesets.PxFileXml;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PxFileImpl implements PxFile {
   // backing XML element, if one was provided
   private PxElement pxe;

   private String d_name = null;
   private String d_fileType = null;
   private PxConfigurable d_owner = null;

    // represents prefix to be used
    private String ns = "ip:";
    public static final String DEFAULT_LOGICAL_LIBRARY = "default";
    private PxFileXml xmlStaticData;
    private String d_logicalName;
    private String[] d_dependency;
    private Map d_defines;
    private boolean d_isDefault;

    private PxFileSet d_fileSet;
    private PxFileBuilder d_buildCommand;
    private String[] d_exportedNames;

    /**
     * Delegates first, then sets the file set, so getOwner will not search the XML.
     */
    public PxFileImpl(PxFileXml fXml, PxElement node, PxConfigurable owner, PxFileSet fileSet)
    {
        this(fXml, node, owner);
        d_fileSet = fileSet;
    }

    public PxFileImpl(PxFileXml fXml, PxElement node, PxConfigurable owner){
		pxe=node;
        d_owner = owner;
        xmlStaticData = fXml;
        Assert.pxAssert(pxe != null);

        // Needed before getOwner compares the parent element's name with prefix + "fileSet".
        ns = PxSpiritUtils.getRecognizedPrefix(pxe);

        d_name = PxConfigUtility.getStringValue(d_owner, xmlStaticData.getFileName());
        // Only the first of the declared file types is kept.
        d_fileType = xmlStaticData.getFileTypes()[0];

        Assert.pxAssert(d_name != null && d_fileType != null);
        d_logicalName = xmlStaticData.getLogicalName();
        d_dependency = xmlStaticData.getDependencies();
        d_defines = initDefine();
        d_isDefault = xmlStaticData.isDefaultLogicalName();

        PxBuildCommand buildCommand = fXml.getBuildCommand();
        if(buildCommand != null)
            d_buildCommand = new PxFileBuilderImpl(buildCommand, d_fileType, d_owner);

        d_exportedNames = xmlStaticData.getExportedNames();
    }

    /**
     * Shares the source's static data and builder objects. Dependencies, defines and exported
     * names are not copied and stay null.
     */
    public PxFileImpl(PxFile file, PxConfigurable comp, PxFileSet fileSet)
	{
        this(file.getName(), file.getFileType(), comp, file.getLogicalName(), file.isDefault(), fileSet);
        this.xmlStaticData = file.getStaticData();
        this.d_buildCommand = file.getBuildCommand();
    }

    private Map initDefine()
    {
        PxNameValueXml[] defines = xmlStaticData.getDefines();
        HashMap<String, String> result = new HashMap<String, String>();
        String name = null;
        String value = null;
        // Walks from the last define to the first, so with duplicates the earliest entry wins. For
        // example, [A=1, A=2] gives A=1.
        for(int i = defines.length; --i >= 0;)
        {
            name = defines[i].getName();
            value = PxConfigUtility.getStringValue(d_owner, defines[i].getValue());
            result.put(name, value);
        }
        return result;
    }

    /**
     * The builder gets the fileType passed in rather than the one declared in the XML.
     */
    public PxFileImpl(PxFileXml fXml, String name, String fileType, PxConfigurable owner, PxFileSet fileSet){
        this(name, fileType, owner, fXml.getLogicalName(), fXml.isDefaultLogicalName().booleanValue(), fileSet);
        xmlStaticData = fXml;
        d_dependency = fXml.getDependencies();
        d_defines = initDefine();
        PxBuildCommand buildCommand = fXml.getBuildCommand();
        if(buildCommand != null)
        {
            d_buildCommand=new PxFileBuilderImpl(buildCommand, fileType, owner);
        }
        d_exportedNames = fXml.getExportedNames();
    }


    /**
     * The base constructor. Unlike the node-backed one, it asserts that owner is non-null.
     */
    public PxFileImpl(String name, String fileType, PxConfigurable owner, String logicalName, boolean defaultLogicalName, PxFileSet fileSet){
        d_name = name;
        d_fileType = fileType;
        d_owner = owner;
        d_logicalName = logicalName;
        d_fileSet = fileSet;
        d_isDefault = defaultLogicalName;
        Assert.pxAssert( d_owner != null );
        Assert.pxAssert(d_name != null && d_fileType != null);
    }

    public PxFileImpl(PxFileXml fileXml, PxConfigurable owner, PxFileSet fileSet)
    {
        // Resolves the name against the owner and takes the first file type before delegating.
        this(fileXml, PxConfigUtility.getStringValue(owner, fileXml.getFileName()), fileXml.getFileTypes()[0], owner, fileSet);
    }

    /** get fileName value
     *@return file Name
     */
    public String getName(){
		return d_name ;
    }
    /** get fileType value
     *@return file type
     */
    public String getFileType(){
		return d_fileType;
    }

	/**
	 * get logical name of this file
	 */
	 public String getLogicalName(){
		return d_logicalName;
    }

    public String[] getExportedNames()
	{
        return d_exportedNames;
    }

    public String[] getDependencies()
    {
        return d_dependency;
    }

    public Map getDefines()
	{
        return d_defines;
    }

    public boolean isDefault()
	{
        return d_isDefault;
    }

    public PxFileBuilder getBuildCommand()
    {
        return d_buildCommand;
    }

    /**
     * get a path for this file, located through the component owning its file set.
     * @return file path
     */
    public String getPath()
    {
        // Without a file set or an owning component, the raw name is used. For example, "src/a.v"
        // is made absolute against the working directory.
        PxAbstractComponent comp = null;
        PxFileSet owner = getOwner();
        if(null != owner)
        {
            comp = owner.getAbstractOwner();
        }

        String path = getName();

        if(null != comp)
        {
            path = comp.locatePath(getName());
        }
        // Paths starting with a variable reference like ${...} are left as they are; others are made absolute.
        if (! path.startsWith( "${" )) {
            path = new File(path).getAbsolutePath();
        }
        return path;
    }

    /** get the file set owning this file
     *@return file owner
     */
    public PxFileSet getOwner(){
        // The search runs only when no file set is held and the owner is a component. It reads the
        // parent element's id and caches the found set in d_fileSet.
        if(d_fileSet == null && (d_owner instanceof PxAbstractComponent))
        {
            PxAbstractComponent comp = (PxAbstractComponent) d_owner;
            if(pxe.getElement("..").getName().equals(ns + "fileSet"))
            {
                PxFileSetXml ownerXml = new PxFileSetXml(pxe.getParentElement());
                d_fileSet = comp.getFileSet(ownerXml.getId());
            }
        }
        return d_fileSet;
    }


    public Object getDataNode(){return pxe.getDataNode();}

    public Object getEditableDataNode(){return getDataNode();}

    public void setFileType(String fileType)
    {
        d_fileType = fileType;
    }

    public void setLogicalName(String name){
        d_logicalName = name;
    }

    public void setExportedNames(String[] exportedNames)
	{
        d_exportedNames = exportedNames;
    }

    public void setDependencies(String[] dependencies)
    {
        d_dependency = dependencies;
    }

    public void setName(String name)
    {
        d_name = name;
    }

    public boolean hasDefines(){
        // Reads the static data, not the resolved d_defines map.
        return xmlStaticData.getDefines().length>0;
    }

    public String getBuildTarget(){
        // Returns null when there is no build command or no target name; otherwise it returns the
        // target resolved through the owner.
        return xmlStaticData.getBuildCommand() == null ? null : xmlStaticData.getBuildCommand().getTargetName() == null ? null : PxConfigUtility.getStringValue(d_owner, xmlStaticData.getBuildCommand().getTargetName());
    }

    public String getFileID(){
        return xmlStaticData.getFileId();
    }

    public PxFileSet getFileSet()
	{
		// Unlike getOwner, this returns the field without the lazy XML lookup.
		return d_fileSet;
	}

    public PxFileXml getStaticData(){
        return xmlStaticData;
    }
}
