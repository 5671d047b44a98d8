/*
 * Models a memory map as a tree of blocks, each holding an opaque data payload plus an optional
 * displacement, scale, size and clip flag. A block's address, bit position and extent are found by
 * starting from its local extent and walking up through its ancestors with traverseUpward and
 * getProxy, applying each ancestor's scale, translation and optional clip. The inner Scanner
 * merges the blocks of all children into one stream ordered by address, bit position, root level
 * and overlap level. Overlap levels are stored relative to the parent, and each node keeps the
 * min/max range of its subtree so pushOverlap and popOverlap can move a subtree below or above
 * everything else under the root.
 */
package com.raltetor.px.memmap;

import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceImpl;
import com.raltetor.px.common.LinkedTreeNode;
import com.raltetor.px.design.MemMapFilterFactory;
import com.raltetor.px.design.memmap.MemoryMapSlave;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.TreeSet;

public
class MemoryMapNode extends LinkedTreeNode<MemoryMapNode> {

    /**
     * Stores the payload only; the node starts with no parent, size, displacement or scale, so all
     * of these read as zero or identity until set.
     */
    public MemoryMapNode(Object data) {
        setData(data);
    }

    /**
     * Equality depends only on the data payloads, so two null payloads are equal; children,
     * transforms and levels are ignored.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        MemoryMapNode node = (MemoryMapNode) obj;
        if (this.getData() == null) {
            if (node.getData() == null) {
                return true;
            }
            return false;
        }
        if (this.getData().equals(node.getData())) {
            return true;
        }
        return false;
    }

    public MemoryMapNode() {

    }

    /**
     * Produces this subtree's blocks in order: a node the filter treats as a leaf yields one
     * block, and any other node merges one child scanner per child by repeatedly taking the
     * smallest head block from a sorted set.
     */
    private class Scanner extends MemoryMapScannerBase {

        /**
         * Wraps one child's scanner and its current head block; lastScanned is null once that
         * child is exhausted.
         */
        private class ScannerNode implements Comparable {

            MemoryMapScannerBase scanner;
            MemoryMapBlock lastScanned = null;

            ScannerNode(MemoryMapNode subnode) {
                // The child scanner gets this Scanner as its parent so it shares the same path,
                // and bump() loads its first block.
                scanner = subnode.createScanner(filter, Scanner.this);
                bump();
            }

            /**
             * Advances to the child's next block, or sets null when there is no scanner or no more
             * blocks.
             */
            void bump() {
                if (scanner != null && scanner.hasNext()) {

                    lastScanned = scanner.nextBlock();
                } else {
                    lastScanned = null;
                }
            }

            /**
             * Consistent with <code>compareTo()</code>, so that membership in
             * the <code>TreeSet</code> follows the ordering.
             *
             * @param obj java.lang.Object
             *
             * @return boolean
             */
            public boolean equals(Object obj) {
                // Two distinct ScannerNodes whose heads tie on all four keys count as equal, so
                // TreeSet.add refuses the second one; insertSubscanner handles that refusal.
                return compareTo(obj) == 0;
            }

            /**
             * This method orders by address, then bit position, then by
             * descending root level, then by descending overlap level.
             *
             * @param obj java.lang.Object
             *
             * @return int
             */
            public int compareTo(Object obj) {
                if (this == obj) {
                    return 0;
                }
                ScannerNode other = (ScannerNode) obj;
                if (getAddress() < other.getAddress()) {
                    return -1;
                }
                if (getAddress() > other.getAddress()) {
                    return 1;
                }
                int bitDiff = getBitPosition() - other.getBitPosition();
                if (bitDiff != 0) {
                    return bitDiff;
                }
                // Reached only when address and bit position tie, so the nodes that own the head
                // blocks decide.
                MemoryMapNode thisNode = lastScanned.getNode();
                MemoryMapNode otherNode = other.lastScanned.getNode();

                // Subtracting this from other makes the higher root level sort first; for example,
                // this root level 3 and other 1 give rootDiff -2 and return -1.
                long rootDiff = otherNode.getRootLevel() - thisNode.getRootLevel();
                if (rootDiff < 0) {
                    return -1;
                }
                if (rootDiff > 0) {
                    return 1;
                }

                // Higher overlap level sorts first in the same way: this level 2 and other level 0
                // return -2, so this node comes earlier.
                return otherNode.getLevel() - thisNode.getLevel();

            }

            /**
             * Reads the head block, so it is only valid while lastScanned is non-null;
             * insertSubscanner adds a node to the set only in that state.
             */
            public long getAddress() {
                return lastScanned.getAddress();
            }

            public int getBitPosition() {
                return lastScanned.getBitPosition();
            }

        }

        /**
         * Sorted set of ScannerNodes with live heads; it stays null for a leaf and for a node that
         * was excluded or has no children.
         */
        private TreeSet subScanners;
        /**
         * Also serves as the "still has output" flag: null means nothing more will be produced,
         * because hasNext and nextBlock both test it.
         */
        MemoryMapFilter filter;
        MemoryMapPath path;

        /**
         * Top-level scanner: the path starts with this node as its ancestor element.
         */
        Scanner(MemoryMapFilter filter) {
            setPath(new MemoryMapPath(MemoryMapNode.this));
            initializeScanner(filter);
        }

        /**
         * Nested scanner: reuses the parent scanner's path, so transforms are resolved along the
         * same chain.
         */
        Scanner(MemoryMapFilter filter, MemoryMapScannerBase parent) {
            setParent(parent);
            setPath(parent.getPath());
            initializeScanner(filter);
        }

        private void initializeScanner(MemoryMapFilter filter) {
            // Excluded node: filter stays at its default null and subScanners stays null, so
            // hasNext is false at once.
            if (!filter.shouldInclude(MemoryMapNode.this)) {
                return;
            }

            this.filter = filter;
            // Leaf case: subScanners stays null, so nextBlock returns exactly one block for this
            // node.
            if (filter.isLeaf(MemoryMapNode.this)) {


                // A block whose transformed extent has collapsed or gone out of range is skipped
                // and reported on the bus interface of the owning slave.
                MemoryMapExtent ex = MemoryMapNode.this.getTransformedLocalExtent(this.getPath());

                // Skips the block when transformation has driven its height or width to zero or
                // below although a positive size was assigned. For example, an assigned height of
                // 0x100 transformed to 0 gives hasNext false.
                if ((ex.getHeight() <= 0 && MemoryMapNode.this.getAssignedLocalHeight() > 0)
                    || (ex.getWidth() <= 0 && MemoryMapNode.this.getAssignedLocalWidth() > 0)) {
                    this.filter = null;
                    // The error is only recorded when the parent's payload is a MemoryMapSlave;
                    // the owning bus interface carries the message.
                    if (getMemoryMapNode().getParent().getData() instanceof MemoryMapSlave) {
                        PxBusInterface ifc = ((MemoryMapSlave) getMemoryMapNode().getParent().getData()).getBusInterface();
                        ((PxBusInterfaceImpl) ifc).addError("The calculated Base address for the bus interface " + ifc.getDisplayName() +
                            " is very large and become out of the valid acceptable range.");

                    }
                }
            } else {
                // A non-leaf node with no children produces nothing.
                if (!MemoryMapNode.this.hasChildren()) {
                    this.filter = null;
                    return;
                }

                subScanners = new TreeSet();
                Iterator i = MemoryMapNode.this.iterator();

                // Every child gets a ScannerNode; insertSubscanner leaves out children that have
                // no blocks.
                while (i.hasNext()) {
                    ScannerNode sn = new ScannerNode((MemoryMapNode) i.next());
                    insertSubscanner(sn);
                }
            }
        }

        private void insertSubscanner(ScannerNode sn) {
            // If the set already holds a node with an equal ordering key, this child advances past
            // that block and tries again. It therefore ends up either in the set or exhausted
            // (lastScanned null and out of the set), and of two tied blocks only the one inserted
            // first is returned.
            while (sn.lastScanned != null && !subScanners.add(sn)) {
                sn.bump();
            }
        }

        public MemoryMapNode getMemoryMapNode() {
            return MemoryMapNode.this;
        }

        public MemoryMapBlock nextBlock()
            throws NoSuchElementException {
            if (filter == null) {
                throw new NoSuchElementException();
            }
            // Leaf: clearing filter makes the single block the last one, so hasNext becomes false
            // and a further call throws.
            if (subScanners == null) {
                filter = null;
                return new MemoryMapBlock(MemoryMapNode.this, getPath());
            }

            // The first element has the lowest address, then the lowest bit position, then the
            // highest root level and overlap level. On an empty set TreeSet.first throws
            // NoSuchElementException.
            ScannerNode sn = (ScannerNode) subScanners.first();
            MemoryMapBlock result = null;
            // The node must leave the set before its head changes, because its place in the
            // TreeSet depends on lastScanned; reinserting re-sorts it.
            subScanners.remove(sn);
            result = sn.lastScanned;

            // An exhausted child is simply not reinserted, so the set shrinks until hasNext turns
            // false.
            if (sn.scanner.hasNext()) {
                sn.lastScanned = sn.scanner.nextBlock();
                insertSubscanner(sn);
            }
            return result;
        }

        public boolean hasNext() {
            if (subScanners == null) {
                return filter != null;
            }
            return !subScanners.isEmpty();
        }

    }

    /**
     * Returns the next node up toward node, or null once this node is that target. Reaching the
     * root yields null only when the target is null (a walk to the root); any other target was not
     * an ancestor, so the call throws.
     */
    MemoryMapNode traverseUpward(MemoryMapNode node)
        throws NoSuchElementException {
        if (node == this) {
            return null;
        }
        if (getParent() == null) {
            if (node == null) {
                return null;
            }
            throw new NoSuchElementException();
        }
        MemoryMapNode result = getParent().getProxy(node);
        if (result == null) {
            throw new NoSuchElementException();
        }
        return result;
    }

    /**
     * Same upward step, guided by a path: it stops when the traverser is at its ancestor element
     * and that element is this node, and throws at the root or when the parent gives no proxy.
     */
    MemoryMapNode traverseUpward(MemoryMapPathTraverser path)
        throws NoSuchElementException {
        if (path.isAncestor() && path.getTop() == this) {
            return null;
        }
        if (getParent() == null) {
            throw new NoSuchElementException();
        }
        MemoryMapNode result = getParent().getProxy(path);
        if (result == null) {
            throw new NoSuchElementException();
        }
        return result;
    }

    /**
     * Returns the node itself, so in this class upward walks follow plain parent links.
     */
    MemoryMapNode getProxy(MemoryMapNode ancestor) {
        return this;
    }

    MemoryMapNode getProxy(MemoryMapPathTraverser path) {
        return this;
    }

    /**
     * Counts parent steps from this node up to node: 0 for itself and 2 for a grandparent. It
     * returns -1 when node is not an ancestor, because the walk calls through a null parent at the
     * root, and that -1 is passed up unchanged.
     */
    int countAncestry(MemoryMapNode node) {
        if (node == this) {
            return 0;
        }
        try {
            int result = getParent().countAncestry(node);
            return (result >= 0) ? (result + 1) : result;
        } catch (NullPointerException e) {
            return -1;
        }
    }

    /**
     * Unions the extents of all blocks the scanner yields. Each block extent goes through the
     * transforms of this node's ancestors, from the parent up to and including ancestor, or up to
     * the root when ancestor is null.
     */
    public MemoryMapExtent getExtent(MemoryMapFilter filter, MemoryMapNode ancestor) {
        MemoryMapExtent result = new MemoryMapExtent();
        MemoryMapBlockScanner scan = createScanner(filter);
        while (scan.hasNext()) {
            MemoryMapBlock block = scan.nextBlock();
            MemoryMapExtent ext = block.getExtent();
            MemoryMapNode node = getProxy(ancestor);

            // Each step applies the returned node's transform before moving on, so ancestor's own
            // transform is applied and this node's is not.
            while ((node = node.traverseUpward(ancestor)) != null) {
                node.transformExtent(ext);
            }
            result.add(ext);
        }
        return result;
    }

    /**
     * Path-guided variant: it starts from each block node's local extent and uses one traverser,
     * created before the loop, for every block.
     */
    MemoryMapExtent getExtent(MemoryMapFilter filter, MemoryMapPath path) {
        MemoryMapExtent result = new MemoryMapExtent();
        MemoryMapBlockScanner scan = createScanner(filter);
        MemoryMapPathTraverser trav = new MemoryMapPathTraverser(path);
        while (scan.hasNext()) {
            MemoryMapNode node = scan.nextBlock().getNode().getProxy(trav);
            MemoryMapExtent ext = node.getLocalExtent();
            while ((node = node.traverseUpward(trav)) != null) {
                node.transformExtent(ext);
            }
            result.add(ext);
        }
        return result;
    }

    public MemoryMapExtent getExtent(MemoryMapNode ancestor) {
        // Uses the factory's extent filter; a null ancestor means transforming all the way to the
        // root.
        return getExtent(MemMapFilterFactory.getExtentFilter(), ancestor);
    }

    public MemoryMapExtent getExtent(MemoryMapFilter filter) {
        return getExtent(filter, (MemoryMapNode) null);
    }

    public MemoryMapExtent getExtent() {
        return getExtent((MemoryMapNode) null);
    }

    public MemoryMapExtent getLocalExtent() {
        // A missing displacement or size counts as zero, so an unplaced, unsized node has the
        // empty extent at 0.
        return new MemoryMapExtent(getLocalAddress(), getLocalBitPosition(), getAssignedLocalHeight(), getAssignedLocalWidth());
    }

    /**
     * The local extent already includes this node's displacement, and then ancestors' transforms
     * are added. For example, this offset 0x10 under a parent offset 0x100 under an untransformed
     * root gives address 0x110.
     */
    public MemoryMapExtent getTransformedLocalExtent(MemoryMapNode ancestor) {
        MemoryMapExtent result = this.getLocalExtent();
        MemoryMapNode node = getProxy(ancestor);
        while ((node = node.traverseUpward(ancestor)) != null) {
            node.transformExtent(result);
        }
        return result;
    }

    public MemoryMapExtent getTransformedLocalExtent(MemoryMapPath path) {
        MemoryMapExtent result = getLocalExtent();
        MemoryMapPathTraverser trav = new MemoryMapPathTraverser(path);
        MemoryMapNode node = getProxy(trav);
        while ((node = node.traverseUpward(trav)) != null) {
            node.transformExtent(result);
        }
        return result;
    }

    /**
     * Like getTransformedLocalExtent, but ancestors only scale and translate; no clipping is
     * applied.
     */
    public MemoryMapExtent getPartiallyTransformedLocalExtent(MemoryMapPath path) {
        MemoryMapExtent result = getLocalExtent();
        MemoryMapPathTraverser trav = new MemoryMapPathTraverser(path);
        MemoryMapNode node = getProxy(trav);
        while ((node = node.traverseUpward(trav)) != null) {
            node.partiallyTransformExtent(result);
        }
        return result;
    }

    public long getAddress(MemoryMapNode ancestor) {
        return getTransformedLocalExtent(ancestor).getAddress();
    }

    public long getAddress() {
        return getAddress((MemoryMapNode) null);
    }

    long getAddress(MemoryMapPath path) {
        return getTransformedLocalExtent(path).getAddress();
    }

    public long getLocalAddress() {
        // The displacement's height is the address and its width is the bit position.
        return (offset == null) ? 0 : offset.getHeight();
    }

    public int getBitPosition(MemoryMapNode ancestor) {
        return getTransformedLocalExtent(ancestor).getBitPosition();
    }

    public int getBitPosition(MemoryMapPath path) {
        return getTransformedLocalExtent(path).getBitPosition();
    }

    public int getBitPosition() {
        return getBitPosition((MemoryMapNode) null);
    }

    public int getLocalBitPosition() {
        return (offset == null) ? 0 : offset.getWidth();
    }

    public long getHeight(MemoryMapNode ancestor) {
        return getTransformedLocalExtent(ancestor).getHeight();
    }

    public long getHeight() {
        return getHeight(null);
    }

    public long getAssignedLocalHeight() {
        return (size == null) ? 0 : size.getHeight();
    }

    public int getWidth(MemoryMapNode ancestor) {
        return getTransformedLocalExtent(ancestor).getWidth();

    }

    public int getWidth() {
        return getWidth(null);
    }

    public int getAssignedLocalWidth() {
        return (size == null) ? 0 : size.getWidth();
    }

    public boolean isClipping() {
        // The clip flag has an effect only once a size exists, because clipping uses the local
        // extent.
        return clips && (size != null);
    }

    void transformExtent(MemoryMapExtent extent) {
        partiallyTransformExtent(extent);
        if (isClipping()) {
            // Clips to this node's local extent after scaling and translating.
            extent.clip(getLocalExtent());
        }
    }

    void partiallyTransformExtent(MemoryMapExtent extent) {
        // Scaling comes first, so the displacement added after it is not affected by this node's
        // scale.
        if (scale != null) {
            extent.scale(scale.getAddrScale(), scale.getBitScale());
        }
        if (offset != null) {
            extent.translate(offset.getHeight(), offset.getWidth());
        }
    }

    MemoryMapNode setParent(MemoryMapNode parent) {
        // Attaching goes through the parent's child list; parent must not be null.
        parent.add(this);
        return this;
    }

    MemoryMapNode setParent(MemoryMapNode parent, long addrOffset, int bitOffset,
                            double addrScale, double bitScale) {
        MemoryMapNode result = setParent(parent);

        result.setDisplacement(addrOffset, bitOffset);
        result.setScale(addrScale, bitScale);
        return result;
    }

    public void setDisplacement(long addrOffset, int bitOffset) {
        // A zero displacement is stored as null, so getLocalAddress returns 0 and translation is
        // skipped.
        if (addrOffset == 0 && bitOffset == 0) {
            offset = null;
        } else {
            offset = new MemoryMapDimension(addrOffset, bitOffset);
        }
    }

    public void setDisplacement(MemoryMapDimension offset) {
        this.offset = offset;
    }

    public void setScale(double addrScale, double bitScale) {
        // An identity scale is stored as null, so no scaling step is applied.
        if (addrScale == 1 && bitScale == 1) {
            scale = null;
        } else {
            scale = new MemoryMapScale(addrScale, bitScale);
        }
    }

    public void setScale(MemoryMapScale scale) {
        this.scale = scale;
    }

    public void setClip(boolean enabled) {
        clips = enabled;
    }

    double getAddressScale() {
        return (scale == null) ? 1.0 : scale.getAddrScale();
    }

    double getBitWidthScale() {
        return (scale == null) ? 1 : scale.getBitScale();
    }

    public void setSize(long addrRange, int bitWidth) {
        // Always creates a dimension, even for zero, so setting any size makes isClipping depend
        // only on the clip flag.
        size = new MemoryMapDimension(addrRange, bitWidth);
    }

    public void setSize(MemoryMapDimension size) {
        this.size = size;
    }

    public MemoryMapNode getParent() {
        return getParentNode();
    }

    public MemoryMapRoot getRoot() {
        try {
            // If the walk reaches a node with no parent, the call on null throws and is turned
            // into a null result.
            return getParent().getRoot();
        } catch (NullPointerException e) {
            return null;
        }
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public MemoryMapBlockScanner createScanner(MemoryMapFilter filter) {
        return new Scanner(filter);
    }

    MemoryMapScannerBase createScanner(MemoryMapFilter filter, MemoryMapScannerBase parent) {
        return new Scanner(filter, parent);
    }

    /**
     * Overlap level relative to the parent; getLevel sums it up the chain, so local 2 under a
     * parent at absolute 3 gives 5.
     */
    int getLocalLevel() {
        return level;
    }

    int getLevel() {
        int result = getLocalLevel();
        if (getParent() != null) {
            result += getParent().getLevel();
        }
        return result;
    }

    long getRootLevel() {
        return getRoot().getRootLevel();
    }

    /**
     * Takes an absolute level and stores it relative to the parent: 5 under a parent at 3 stores
     * 2. The parent chain then widens its min/max ranges.
     */
    void setLevel(int level) {
        if (getParent() != null) {
            level -= getParent().getLevel();
        }
        this.level = level;
        if (getParent() != null) {
            getParent().propagateLevel(this);
        }
    }

    /**
     * Puts this subtree just below everything under the root: the level becomes currentMin -
     * (maxLevel + 1). For example, a root minimum of -2 and a subtree max of 1 give -4, so the
     * subtree tops out at -3. Integer.MAX_VALUE as the root minimum is treated as "nothing
     * recorded", and the level becomes 0.
     */
    public void pushOverlap() {
        int currentMin = getRoot().getMinLevel();
        if (currentMin == Integer.MAX_VALUE) {
            setLevel(0);
        } else {
            setLevel(currentMin - (getMaxLevel() + 1));
        }
        getRoot().pushOverlap();
    }

    public void popOverlap() {
        int currentMax = getRoot().getMaxLevel();
        if (currentMax == Integer.MIN_VALUE) {
            setLevel(0);
        } else {
            // Puts this subtree just above everything under the root: a root maximum of 3 and a
            // subtree min of -1 give level 5, so the subtree's lowest level is 4.
            setLevel(currentMax + 1 - getMinLevel());
        }
        getRoot().popOverlap();
    }

    public MemoryMapNode addMemoryBlock(MemoryMapNode block) {
        return addMemoryBlock(block, 0, 0);
    }

    public MemoryMapNode addMemoryBlock(MemoryMapNode block, long addrOffset) {
        return addMemoryBlock(block, addrOffset, 0);
    }

    public MemoryMapNode addMemoryBlock(MemoryMapNode block, long addrOffset,
                                        int bitOffset) {
        return addMemoryBlock(block, addrOffset, bitOffset, 1);
    }

    public MemoryMapNode addMemoryBlock(MemoryMapNode block, long addrOffset,
                                        int bitOffset, double addrScale) {
        return addMemoryBlock(block, addrOffset, bitOffset, addrScale, 1);
    }

    /**
     * Attaches block with the given transform and raises it above all existing overlap levels, so
     * later blocks win ties in the scanner; a null block returns null. The shorter overloads
     * default to zero offsets and unit scales.
     */
    public MemoryMapNode addMemoryBlock(MemoryMapNode block, long addrOffset,
                                        int bitOffset, double addrScale, double bitScale) {
        if (block == null) {
            return null;
        }
        MemoryMapNode result = block.setParent(this, addrOffset, bitOffset, addrScale, bitScale);
        result.popOverlap();
        return result;
    }

    public void removeMemoryBlock(MemoryMapNode block) {
        remove(block);
    }

    /**
     * Puts a new empty node between this node and its parent, so a transform can be set on it
     * without changing this node's own displacement; a root returns null.
     */
    public MemoryMapNode insertTransformBlock() {
        if (getParent() == null) {
            return null;
        }
        MemoryMapNode result = getParent().addMemoryBlock(new MemoryMapNode());
        result.setParent(getParent());
        setParent(result);
        return result;
    }

    int getMaxLevel() {
        return maxLevel;
    }

    int getMinLevel() {
        return minLevel;
    }

    /**
     * The child's range in this node's frame is its min/max plus its local level; for example,
     * local level 4 with max 1 gives 5. Ranges only widen, and the upward propagation stops at the
     * first node whose range does not change.
     */
    void propagateLevel(MemoryMapNode child) {
        boolean changed = false;
        int newLevel = child.getMaxLevel() + child.getLocalLevel();
        if (newLevel > getMaxLevel()) {
            changed = true;
            maxLevel = newLevel;
        }
        newLevel = child.getMinLevel() + child.getLocalLevel();
        if (newLevel < getMinLevel()) {
            changed = true;
            minLevel = newLevel;
        }

        if (changed && getParent() != null) {
            getParent().propagateLevel(this);
        }
    }

    public boolean isOverlapAllowed() {
        // Without an enabler, overlap is not allowed.
        return (overlapEnabler == null) ? false : overlapEnabler.isOverlapAllowed();

    }

    public void referenceOverlapEnabler(OverlapEnabler enabler) {
        overlapEnabler = enabler;
    }

    /**
     * Prints every scanned address in the inclusive range [start, end], one line per bit position.
     * The address goes only on the first line and later lines are indented to the same width, e.g.
     * six spaces for "0x1f, ".
     */
    public void dump(long start, long end) {
        MemoryMapAddressScanner scan = new MemoryMapAddressScanner(this);
        while (scan.hasNext()) {
            long addr = scan.nextAddress();
            if (addr < start) {
                continue;
            }
            // Stops at the first address past end instead of filtering, relying on the address
            // scanner's order.
            if (addr > end) {
                break;
            }
            if (scan.hasMemoryBlocks()) {
                MemoryMapBitScanner bscn = scan.createBitScanner();
                String indent = null;
                while (bscn.hasNext()) {
                    StringBuffer line = new StringBuffer(40);
                    if (indent == null) {
                        StringBuffer indentBuf = new StringBuffer();
                        line.append("0x" + Long.toHexString(addr) + ", ");
                        for (int len = line.length(); len-- > 0; ) {
                            indentBuf.append(' ');
                        }
                        indent = indentBuf.toString();
                    } else {
                        line.append(indent);
                    }
                    line.append("Bit ").append(bscn.nextBitPosition()).append(": ");
                    if (bscn.hasMemoryBlocks()) {
                        Object data = bscn.getCurrentBlock().getData();
                        int olap = bscn.getNumberMemoryBlocks();
                        if (data == null) {
                            line.append("null");
                        } else {
                            line.append(data);
                        }
                        // An overlap count is shown only when more than one block covers this bit.
                        if (olap > 1) {
                            line.append(" overlap ").append(olap);
                        }
                    }
                    System.out.println(line.toString());
                }
            } else {
                System.out.println("0x" + Long.toHexString(addr) + ":");
            }
        }
    }

    public void dump() {
        dump(0, Long.MAX_VALUE);

    }

    public void dumpStructure() {
        dump(System.out, "");
    }

    public boolean hasChildren() {
        return !isEmpty();
    }

    public MemoryMapDimension getSize() {
        return size;
    }

    /**
     * The nearest node, from this one upward, that has a size must contain mapNode's local extent
     * transformed into that node's frame, or a MemoryMapBoundsException is thrown. Sizeless nodes
     * defer to their parent, and reaching the root without any size passes.
     */
    public void checkBoundary(MemoryMapNode mapNode)
        throws MemoryMapBoundsException {
        if (getSize() == null) {
            if (getParent() != null) {
                getParent().checkBoundary(mapNode);
            }
        }
        else if (!getLocalExtent().contains(mapNode.getTransformedLocalExtent(this))) {
            throw new MemoryMapBoundsException(mapNode, this);
        }
    }

    //
    // The following methods are for interactive debug purposes.
    //

    protected void dumpFields(PrintStream stream, String indent) {
        // Heights are printed in hex and widths in decimal.
        if (offset != null) {
            stream.println(indent + "offset = " + Long.toHexString(offset.height) +
                ", " + offset.width);
        }
        if (size != null) {
            stream.println(indent + "size = " + Long.toHexString(size.height) +
                " X " + size.width);
        }
        stream.println(indent + "level = " + level);
        stream.println(indent + "data = " + objIdentifier(data));
        if (data instanceof Dumpable) {
            ((Dumpable)data).dump(stream, indent + "  ");
        }
        dumpChildren(stream, indent);
    }

    protected static String className(Object object) {
        if (object == null) {
            return "null";
        }
        String result = object.getClass().getName();
        int dotIndex = result.lastIndexOf('.');
        // Strips the package: "a.b.C" becomes "C", and a name with no dot is kept whole because
        // lastIndexOf returns -1.
        result = result.substring(dotIndex + 1);
        return result;
    }

    protected static String objIdentifier(Object object) {
        // Uses the identity hash, not hashCode, so the tag distinguishes separate objects even
        // when equals says they are equal.
        String addr = Long.toHexString(System.identityHashCode(object));
        return className(object) + " (" + addr + ')';
    }

    protected void dumpChildren(PrintStream stream, String indent) {

        if (!isEmpty()) {
            stream.println(indent + "children:");
        }
        String childIndent = indent + "  ";
        for (Iterator i = this.iterator(); i.hasNext(); ) {
            MemoryMapNode child = (MemoryMapNode) i.next();
            child.dump(stream, childIndent);
        }
    }

    protected void dump(PrintStream stream, String indent) {
        stream.println(indent + objIdentifier(this));
        dumpFields(stream, indent + "  ");
    }

    /**
     * Height is the address range and width is the bit width; null means unsized.
     */
    protected MemoryMapDimension size;
    /**
     * Height is the address offset and width is the bit offset; null means no displacement.
     */
    private MemoryMapDimension offset;
    private MemoryMapScale scale;
    private Object data;

    /**
     * Level is relative to the parent. minLevel and maxLevel bound the subtree relative to this
     * node and start at 0, so the node itself is always inside the range.
     */
    private int level = 0;
    private int minLevel = 0;
    private int maxLevel = 0;

    private OverlapEnabler overlapEnabler;

    private boolean clips;

}
