package com.raltetor.px.memmap;

import com.raltetor.px.common.Assert;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The root of a memory map.  The root starts at (0,0) and expands to the size
 * of the contained blocks.  There is overhead in locating the block
 * effecting a query.  The root can also store an address and bit scaling factor.
 * All addresses and widths in the embedded blocks are multiplied by these
 * factors to arrive at the final address and width. Note that the values in 
 * the individual blocks are not modified.  Rather, the scaling factors are
 * used and possible applied at every level of hierarchy.  Root nodes can be
 * nested inside other root nodes.
 */
public class MemoryMapRoot extends MemoryMapNode {
    /**
     * Orders roots against each other: newer or promoted roots are higher, demoted roots go
     * negative. Each assignment takes a fresh counter value, so no two roots share a level.
     */
    private long rootLevel;
    
    /**
     * We keep track of the references that point to this root so that a lookup
     * can get back there.  We use weak references so as not to prevent 
     * collecting references that are no longer used.
     */
    LinkedList<WeakReference<MemoryMapReference>> references;
    
    /**
     * Per-thread guard for countAncestry, which can loop back into this root through its
     * references; one thread's count does not stop another thread's.
     */
    ThreadLocal<Boolean> recursion = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return Boolean.FALSE;
        }
    };
    
    /**
     * The static root level bounds.  New or promoted roots take a level above
     * the current maximum; demoted roots take a level below the current
     * minimum.
     */
    private static long minRootLevel = 0L;
    /**
     * Shared by every root: constructing, promoting or demoting any root moves these bounds.
     */
    private static long maxRootLevel = 0L;
    
    /**
     * Constructs a root node.
     */
    public MemoryMapRoot() {
        // Example: the first root built gets 1 and the second 2; a root demoted afterwards gets
        // -1.
        rootLevel = ++maxRootLevel;
    }
    
    /**
     * A root is its own root.
     * @return the memory map root node
     */
    @Override
    public MemoryMapRoot getRoot() {
        return this;
    }

    /**
     * This method is called by a root when it is placed inside another
     * block.  Effectively we just track the parent in a reference and return
     * that reference.
     * @param parent the new parent for this node
     * @return the node to actually be returned if queried.
     */
    @Override
    MemoryMapNode setParent(MemoryMapNode parent) {
        // Each placement creates a separate reference, so a root placed in two parents has two
        // references; the caller keeps the returned reference, not the root.
        MemoryMapReference result = new MemoryMapReference(this);
        if(references==null) {
            references = new LinkedList<WeakReference<MemoryMapReference>>();
        }
        // Only a weak link is stored: the reference stays alive only while its parent or a caller
        // holds it.
        references.add(new WeakReference<MemoryMapReference>(result));
        // The parent goes on the reference; the root itself is never given a parent here.
        result.setParent(parent);
        return result;
    }

    /**
     * This is never called directly on a root node.  Children are requeried
     * from the root as if this part of their path.
     * @param addrOffset
     * @param bitOffset
     */
    void displace(long addrOffset, int bitOffset) {
        Assert.pxAssert(false, "Cannot directly displace a root node");
    }
    
    /**
     * This is never called directly on a root node.  Children are requeried
     * from the root as if this part of their path.
     * @param addrScale
     * @param bitScale
     */
    void scale(double addrScale, double bitScale) {
        Assert.pxAssert(false, "Cannot directly scale a root node");
    }

    /**
     * Override the base class implementation to return the reference 
     * as a proxy for this node with respect to the given ancestor of 
     * this node.
     * @param ancestor the ancestor with respect to which a proxy should
     *   be returned.
     * @return the returned reference
     */
    @Override
    MemoryMapNode getProxy(MemoryMapNode ancestor) {
        // With no ancestor, or the root as its own ancestor, the root stands for itself.
        if(ancestor == this || ancestor==null) {
            return this;
        }
        return getReference(ancestor);
    }

    /**
     * For a given path, this method returns if necessary the proxy node
     * as defined by {@link #getProxy(MemoryMapNode)}.  It also pops from 
     * the the path if a reference is returned.
     * @param path the path to match.
     * @return the returned node.
     */
    @Override
    MemoryMapNode getProxy(MemoryMapPathTraverser path) {
        MemoryMapNode result = path.getTop();
        if(result == this || result==null) {
            return this;
        }
        // The top of the path must be a reference to this very root; anything else means the path
        // and the tree disagree.
        Assert.pxAssert(result instanceof MemoryMapReference &&
                        ((MemoryMapReference)result).getReferencedRoot()==this,
                        "Internal memory map error");
        // The reference stands in for this root, so it is consumed from the path.
        path.pop();
        return result;
    }

    /**
     * This method is specially handled in the root node.  If the root is
     * the ancestor the ancestry is zero.  For any other ancestor, the ancestry
     * is 1 plus the ancestry of the reference that best matches the ancestor.
     * @param node the ancestor to count with respect to.
     * @return the ancestry count.
     */
    @Override
    int countAncestry(MemoryMapNode node) {
        if(node==this) {
            return 0;
        }
        // Re-entry on the same thread means the count has come back round through a reference; -1
        // marks "no ancestry" to the caller.
        if(recursion.get().booleanValue()) {
            return -1;
        }
        // The finally block clears the flag on every return and on exceptions, so later queries on
        // this thread are not turned away.
        recursion.set(Boolean.TRUE);
        try {
            MemoryMapReference ref = getReference(node);
            if(ref==null) {
                return -1;
            }
            // Example: a reference two levels below the ancestor counts 2, so this root reports 3.
            return ref.countAncestry(node) + 1;
        } finally {
            recursion.set(Boolean.FALSE);
        }
    }

    /**
     * Returns the list of reference to this root.  Note that the references
     * are at most weakly reachable, unless a caller keeps a strong reference 
     * to them or any of their parents. The returned list is just a point 
     * in time list.  Note that a reference, once garbage collected is not
     * reconstructed.  Therefore, the actual list of references can only 
     * change after a gc if new calls to {@link #setParent} occur.
     * @return the references still reachable
     */
    public List<MemoryMapReference> getReferences() {
        if(references == null) {
            return Collections.emptyList();
        }
        ArrayList<MemoryMapReference> result = new ArrayList<MemoryMapReference>(references.size());
        Iterator<WeakReference<MemoryMapReference>> it = references.iterator();
        while(it.hasNext()) {
            WeakReference<MemoryMapReference> w = it.next();
            MemoryMapReference obj = w.get();
            if(obj==null) {
                // Cleared entries are pruned as a side effect, so the backing list only shrinks
                // between setParent calls.
                it.remove();
            } else {
                result.add(obj);
            }
        }
        return result;
    }
    
    /**
     * For a given ancestor, the reference that is being used reported common
     * path to that ancestor.  If for example there are two references to this
     * node, and a common path exists in both references, then the ancestor
     * is consulted to determine which portion is lower in the tree.  This 
     * is the reference we use.
     * @param ancestor The ancestor to use to prioritize a reference 
     * @return the best reference, or null if the ancestor in invalid.
     */
    MemoryMapReference getReference(MemoryMapNode ancestor) {
        final List<MemoryMapReference> refs = getReferences();
        // The lowest non-negative count wins; on a tie the earlier reference in the list is kept;
        // null when no reference reaches the ancestor.
        int count = Integer.MAX_VALUE;
        MemoryMapReference result = null;
        for(MemoryMapReference ref : refs) {
            int n = ref.countAncestry(ancestor);
            if(n >= 0 && n < count) {
                count = n;
                result = ref;
            }
        }
        return result;
    }
    
    /**
     * The root level is a value unique to each root that allows
     * determining the latest root in effect in a down tree.
     * @return the unique root level.
     */
    @Override
    long getRootLevel() {
        return rootLevel;
    }

    /**
     * Promotes this root node above all other root nodes.
     */
    @Override
    public void popOverlap() {
        // A root already at the maximum is already on top, so the counter is not advanced.
        if(rootLevel < maxRootLevel) {
            rootLevel = ++maxRootLevel;
        }
    }

    /**
     * Demotes this root node below all other root nodes.
     */
    @Override
    public void pushOverlap() {
        // A root already at the minimum is already at the bottom, so the counter is not lowered.
        if(rootLevel>minRootLevel) {
            rootLevel = --minRootLevel;
        }
    }
}
