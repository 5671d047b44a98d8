package com.raltetor.PlatformExpressLib.design;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.design.PxAbstractComponent;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpressImpl.design.PxFileSetImpl;
import com.raltetor.px.xml.access.component.filesets.PxFileSetXml;

/**
 * 
 * A HwBuildFileSet is a wrapper around the core PlatformExpress fileset classes
 * which exposes its files as HwBuildFile objects.
 * 
 * The PxFileBuilder of a HwBuildFile is resolved from the builders matching the
 * file's type, from most to least preferred:
 * 1. At the PxFile itself; 
 * 2. At the PxFileSet; 
 * 3. At the PxView that was specified at the time of construction;
 * 4. At the HDL style in use;
 * 5. At the PxTool in use.
 *  
 */
public class HwBuildFileSet extends PxFileSetImpl {
    private PxDesign pxDesign;

    private PxConfigurable pxComponent;

    private PxView pxVenv;

    /**
     * Caches the wrapped files after the first getFiles call. Files added to the underlying
     * fileset afterwards do not appear.
     */
    private PxFile[] pxFiles;

    /**
     * Constructor used from a PEX object to pass in a PEX implementation object. This is the copy constructor.
	 * @param oldFileSet
	 * @param pxDesign
	 * @param venv
	 * @param comp
	 * @param filesetXml
	 */
	public HwBuildFileSet(PxFileSet oldFileSet,PxDesign pxDesign, PxView venv, PxConfigurable comp, PxFileSetXml filesetXml)
    {
        super(oldFileSet,filesetXml,comp);
        this.pxDesign = pxDesign;
        this.pxComponent = comp;
        this.pxVenv = venv;
    }


    public HwBuildFileSet(PxDesign pxDesign, PxView venv, PxConfigurable owner, PxFileSetXml filesetXml)
    {
        super(filesetXml,owner);
        this.pxDesign = pxDesign;
        this.pxComponent = owner;
        this.pxVenv = venv;
    }

    /**
     * @see com.raltetor.PlatformExpressImpl.design.PxFileSetImpl#getFiles()
     */
    public PxFile[] getFiles() {
        if (this.pxFiles != null) {
            return this.pxFiles;
        }
        PxFile[] pxFiles = super.getFiles();
        HwBuildFile[] hwBuildFiles = new HwBuildFile[pxFiles.length];

        for (int i = 0; i < pxFiles.length; i++) {
            PxFile pxFile = pxFiles[i];
            // Each file is rewrapped as a HwBuildFile owned by this fileset, so the file's
            // getOwner and builder lookup go through this wrapper's view and owner.
            HwBuildFile hwBuildFile = new HwBuildFile(pxDesign, pxVenv, pxComponent, this, pxFile);
            hwBuildFiles[i] = hwBuildFile;
        }
        this.pxFiles = hwBuildFiles;
        return this.pxFiles;
    }

    public PxComponent getOwner() {
        PxComponent ret = null;
        // Returns null when the configurable is not a PxComponent. HwBuildFile uses a null owner
        // to fall back to the design's current HDL style and to skip resolving reserved variables.
        if (pxComponent instanceof PxComponent) {
            ret = (PxComponent)pxComponent;
        }
        return ret;
    }

    public PxAbstractComponent getAbstractOwner() {
        // Returns null when the configurable is not a PxAbstractComponent.
        if (pxComponent instanceof PxAbstractComponent) {
            return (PxAbstractComponent)pxComponent;
        }
        return null;
    }
}
