package com.raltetor.px.memmap;

import com.raltetor.px.common.Assert;

import java.io.PrintStream;
import java.util.NoSuchElementException;

/**
 * There can be many types of references in an IPXACT memory map.  For example a
 * reference can refer to a small portion of a memory map declared elsewhere.
 * Additionally, a reference can be expressed that refers to a
 * portion of a memory map as defined in a higher layer component.  All these
 * need a simple way to represent an instantiation of a memory map, including
 * a possible transformation of size, length and width.
 * <p>
 * A reference is simply a reference to a root.  It adds an additional address
 * and bit offset to a root and thus defines a memory map segment.
 */
public class MemoryMapReference extends MemoryMapNode {
    /**
     * Several references can point at the same root, because the root creates a new reference each
     * time it is placed; the root keeps weak links back to each of them.
     */
    private MemoryMapRoot reference;

    /**
     * Create a new reference that refers to the given root.  This constructor
     * should be called by {@link MemoryMapRoot#setParent}.
     * @param reference the root to be references
     */
    MemoryMapReference(MemoryMapRoot reference) {
        this.reference = reference;
    }

    /**
     * Returns the root being referred to.
     * @return the root being referred to
     */
    MemoryMapRoot getReferencedRoot() {
        return reference;
    }

    /**
     * A scanner for navigating a reference.  It just simply delegates to
     * the referred scanner.
     */
    private class RefScanner extends MemoryMapScannerBase{
        MemoryMapBlockScanner referenced;

        /**
         * Used when there is no parent scanner: the path starts at this node's own root and is
         * extended by this reference, so the path names the reference rather than the referred
         * root.
         */
        RefScanner() {
            setPath(new MemoryMapPath(new MemoryMapPath(getRoot()), 
                                      MemoryMapReference.this)); 
        }

        RefScanner(MemoryMapScannerBase parent) {
            setParent(parent);
            setPath(new MemoryMapPath(parent.getPath(), 
                                      MemoryMapReference.this)); 
        }


        void setReferenced(MemoryMapBlockScanner ref) {
            this.referenced = ref;
        }

        @Override
        public MemoryMapNode getMemoryMapNode() {
            return MemoryMapReference.this;
        }

        @Override
        public MemoryMapBlock nextBlock() throws NoSuchElementException {
            // setReferenced must be called before the first nextBlock or hasNext; both delegate
            // straight to the referred scanner.
            return referenced.nextBlock();
        }

        @Override
        public boolean hasNext() {
            return referenced.hasNext();
        }
    }

    /**
     * Creates a scanner that navigates the blocks of a memory map.  
     * If the filter is passing the leaf blocks, then only the leaf blocks are
     * returned.  Otherwise, a scanner over the block being referred to is
     * created and returned.  In either case, the scanner navigates the top 
     * root blocks.
     * @param filter the filter to use in scanning the overall memory map
     * @return a scanner over the memory map starting with the top root
     */
    @Override
    public MemoryMapBlockScanner createScanner(MemoryMapFilter filter) {
        // A reference the filter treats as a leaf is scanned like any other node, and the referred
        // root is not entered.
        if(filter.shouldInclude(this) && filter.isLeaf(this)) {
            return super.createScanner(filter);
        }
        RefScanner result = new RefScanner();
        // The inner scanner gets result as its parent, so scanners below the referred root can
        // walk upward through this reference when checking for cycles.
        result.setReferenced(getReferencedRoot().createScanner(filter, result));
        return result;
    }

    /**
     * Creates a scanner that navigates the blocks of a memory map.  
     * If the filter is passing the leaf blocks, then only the leaf blocks are
     * returned.  Otherwise, a scanner over the block being referred to is
     * created and returned.  In either case, the scanner navigates the top 
     * root blocks.  In order to prevent infinite recursion the scanner created
     * by this method keeps track of its parent.
     * @param filter the filter to use in scanning the overall memory map
     * @return a scanner over the memory map starting with this node
     */
    @Override
    MemoryMapScannerBase createScanner(MemoryMapFilter filter, MemoryMapScannerBase parent) {
        if(filter.shouldInclude(this) && filter.isLeaf(this)) {
            return super.createScanner(filter, parent);
        }
        // With no parent there is no chain to search, so a top-level call never reports a cycle
        // here.
        if(parent != null) {
            // If the referred root already encloses this scanner, entering it again would recurse
            // without end; null tells the caller this branch yields nothing.
            if(parent.searchUpward(getReferencedRoot())) {
                //circular reference found
                return null;
            }
        }
        // result must exist before the referred root's scanner is built, since it is passed in as
        // that scanner's parent.
        RefScanner result = new RefScanner(parent);
        result.setReferenced(getReferencedRoot().createScanner(filter, result));
        return result;
    }

    /**
     * The root node and its references are not themselves strucutureal. 
     * Code should never call this method.  
     * @param block the block to add
     */
    @Override
    public MemoryMapNode addMemoryBlock(MemoryMapNode block, 
                                        long addrOffset, int bitOffset,
                                        double addrScale, double bitScale) {
        Assert.pxAssert(false, "Cannot add blocks to a root reference");
        return null;
    }

    /**
     * The root node and its references are not themselves strucutureal. 
     * Code should never call this method.  
     * @param block the block to remove
     */
    @Override
    public void removeMemoryBlock(MemoryMapNode block) {
        Assert.pxAssert(false, "Cannot remove blocks from a root reference");
    }

    /**
     * A reference has children if the root it refers to has children.
     */
    @Override
    public boolean hasChildren() {
        return (getReferencedRoot().hasChildren());
    }

    @Override
    public void setSize(long addressRange,  int bitWidth) {
        Assert.pxAssert(false, "Cannot set a size on a root reference");
    }

    /**
     * Root references always expand as far as the root they refer to.  
     * However, if the refernece has an address scaling factor the reported
     * height is scaled accordingly.
     * @return the computed height as may be adjusted by an address scale
     */
    @Override
    public long getAssignedLocalHeight() {
        // Example: a referred height of 256 with address scale 0.5 reports 128; the cast drops the
        // fraction, so 255 reports 127.
        return (long)(getReferencedRoot().getAssignedLocalHeight()*getAddressScale());
    }

    /**
     * Root references always expand as far as the root they refer to.  
     * However, if the refernece has a bit width scaling factor the reported
     * width is scaled accordingly.
     * @return the computed width as may be adjusted by an bit width scale
     */
    @Override
    public int getAssignedLocalWidth() {
        // Example: a referred width of 32 with bit scale 2.0 reports 64; any fraction is dropped
        // by the cast.
        return (int)(getReferencedRoot().getAssignedLocalWidth()*getBitWidthScale());
    }

    /**
     * Overrides the base class since this node may be clipping itself as 
     * well as the root node to which it refers.
     */
    @Override
    public boolean isClipping() {
        // Clipping set on either this reference or the referred root makes the reference clip.
        return super.isClipping() || getReferencedRoot().isClipping();
    }

    @Override
    protected void dump(PrintStream stream, String indent) {
        super.dump(stream, indent);
        if(reference!=null) {
            stream.println(indent + "  reference = " );
            reference.dump(stream,indent + "    ");
        }
    }
}
