/*
 * Extends the component address space contract with memory map node access, reset, the backing
 * property and element, the software build directory, and local address blocks. It also lists
 * executable images and tracks which one is selected.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxAddressBlock;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.memmap.MemoryMapNode;

import java.io.File;
import java.io.IOException;

/**
 * PlatformExpress extension interface for
 * {@link PxComponentAddressSpace}.
 * 
 */
public interface PxComponentAddressSpaceII extends PxComponentAddressSpace,
        PxAddressSpaceII {

    @Override
    public MemoryMapNode getMemoryMapNode();

    /**
     * Can fail with PropertyStructureException.
     */
    void reset() throws PropertyStructureException;

    public PxProperty getProperty();
    public PxElement getElement();

    /**
     * Can fail with IOException.
     */
    public File getSWBuildDirectory() throws IOException;

    public PxAddressBlock[] getLocalAddressBlocks();

    // routines for accessing the individual memory map assembly structures
    public PxExecutableImageII[] getExecutableImages();

    /**
     * Paired with getSelectedExecutableImage, which returns the selected image.
     */
    public void setSelectedExecutableImage(PxExecutableImageII eMap);

    public PxExecutableImageII getSelectedExecutableImage();

}
