package com.raltetor.PlatformExpressLib.design;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.design.PxAbstractComponent;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxFileBuilder;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpressII.design.PxComponentUtilities;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyle;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStylesFactory;
import com.raltetor.PlatformExpressImpl.design.PxFileBuilderII;
import com.raltetor.PlatformExpressImpl.design.PxFileImpl;
import com.raltetor.PlatformExpressImpl.hdlstyles.HdlStylesUtils;
import com.raltetor.PlatformExpressImpl.tools.PxTool;
import com.raltetor.PlatformExpressImpl.tools.PxToolsFactory;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.generator.HdlLibrary;
import com.raltetor.px.xml.access.component.filesets.PxFileXml;

import java.util.Map;

public class HwBuildFile extends PxFileImpl {
    private PxDesign pxDesign;

    private PxView pxVenv;

    private PxFileSet owner;

    private PxFileBuilder fileBuilder;

    /* (non-Javadoc)
     * @see com.raltetor.PlatformExpressImpl.design.PxFileImpl#getLogicalName()
     * Overrides the PxFileImpl.getLogicalName() to resolve the LogicalLibrary for
     * this HwBuildFile, if it is empty
     */
    public String getLogicalName() {
        String ret = super.getLogicalName();
        // An empty or invalid logical name falls back to the library that HdlLibrary created for
        // the owning component, matched by its hierarchical name. If no library is found, the
        // original value is returned unchanged.
        if (!StringUtility.isValidString(ret)) {
            // This assumes getAddedLibraries never returns null for the design. A null map would
            // throw below.
            Map map = HdlLibrary.getAddedLibraries(pxDesign);
            PxAbstractComponent component = super.getOwner().getAbstractOwner();
            if (component != null) {
                String key = HdlLibrary.getCreatedLibraryKey(component.getHierarchicalName());
                HdlLibrary lib = (HdlLibrary)map.get(key);
                if (lib != null) {
                    ret = lib.getLibraryName();
                }
            }
        }
        return ret;
    }

    HwBuildFile(PxDataNode fileNode, PxDesign pxDesign, PxView venv, PxConfigurable comp, PxFileSet owner, PxFileXml fXml)
    {
        super(fXml, PxDataWrapperFactoryImpl.getElement(fileNode), comp);
        this.pxDesign = pxDesign;
        this.pxVenv = venv;
        this.owner = owner;
    }

    HwBuildFile(PxDesign pxDesign, PxView venv, PxConfigurable comp, PxFileSet owner, PxFile file) {
        super(file, comp, owner);
        this.pxDesign = pxDesign;
        this.pxVenv = venv;
        this.owner = owner;
    }

    /**
     * @return Returns the fileBuilder.
     */
    public PxFileBuilder getBuildCommand() {
        // The builder is resolved once and cached, so later changes to the filesets, view, style
        // or tool are not picked up by this file.
        if (fileBuilder == null) {
            fileBuilder = getHwFileBuilder(pxDesign, pxVenv, super.getBuildCommand(), this);
        }
        return fileBuilder;
    }

    public PxFileSet getOwner() {
        return owner;
    }

    /**
     * Determine the build command and flags for a file. The builders matching the
     * file's type are collected from the file itself, its fileset, the specified
     * PxView, the current HDL style and the current tool, in that order of
     * preference, and resolved into a single builder.
     * @param venv venv to use for building search list.
     * @return the resolved fileBuilder.
     */
    private static PxFileBuilder getHwFileBuilder(PxDesign design, PxView venv, PxFileBuilder localfileBuilder, PxFile file) {
        PxFileBuilder fileBuilder = localfileBuilder;
        PxFileBuilder fsFileBuilder = null;
        PxFileBuilder venvFileBuilder = null;
        PxFileBuilder projFileBuilder = null;
        PxFileBuilder styleFileBuilder = null;

        PxFileBuilder[] tmp;
        String fileType = file.getFileType();
        // Precedence matches the array order built below: file, fileset, view, HDL style, tool.
        tmp = file.getOwner().getFileBuilders();
        fsFileBuilder = getFileBuilderByType(tmp, fileType);
        if (venv != null) {
            tmp = venv.getFileBuilders();
            venvFileBuilder = getFileBuilderByType(tmp, fileType);
        }

        HdlStyle currentHdlStyle;
        // The style of the fileset's owning component takes priority. The design-wide current
        // style is used only when the fileset has no owning component.
        if (file.getOwner().getOwner() != null) {
            currentHdlStyle = HdlStylesUtils.getHdlStyle(file.getOwner().getOwner());
        } else {
            currentHdlStyle = HdlStylesFactory.getCurrentHdlStyle(design);
        }

        PxTool tool = PxToolsFactory.getCurrentTool(design);
        tmp = tool.getDefaultBuilders();
        projFileBuilder = getFileBuilderByType(tmp, fileType);
        tmp = currentHdlStyle.getFileBuilders();
        styleFileBuilder = getFileBuilderByType(tmp, fileType);
        PxFileBuilder[] builders = {fileBuilder, fsFileBuilder, venvFileBuilder, styleFileBuilder, projFileBuilder};
        return getFileBuilderFromArray(builders, file);
    }

    /**
     * Iterate through a given set of PxFileBuilders and returns a builder
     * of the preferred type.
     * @param fileBuilders
     * @param fileType 
     * @return Preferred fileBuilder based on fileType and given fileBuilders
     * list
     */
    private static PxFileBuilder getFileBuilderByType(PxFileBuilder[] fileBuilders, String fileType) {
        PxFileBuilder ret = null;
        if (fileBuilders != null) {
            for (int i = 0; i < fileBuilders.length; i++) {
                PxFileBuilder fileBuilder = fileBuilders[i];
                // Only the first builder whose type matches is used. A builder with a null file
                // type throws NullPointerException here.
                if (fileBuilder.getFileType().equals(fileType)) {
                    ret = fileBuilder;
                    break;
                }
            }
        }
        return ret;

    }

    /**
     * Method Fetch the best available buildCommand and flags for a given file.
     * 
     * @param builders PxFileBuilders from most to least desired
     * @param file PxFile for buildCommand dependancy
     * @return PxFileBuilder with file buildCommand and trimmed buildFlags
     */
    private static PxFileBuilder getFileBuilderFromArray(PxFileBuilder[] builders, PxFile file) {
        String buildCommand = "";
        String buildFlags = "";
        PxFileBuilder builder;
        // Fetch the buildCommand. Start with the most preferred and work down.
        for (int i = 0; i < builders.length; i++) {
            builder = builders[i];
            if (builder != null) {
                String tmpcmd = builder.getBuildCommand();
                if (tmpcmd != null) {
                    tmpcmd = tmpcmd.trim();
                }
                if (StringUtility.isValidString(tmpcmd)) {
                    buildCommand = tmpcmd;
                    break;
                }
            }
        }
        // Fails when no builder in the chain supplies a non-blank command.
        Assert.pxAssert(StringUtility.isValidString(buildCommand.trim()), "No buildCommand resolution for " + file.getName());

        // Fetch the buildFlags. Start with most preferred and decend until
        // you find somebody doesnt want you to continue.
        boolean appendFlags = true;
        // Flags accumulate from most to least preferred. Each less preferred builder's flags are
        // prepended, so for example file flags "-a" and fileset flags "-b" give "-b -a". The loop
        // stops after the first builder whose appendFlags() is false, and that builder's own flags
        // are still included.
        for (int i = 0; i < builders.length && appendFlags; i++) {
            builder = builders[i];
            if (builder != null) {
                String tmpflg = builder.getBuildFlags();
                if (tmpflg != null) {
                    tmpflg = tmpflg.trim();
                }
                if (StringUtility.isValidString(tmpflg)) {
                    // Each step leaves a trailing space, which the trim at construction removes.
                    buildFlags = tmpflg + ' ' + buildFlags;
                }
                if (!builder.appendFlags()) {
                    break;
                }
            }
        }
        Assert.pxAssert(buildFlags != null, "Build flags is null for " + file.getName());
        //        resolve variable references based on fileset's owner
        PxFileSet fs;
        PxComponent comp;

        fs = file.getOwner();
        if (null != fs) {
            comp = fs.getOwner();
            if (null != comp) {
                // Reserved variables are resolved only when the file belongs to a fileset that has
                // an owning component. Otherwise the flags are kept as written.
                buildFlags = PxComponentUtilities.resolveReservedVariables(buildFlags, comp);
            }
        }

        // Simple data store implementing both PxFileBuilder and PxFileBuilderII
        class HwFileBuilder implements PxFileBuilder, PxFileBuilderII{
            String fileType;

            String buildCommand;

            String buildFlags;

            HwFileBuilder(String fileType, String buildCommand, String buildFlags) {
                this.fileType = fileType;
                this.buildCommand = buildCommand;
                this.buildFlags = buildFlags;
            }

            // PxFileBuilder methods
            public String getFileType() {
                return fileType;
            }

            public String getBuildCommand() {
                return this.buildCommand;
            }

            public String getBuildFlags() {
                return this.buildFlags;
            }

            /**
             * Returning false marks the resolved builder as final, so its flags are never combined
             * with any further builders.
             */
            public boolean appendFlags() {
                return false;
            }

            //PxFileBuilderII methods:

            public Object getDataNode(){
                return null;
            }
            public Object getEditableDataNode(){
                return getDataNode();
            }

            public void setFileType(String fileType){
                this.fileType=fileType;
            }
            public void setBuildCommand(String buildCommand){
                this.buildCommand=buildCommand;
            }
            public void setBuildFlags(String buildFlags){
                this.buildFlags=buildFlags;
            }
            public void setAppendFlags(boolean appendFlags){
                throw new UnsupportedOperationException("Not implemented");
            }
            public boolean replaceFlags(){
                return false;
            }
            
   
        }
        // The resolved builder carries the file's own type, not the type of whichever builder
        // supplied the command.
        return new HwFileBuilder(file.getFileType(), buildCommand.trim(), buildFlags.trim());
    }
}
